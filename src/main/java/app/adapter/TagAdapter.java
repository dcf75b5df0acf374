/*
 * Lists plain text tags, one TextView cell per string, in the order of the list given at
 * construction. The list reference is kept as given, so changes to it appear once the caller
 * notifies the adapter.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter {

    private ArrayList<String> items;

    public TagAdapter(ArrayList<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Ids equal positions, so an id stays with a position rather than with a particular tag if the
     * list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tags, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagViewHolder cd = (TagViewHolder) holder;
        // Shows the string at this position unchanged.
        cd.label.setText(items.get(position));
    }

    private class TagViewHolder extends RecyclerView.ViewHolder {

        private TextView label;

        private TagViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_tags);
        }
    }

}
