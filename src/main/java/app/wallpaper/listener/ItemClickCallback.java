package app.wallpaper.listener;

/**
 * The callback ImageHelper hands a click on to (after its interstitial ad, if any): the position
 * of the item and what was tapped or asked for (a list name such as "latest", or an action such
 * as "download", "share", "set").
 */
public interface ItemClickCallback {
    void onItemClick(int position, String type);
}
