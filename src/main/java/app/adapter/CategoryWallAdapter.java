/*
 * Shows a grid of photo cells, each with a category title, a like button and an image whose size
 * depends on the orientation type given at construction. The adapter holds two list references,
 * the shown list and the full list. Its filter rebuilds the shown list from the full one by
 * matching item names. Each bind passes the holder to a new CategoryLikeListener and
 * CategoryClickListener. Those listeners read this adapter's package-private fields, so like and
 * tap handling use the same favorites store, helper and callback.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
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

import java.util.ArrayList;

public class CategoryWallAdapter extends RecyclerView.Adapter {

    /**
     * Cell size in pixels, set once by computeSizes and reused for every bind.
     */
    private int itemWidth = 0, itemHeight = 0;
    private final int defaultViewType = 1;
    Context context;
    FavoriteStore favorites;
    ImageHelper sizer;
    ArrayList<PhotoItem> items;
    /**
     * The list the filter searches; it starts as the same list object as items, and publishResults
     * later replaces items with the filter result.
     */
    private ArrayList<PhotoItem> allItems;
    private String type;
    private CategoryFilter filter;
    ItemClickListener callback;


    public CategoryWallAdapter(Context context, String type, ArrayList<PhotoItem> items, ItemClickListener callback) {
        this.items = items;
        this.allItems = items;
        this.context = context;
        this.type = type;
        this.favorites = new FavoriteStore(context);
        this.sizer = new ImageHelper(context);
        computeSizes(type);
        this.callback = callback;
    }

    // Cell size depends on the image orientation; anything else is treated as square.
    private void computeSizes(String type) {
        // An empty type takes the portrait branch. For example, a column width of 300 gives a
        // portrait height of (int)(300 * 1.55) = 465, and a width of 500 gives a landscape height
        // of (int)(500 * 0.54) = 270.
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

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return defaultViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_wall, parent, false);
        return new CategoryWallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryWallViewHolder cd = (CategoryWallViewHolder) holder;
        cd.likeButton.setLiked(favorites.isFavorite(items.get(position).getId()));
        cd.title.setText(items.get(position).getCategory());
        // The overlay spans the cell width and the bottom 40 percent of its height; for a
        // 465-pixel cell that is (int)(465 * 0.4) = 186.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, (int) (itemHeight * 0.4));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cd.divider.setLayoutParams(layoutParams);

        cd.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cd.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        // The helper builds the URL from the item's image and this adapter's type, and the drawee
        // view loads it.
        cd.image.setImageURI(Uri.parse(sizer.getImageUrl(items.get(position).getImage(), type)));

        // New listeners are made on every bind; they keep the holder rather than the position, so
        // they look up the position when the event arrives.
        cd.likeButton.setOnLikeListener(new CategoryLikeListener(this, holder));
        cd.image.setOnClickListener(new CategoryClickListener(this, holder));
    }

    /**
     * One filter is created on first use and reused afterward.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new CategoryFilter();
        }
        return filter;
    }

    /**
     * Indexes the shown list, so after filtering the id at a position comes from the filtered
     * result.
     */
    public String getItemKey(int position) {
        return items.get(position).getId();
    }

    private class CategoryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Android's Filter runs this off the UI thread. The match is a case-insensitive
            // substring test on each item's name: the query "Suit" becomes "suit" and keeps a name
            // like "Blue Suit".
            CharSequence query = charSequence.toString().toLowerCase();
            FilterResults results = new FilterResults();
            if (query.toString().length() > 0) {
                ArrayList<PhotoItem> filterList = new ArrayList<>();
                for (int i = 0, l = allItems.size(); i < l; i++) {
                    String cname = allItems.get(i).getName();
                    if (cname.toLowerCase().contains(query))
                        filterList.add(allItems.get(i));
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                // An empty query gives back the full list object itself, not a copy.
                synchronized (this) {
                    results.values = allItems;
                    results.count = allItems.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread; after the swap, every cell is redrawn and positions index
            // into the filtered list.
            items = (ArrayList<PhotoItem>) filterResults.values;
            notifyDataSetChanged();
        }
    }

    class CategoryWallViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        RelativeLayout root;
        private SimpleDraweeView image;
        private LikeButton likeButton;
        private View divider;

        private CategoryWallViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_wall_cat);
            divider = itemView.findViewById(R.id.view_wall);
            root = itemView.findViewById(R.id.rootlayout);
            likeButton = itemView.findViewById(R.id.button_wall_fav);
            image = itemView.findViewById(R.id.my_image_view);
        }
    }

}
