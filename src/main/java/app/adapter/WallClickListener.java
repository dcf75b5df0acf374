/*
 * Image click handler for WallAdapter rows that passes the row's adapter position, read when the
 * click happens, to the owner's ItemClickListener.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class WallClickListener implements View.OnClickListener {
	final WallAdapter owner;
	final RecyclerView.ViewHolder holder;

	WallClickListener(WallAdapter owner, RecyclerView.ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;

	}

	@Override
	public void onClick(View v) {
		owner.listener.onItemClick(holder.getAdapterPosition());
	}
}
