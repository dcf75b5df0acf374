/*
 * Like-button handler for WallAdapter rows. Liking adds the row's WallItem to FavoriteStore, and
 * unliking removes it by id. Each then shows a message on the row's root layout through
 * ImageHelper.showMessage.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.like.LikeButton;
import com.like.OnLikeListener;

class WallLikeListener implements OnLikeListener {
	final WallAdapter owner;
	final RecyclerView.ViewHolder holder;

	WallLikeListener(WallAdapter owner, RecyclerView.ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;

	}

	@Override
	public void liked(LikeButton likeButton) {
		// The position is read at event time, so it names the item the row shows now.
		owner.favoriteStore.add(owner.wallItems.get(holder.getAdapterPosition()));
		owner.utils.showMessage(((WallAdapter.WallViewHolder) holder).root,
				owner.context.getString(R.string.added_to_fav));
	}

	@Override
	public void unLiked(LikeButton likeButton) {
		owner.favoriteStore.remove(owner.wallItems.get(holder.getAdapterPosition()).getId());
		owner.utils.showMessage(((WallAdapter.WallViewHolder) holder).root,
				owner.context.getString(R.string.removed_from_fav));
	}
}
