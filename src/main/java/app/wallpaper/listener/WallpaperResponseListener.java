package app.wallpaper.listener;

import java.util.ArrayList;

import app.wallpaper.item.PhotoItem;

/**
 * Callback of WallpaperListTask: onEmpty before the request (the list is about to be refilled),
 * onResponse with the wallpapers of one page.
 */
public interface WallpaperResponseListener {
    void onEmpty();

    void onResponse(String result, String status, String message, ArrayList<PhotoItem> wallpapers);
}
