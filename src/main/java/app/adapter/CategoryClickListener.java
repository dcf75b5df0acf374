/*
 * Forwards a tap on a category wall cell to the adapter's item callback, passing the holder's
 * position as read when the tap happens.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class CategoryClickListener implements View.OnClickListener {

    final CategoryWallAdapter owner;
    final RecyclerView.ViewHolder holder;

    CategoryClickListener(CategoryWallAdapter adapter, RecyclerView.ViewHolder h) {
        this.owner = adapter;
        this.holder = h;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onItemClick(holder.getAdapterPosition());
    }

}
