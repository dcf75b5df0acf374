/*
 * Adds a home cell's item to the favorites store on a like and removes it by id on an unlike. Each
 * case shows a confirmation message on the cell's root layout.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.like.LikeButton;

class HomeLikeListener implements com.like.OnLikeListener {

    final HomeAdapter owner;
    final RecyclerView.ViewHolder holder;

    HomeLikeListener(HomeAdapter adapter, RecyclerView.ViewHolder h) {
        this.owner = adapter;
        this.holder = h;
    }

    @Override
    public void liked(LikeButton likeButton) {
        owner.favorites.addToFavorites(owner.items.get(holder.getAdapterPosition()));
        // The cast relies on HomeAdapter creating only HomeViewHolder instances.
        owner.sizer.showMessage(((HomeAdapter.HomeViewHolder) holder).root, owner.context.getString(R.string.added_to_fav));
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        owner.favorites.removeFromFavorites(owner.items.get(holder.getAdapterPosition()).getId());
        owner.sizer.showMessage(((HomeAdapter.HomeViewHolder) holder).root, owner.context.getString(R.string.removed_from_fav));
    }

}
