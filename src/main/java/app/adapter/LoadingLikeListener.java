/*
 * Keeps the favorites store in step with a loading wall cell's like button: a like stores the
 * whole item, an unlike removes it by id, and each shows a message on the cell's root.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.like.LikeButton;

class LoadingLikeListener implements com.like.OnLikeListener {

    final LoadingWallAdapter owner;
    final RecyclerView.ViewHolder holder;

    LoadingLikeListener(LoadingWallAdapter adapter, RecyclerView.ViewHolder h) {
        this.owner = adapter;
        this.holder = h;
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Only photo holders get this listener, so the cast holds and the position is an item
        // index rather than the footer.
        owner.favorites.addToFavorites(owner.items.get(holder.getAdapterPosition()));
        owner.sizer.showMessage(((LoadingWallAdapter.LoadingWallViewHolder) holder).root, owner.context.getString(R.string.added_to_fav));
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        owner.favorites.removeFromFavorites(owner.items.get(holder.getAdapterPosition()).getId());
        owner.sizer.showMessage(((LoadingWallAdapter.LoadingWallViewHolder) holder).root, owner.context.getString(R.string.removed_from_fav));
    }

}
