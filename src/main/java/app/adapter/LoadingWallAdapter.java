/*
 * Shows photo cells like the category wall, and adds one footer row with a circular progress bar
 * after the last item. Position items.size() is the footer, and getItemViewType,
 * onCreateViewHolder and onBindViewHolder all branch on that. The progress bar is kept in a static
 * field of the footer holder. That means hideProgress and the empty-list case act on whichever
 * footer was created last. Likes and taps go through LoadingLikeListener and LoadingClickListener,
 * which read the package-private fields.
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

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.like.LikeButton;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.ImageHelper;

import app.wallpaper.listener.ItemClickListener;
import app.wallpaper.item.PhotoItem;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class LoadingWallAdapter extends RecyclerView.Adapter {


    private int itemWidth = 0, itemHeight = 0;
    /**
     * Type 0 marks the footer and 1 a photo cell; onCreateViewHolder treats any type other than 1
     * as the footer.
     */
    private final int itemViewType = 1, loadingViewType = 0;
    private ArrayList<String> categories = new ArrayList<>();
    Context context;
    FavoriteStore favorites;
    ImageHelper sizer;
    ArrayList<PhotoItem> items;
    private String type;
    ItemClickListener callback;


    public LoadingWallAdapter(Context context, String type, ArrayList<PhotoItem> items, ItemClickListener callback) {
        this.items = items;
        this.context = context;
        this.type = type;
        this.favorites = new FavoriteStore(context);
        this.sizer = new ImageHelper(context);
        computeSizes(type);
        this.callback = callback;
    }

    // Cell size depends on the image orientation; anything else is treated as square.
    private void computeSizes(String type) {
        // Uses the same sizing as the category wall: portrait ratio 1.55, landscape 0.54, anything
        // else square; for example, a width of 300 gives a portrait height of 465.
        if (type.equals("") || type.equals(context.getString(R.string.portrait))) {
            itemWidth = sizer.getColumnWidth(3, 3);
            itemHeight = (int) (itemWidth * 1.55);
        } else if (type.equals(context.getString(R.string.landscape))) {
            itemWidth = sizer.getColumnWidth(2, 3);
            itemHeight = (int) (itemWidth * 0.54);
        } else {
            itemWidth = sizer.getColumnWidth(3, 3);
            itemHeight = itemWidth;
        }
    }

    // One extra row for the loading footer.
    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items, positions 0 to 4 are photos and position 5 is the footer.
        return isLoading(position) ? loadingViewType : itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == itemViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_wall, parent, false);
            return new LoadingWallViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class; only photo positions get this holder type, so
        // items.get(position) stays in range here.
        if (holder instanceof LoadingWallViewHolder) {
            LoadingWallViewHolder cd = (LoadingWallViewHolder) holder;
            cd.likeButton.setLiked(favorites.isFavorite(items.get(position).getId()));
            cd.title.setText(items.get(position).getCategory());
            // The overlay covers the bottom 40 percent of the cell height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, (int) (itemHeight * 0.4));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            cd.divider.setLayoutParams(layoutParams);

            cd.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cd.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
            cd.image.setImageURI(Uri.parse(sizer.getImageUrl(items.get(position).getImage(), type)));


            // Listeners keep the holder so the position is read when the event fires.
            cd.likeButton.setOnLikeListener(new LoadingLikeListener(this, holder));

            cd.image.setOnClickListener(new LoadingClickListener(this, holder));
        } else {
            // A count of 1 means the item list is empty, so the spinner is hidden rather than
            // shown alone.
            if (getItemCount() == 1) {
                ProgressViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }
    public void hideProgress() {
        // Hides whichever progress bar was inflated last, since the field is static; none yet,
        // nothing to hide.
        if (ProgressViewHolder.progressBar == null) return;
        ProgressViewHolder.progressBar.setVisibility(View.GONE);
    }

    /**
     * True only for the position one past the last item, which is the footer row.
     */
    public boolean isLoading(int position) {
        return position == items.size();
    }


    private static class ProgressViewHolder extends RecyclerView.ViewHolder {

        /**
         * Static, so each new footer holder overwrites it with its own bar.
         */
        private static CircularProgressBar progressBar;

        private ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    class LoadingWallViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;
        private SimpleDraweeView image;
        private LikeButton likeButton;
        private TextView title;
        private View divider;

        private LoadingWallViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.rootlayout);
            image = itemView.findViewById(R.id.my_image_view);
            likeButton = itemView.findViewById(R.id.button_wall_fav);
            title = itemView.findViewById(R.id.tv_wall_cat);
            divider = itemView.findViewById(R.id.view_wall);
        }
    }

}
