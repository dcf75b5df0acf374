/*
 * Shows WallItem search results in a grid, each cell sized to a fixed portrait ratio and loaded
 * straight from the item's image string. Like state comes from the store's GIF favorites check.
 * Like and tap events go to FavoriteLikeListener and FavoriteClickListener, each built with this
 * adapter and the holder. A name filter narrows the shown list out of the full list kept at
 * construction.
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
import app.wallpaper.item.WallItem;

import java.util.ArrayList;

public class SearchWallAdapter extends RecyclerView.Adapter {

    private int itemWidth = 0, itemHeight = 0;
    private final int defaultViewType = 1;
    Context context;
    FavoriteStore favorites;
    ImageHelper sizer;
    ArrayList<WallItem> items;
    private ArrayList<WallItem> allItems;
    private WallFilter filter;
    ItemClickListener callback;

    public SearchWallAdapter(Context context, ArrayList<WallItem> items, ItemClickListener callback) {
        this.items = items;
        this.allItems = items;
        this.context = context;
        this.favorites = new FavoriteStore(context);
        this.sizer = new ImageHelper(context);
        // Sizing ignores orientation: a width of 300 gives a height of (int)(300 * 1.55) = 465.
        itemWidth = sizer.getColumnWidth(3, 3);
        itemHeight = (int) (itemWidth * 1.55);
        this.callback = callback;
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
        return new SearchWallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchWallViewHolder cd = (SearchWallViewHolder) holder;
        // Like state uses isGifFavorite, unlike the photo adapters, which call isFavorite.
        cd.likeButton.setLiked(favorites.isGifFavorite(items.get(position).getId()));
        // The title is hidden but still filled in, so it has its text if it is made visible.
        cd.title.setVisibility(View.INVISIBLE);
        cd.title.setText(items.get(position).getCategory());
        // The overlay covers the bottom 40 percent: 186 pixels for a 465-pixel cell.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, (int) (itemHeight * 0.4));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cd.divider.setLayoutParams(layoutParams);

        cd.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cd.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        // The image string is parsed as the URI directly, without going through the helper.
        cd.image.setImageURI(Uri.parse(items.get(position).getImage()));

        cd.likeButton.setOnLikeListener(new FavoriteLikeListener(this, holder));
        cd.image.setOnClickListener(new FavoriteClickListener(this, holder));
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new WallFilter();
        }
        return filter;
    }

    /**
     * Returns the id at a position in the shown list, which after filtering can differ from the
     * full list.
     */
    public String getItemKey(int position) {
        return items.get(position).getId();
    }

    private class WallFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Case-insensitive substring match on each item's name, run on the Filter's worker
            // thread; the query "Red" keeps names containing "red" in any case.
            CharSequence query = charSequence.toString().toLowerCase();
            FilterResults results = new FilterResults();
            if (query.toString().length() > 0) {
                ArrayList<WallItem> filterList = new ArrayList<>();
                for (int i = 0, l = allItems.size(); i < l; i++) {
                    String cname = allItems.get(i).getName();
                    if (cname.toLowerCase().contains(query))
                        filterList.add(allItems.get(i));
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                // An empty query gives back the full list object itself.
                synchronized (this) {
                    results.values = allItems;
                    results.count = allItems.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // On the UI thread, the shown list becomes the result and every cell is rebound.
            items = (ArrayList<WallItem>) filterResults.values;
            notifyDataSetChanged();
        }
    }

    class SearchWallViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        RelativeLayout root;
        private SimpleDraweeView image;
        private LikeButton likeButton;
        private View divider;

        private SearchWallViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_wall_cat);
            divider = itemView.findViewById(R.id.view_wall);
            root = itemView.findViewById(R.id.rootlayout);
            likeButton = itemView.findViewById(R.id.button_wall_fav);
            image = itemView.findViewById(R.id.my_image_view);
        }
    }

}
