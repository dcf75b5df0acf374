/*
 * Binds home-screen photo cells, choosing one of three layouts by orientation type and loading
 * each image with Picasso over a placeholder drawable. The like button shows and updates favorite
 * state through HomeLikeListener, and taps go to the callback through HomeClickListener. Both
 * listeners read the package-private fields here.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.like.LikeButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.ImageHelper;

import app.wallpaper.listener.ItemClickListener;
import app.wallpaper.item.PhotoItem;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter {

    private String type;
    Context context;
    FavoriteStore favorites;
    ImageHelper sizer;
    ArrayList<PhotoItem> items;
    ItemClickListener callback;

    public HomeAdapter(Context context, String type, ArrayList<PhotoItem> items, ItemClickListener callback) {
        this.items = items;
        this.context = context;
        this.type = type;
        this.favorites = new FavoriteStore(context);
        this.sizer = new ImageHelper(context);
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The layout depends only on type, so every cell in one adapter uses the same layout; each
        // of the three layouts must contain the ids HomeViewHolder looks up.
        if (type.equals(context.getString(R.string.portrait))) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_home, parent, false);
        } else if (type.equals(context.getString(R.string.landscape))) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_home_l, parent, false);
        } else if (type.equals(context.getString(R.string.square))) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_home_s, parent, false);
        }
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeViewHolder cd = (HomeViewHolder) holder;
        cd.likeButton.setLiked(favorites.isFavorite(items.get(position).getId()));
        cd.category.setText(items.get(position).getCategory());

        // The helper turns the item's image into a URL for this adapter's type.
        String url = sizer.getImageUrl(items.get(position).getImage(), type);
        // Picasso throws on an empty path, so an empty URL is replaced with a non-empty string
        // before loading.
        if (url.equals("")) {
            url = "null";
        }

        // The placeholder shows until the load finishes; into() also cancels any earlier request
        // on this recycled image view.
        RequestCreator builder = Picasso.get().load(url);
        builder.placeholder(R.drawable.placeholder_wall);
        builder.into(cd.image);

        // Listeners keep the holder so they read the position when the event fires, not at bind
        // time.
        cd.likeButton.setOnLikeListener(new HomeLikeListener(this, holder));
        cd.image.setOnClickListener(new HomeClickListener(this, holder));
    }

    /**
     * root is where HomeLikeListener anchors its favorite messages.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;
        private RoundedImageView image;
        private LikeButton likeButton;
        private TextView category;

        private HomeViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.rootlayout);
            image = itemView.findViewById(R.id.iv_home_latest);
            likeButton = itemView.findViewById(R.id.button_home_fav);
            category = itemView.findViewById(R.id.tv_home_cat);

        }
    }

}
