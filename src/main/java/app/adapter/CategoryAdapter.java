/*
 * Binds CategoryItem records to RecyclerView rows, each with a bold title, an "Items (n)" count
 * and an image loaded by Picasso. The row count and every bind read the list passed to the
 * constructor, which the adapter holds by reference rather than copying.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.item.CategoryItem;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.dorvaza.utils.ImageHelper;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

	private Context context;
	private ArrayList<CategoryItem> categories;
	private ArrayList<CategoryItem> visibleCategories;
	private ImageHelper utils;

	public CategoryAdapter(Context context, ArrayList<CategoryItem> categories) {
		this.context = context;
		this.categories = categories;
		this.visibleCategories = categories;
		utils = new ImageHelper(context);
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	@Override
	public long getItemId(int position) {
		// Returns the position as the id, so an item's id changes when rows before it are added or
		// removed.
		return position;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.layout_categories, parent, false);
		return new CategoryListViewHolder(view);
	}

	/**
	 * Bold is applied on top of the title's current typeface at every bind, so recycled rows keep
	 * the same style.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((CategoryListViewHolder) holder).title
				.setTypeface(((CategoryListViewHolder) holder).title.getTypeface(), Typeface.BOLD);
		((CategoryListViewHolder) holder).title.setText(categories.get(position).getTitle());
		((CategoryListViewHolder) holder).count
				.setText("Items (" + categories.get(position).getCount() + ")");

		// Spaces are escaped before the URL goes, with the categories string resource, to
		// ImageHelper.getImageUrl; "my cat.jpg" becomes "my%20cat.jpg".
		String url = categories.get(position).getImageUrl().replace(" ", "%20");
		url = utils.getImageUrl(url, context.getString(R.string.categories));
		// Picasso rejects an empty path with an exception, so an empty result is replaced by a
		// non-empty string and a request is still made.
		if (url.equals("")) {
			url = "null";
		}
		Picasso.get().load(url)
				.placeholder(R.drawable.placeholder_cat)
				.into(((CategoryListViewHolder) holder).image);
	}

	/**
	 * Looks up the image, title and count views once at creation, so each bind only sets their
	 * content.
	 */
	private class CategoryListViewHolder extends RecyclerView.ViewHolder {

		private RoundedImageView image;
		private TextView title;
		private TextView count;

		private CategoryListViewHolder (View convertView) {
			super(convertView);

			this.image = convertView.findViewById(R.id.iv_cat);
			this.title = convertView.findViewById(R.id.tv_cat_title);
			this.count = convertView.findViewById(R.id.tv_cat_number);
		}
	}
}
