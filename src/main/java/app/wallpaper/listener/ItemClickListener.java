package app.wallpaper.listener;

/**
 * A tap on the item at a position of an adapter's list.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
