/*
 * Shows categories as square tiles and narrows them by a text query on their titles. It keeps two
 * lists: allCategories, the full list given to the constructor, and categories, the list being
 * shown, which starts as the same object. CategoryFilter builds a new list of matches from the
 * full list, and publishResults swaps that list in as categories. getItemCount, binding,
 * getCategoryName and getID all index into the shown list, so a position always maps to a visible
 * tile.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.item.CategoryItem;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.dorvaza.utils.ImageHelper;

import java.util.ArrayList;

public class FilterableCategoryAdapter extends RecyclerView.Adapter {

	private Context context;
	private ArrayList<CategoryItem> categories;
	private ArrayList<CategoryItem> allCategories;
	private ImageHelper imageUtils;
	/**
	 * Side length of each square tile, taken once from ImageHelper.getColumnWidth(3, 10) and
	 * reused for every bind.
	 */
	private int itemWidth = 0;
	private CategoryFilter filter;

	public FilterableCategoryAdapter(Context context, ArrayList<CategoryItem> categories) {
		this.categories = categories;
		this.allCategories = categories;
		this.context = context;
		imageUtils = new ImageHelper(context);
		itemWidth = imageUtils.getColumnWidth(3, 10);
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.layout_categories, parent, false);
		return new CategoryViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final FrameLayout.LayoutParams lp =
				new FrameLayout.LayoutParams(itemWidth, itemWidth);
		// Margins are in pixels: 20 on the left, top and bottom, and 30 on the right.
		lp.setMargins(20, 20, 30, 20);
		((CategoryViewHolder) holder).container.setLayoutParams(lp);
		((CategoryViewHolder) holder).title
				.setTypeface(((CategoryViewHolder) holder).title.getTypeface(), Typeface.BOLD);
		((CategoryViewHolder) holder).title.setText(categories.get(position).getTitle());
		((CategoryViewHolder) holder).count
				.setText("Items (" + categories.get(position).getCount() + ")");
		String url = categories.get(position).getImageUrl().replace(" ", "%20");
		url = imageUtils.getImageUrl(url, context.getString(R.string.categories));
		Picasso.get().load(url).placeholder(R.drawable.placeholder_cat).into(((CategoryViewHolder) holder).image);
	}

	/**
	 * Created on the first call and reused, so every query goes through the same CategoryFilter.
	 */
	public Filter getFilter() {
		if (filter == null) {
			filter = new CategoryFilter();
		}
		return filter;
	}

	public String getCategoryName(int position) {
		return categories.get(position).getName();
	}

	public String getID(int position) {
		// Reads the filtered list, like getCategoryName.
		return categories.get(position).getId();
	}

	private class CategoryViewHolder extends RecyclerView.ViewHolder {

		private RelativeLayout container;
		private RoundedImageView image;
		private TextView title;
		private TextView count;

		private CategoryViewHolder (View convertView) {
			super(convertView);

			this.container = (RelativeLayout) convertView.findViewById(R.id.rl_cat);
			this.image = (RoundedImageView) convertView.findViewById(R.id.iv_cat);
			this.title = (TextView) convertView.findViewById(R.id.tv_cat_title);
			this.count = (TextView) convertView.findViewById(R.id.tv_cat_number);
		}
	}

	private class CategoryFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Matching is case-insensitive and by substring: the query "SH" becomes "sh" and
			// matches a title such as "Fresh Shirts". The constraint must not be null, since
			// toString is called on it.
			constraint = constraint.toString().toLowerCase();
			FilterResults result = new FilterResults();
			if (constraint.toString().length() > 0) {
				ArrayList<CategoryItem> filteredItems = new ArrayList<>();

				final int count = allCategories.size();
				for (int i = 0; i < count; i++) {
					CategoryItem categoryItem = allCategories.get(i);
					String name = categoryItem.getTitle();
					if (name.toLowerCase().contains(constraint)) {
						filteredItems.add(allCategories.get(i));
					}
				}
				result.count = filteredItems.size();
				result.values = filteredItems;
			} else {
				// An empty query restores the full list itself, not a copy, so after the search is
				// cleared, categories and allCategories are the same object again.
				synchronized (this) {
					result.values = allCategories;
					result.count = allCategories.size();
				}
			}
			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Android's Filter calls this on the main thread after performFiltering has run on a
			// worker thread, so the swap and notifyDataSetChanged happen where the RecyclerView
			// may be touched.
			categories = (ArrayList<CategoryItem>) results.values;
			notifyDataSetChanged();
		}
	}
}
