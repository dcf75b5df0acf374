/*
 * Shows wall items as a grid of fixed-size images, each with a like button, followed by one extra
 * row that holds a progress bar. getItemCount is the item count plus one. isLoadingItem marks the
 * position equal to the item count, and getItemViewType maps that position to the progress layout.
 * Image width and height are worked out once in the constructor. Each bind sets the like state
 * from FavoriteStore and attaches fresh like and click listeners that read the holder's position
 * at event time.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.listener.ItemClickListener;
import app.wallpaper.item.WallItem;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.like.LikeButton;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.ImageHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class WallAdapter extends RecyclerView.Adapter {

	private final int progressViewType = 0;
	private final int imageViewType = 1;
	Context context;
	ImageHelper utils;
	ArrayList<WallItem> wallItems;
	ItemClickListener listener;
	FavoriteStore favoriteStore;
	private int columns = 0;
	private int imageHeight = 0;

	public WallAdapter(Context context, ArrayList<WallItem> wallItems, ItemClickListener listener) {
		this.wallItems = wallItems;
		this.context = context;
		this.favoriteStore = new FavoriteStore(context);
		this.utils = new ImageHelper(context);
		this.listener = listener;
		// Stores the value of ImageHelper.getColumnWidth(3, 3), which is used below as the width
		// of each image.
		this.columns = utils.getColumnWidth(3, 3);

		// The height is 1.55 times the width, truncated: a width of 300 gives 465.
		this.imageHeight = (int) (columns * 1.55);
	}

	@Override
	public int getItemCount() {
		return wallItems.size() + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (isLoadingItem(position)) {
			return progressViewType;
		}
		return imageViewType;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == imageViewType) {
			final View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.layout_image_wall, parent, false);
			return new WallViewHolder(view);
		}

		final View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.layout_progressbar, parent, false);
		return new ProgressViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof WallViewHolder) {
			WallViewHolder wallViewHolder = (WallViewHolder) holder;
			// Set on every bind so a recycled row shows the current favorite state of its new
			// item.
			wallViewHolder.likeButton
					.setLiked(favoriteStore.isGifFavorite(wallItems.get(position).getId()));
			wallViewHolder.categoryLabel.setVisibility(View.INVISIBLE);

			// The divider spans the image width and 40% of the image height, pinned to the bottom;
			// with a height of 465 that is (int) 186.0 = 186.
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(columns,
					(int) (imageHeight * 0.4));
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			wallViewHolder.divider.setLayoutParams(rlp);
			wallViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			wallViewHolder.image
					.setLayoutParams(new RelativeLayout.LayoutParams(columns, imageHeight));
			wallViewHolder.image.setImageURI(Uri.parse(wallItems.get(position).getImageUrl()));

			// New listeners replace those of the row's previous item. They keep the holder rather
			// than the position, so a later move does not send a stale index.
			wallViewHolder.likeButton.setOnLikeListener(new WallLikeListener(this, holder));
			wallViewHolder.image.setOnClickListener(new WallClickListener(this, holder));

		} else {
			// A count of 1 means the item list is empty, so the lone progress row hides its bar.
			if (getItemCount() == 1) {
				ProgressViewHolder.progressBar.setVisibility(View.GONE);
			}
		}
	}

	public void hideProgress() {
		// Acts on the most recently created progress bar, since the field is shared by all
		// holders; none yet, nothing to hide.
		if (ProgressViewHolder.progressBar == null) return;
		ProgressViewHolder.progressBar.setVisibility(View.GONE);
	}

	public boolean isLoadingItem(int position) {
		return position == wallItems.size();
	}

	private static class ProgressViewHolder extends RecyclerView.ViewHolder {

		private static CircularProgressBar progressBar;


		private ProgressViewHolder (View itemView) {
			super(itemView);

			// Assigns the static field through this, so constructing another progress holder
			// overwrites the bar stored before.
			this.progressBar = itemView.findViewById(R.id.progressBar);
		}
	}

	class WallViewHolder extends RecyclerView.ViewHolder {

		RelativeLayout root;
		private SimpleDraweeView image;
		private LikeButton likeButton;
		private TextView categoryLabel;
		private View divider;
		private WallViewHolder (View convertView) {
			super(convertView);

			this.categoryLabel = convertView.findViewById(R.id.tv_wall_cat);
			this.divider = convertView.findViewById(R.id.view_wall);
			this.root = convertView.findViewById(R.id.rootlayout);
			this.likeButton = convertView.findViewById(R.id.button_wall_fav);
			this.image = convertView.findViewById(R.id.my_image_view);
		}
	}
}
