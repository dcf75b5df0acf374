/*
 * Like-button handler for SearchWallAdapter rows. Liking adds the row's item to the owner's
 * favorites, and unliking removes it by id. Both then show a short message on the row's root
 * layout.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.like.LikeButton;
import com.like.OnLikeListener;

class FavoriteLikeListener implements OnLikeListener {
	final SearchWallAdapter owner;
	final RecyclerView.ViewHolder holder;
	FavoriteLikeListener(SearchWallAdapter owner, RecyclerView.ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;

	}

	@Override
	public void liked(LikeButton likeButton) {
		// The position is read at event time, so it matches the row even after items have moved
		// since binding.
		owner.favorites.add(owner.items.get(holder.getAdapterPosition()));
		owner.sizer.showMessage(((SearchWallAdapter.SearchWallViewHolder) holder).root,
				owner.context.getString(R.string.added_to_fav));

	}

	@Override
	public void unLiked(LikeButton likeButton) {
		owner.favorites.remove(owner.items.get(holder.getAdapterPosition()).getId());
		owner.sizer.showMessage(((SearchWallAdapter.SearchWallViewHolder) holder).root,
				owner.context.getString(R.string.removed_from_fav));

	}
}
