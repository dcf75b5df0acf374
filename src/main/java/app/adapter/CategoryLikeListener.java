/*
 * Keeps the favorites store in step with a category cell's like button: a like stores the whole
 * item, an unlike removes it by id, and each shows a message on the cell's root layout.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.like.LikeButton;

class CategoryLikeListener implements com.like.OnLikeListener {

    final CategoryWallAdapter owner;
    final RecyclerView.ViewHolder holder;

    CategoryLikeListener(CategoryWallAdapter adapter, RecyclerView.ViewHolder h) {
        this.owner = adapter;
        this.holder = h;
    }

    @Override
    public void liked(LikeButton likeButton) {
        // The position is read when the event fires, so the item matches where the cell is in the
        // current list.
        owner.favorites.addToFavorites(owner.items.get(holder.getAdapterPosition()));
        owner.sizer.showMessage(((CategoryWallAdapter.CategoryWallViewHolder) holder).root, owner.context.getString(R.string.added_to_fav));
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        owner.favorites.removeFromFavorites(owner.items.get(holder.getAdapterPosition()).getId());
        owner.sizer.showMessage(((CategoryWallAdapter.CategoryWallViewHolder) holder).root, owner.context.getString(R.string.removed_from_fav));
    }

}
