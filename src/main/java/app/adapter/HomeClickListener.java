/*
 * Forwards a tap on a home cell to the adapter's item callback, passing the holder's position as
 * read when the tap happens.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class HomeClickListener implements View.OnClickListener {

    final HomeAdapter owner;
    final RecyclerView.ViewHolder holder;

    HomeClickListener(HomeAdapter adapter, RecyclerView.ViewHolder h) {
        this.owner = adapter;
        this.holder = h;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onItemClick(holder.getAdapterPosition());
    }

}
