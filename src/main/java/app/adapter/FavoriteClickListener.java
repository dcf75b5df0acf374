/*
 * Click handler for SearchWallAdapter rows that passes the row's adapter position, read when the
 * click happens, to the owner's callback.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class FavoriteClickListener implements View.OnClickListener {
	final SearchWallAdapter owner;
	final RecyclerView.ViewHolder holder;

	FavoriteClickListener(SearchWallAdapter owner, RecyclerView.ViewHolder holder) {
				this.owner = owner;
				this.holder = holder;

	}

	@Override
	public void onClick(View v) {
		owner.callback.onItemClick(holder.getAdapterPosition());
	}
}
