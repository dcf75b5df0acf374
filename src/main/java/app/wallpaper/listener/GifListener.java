package app.wallpaper.listener;

import java.util.ArrayList;

import app.wallpaper.item.WallItem;

/**
 * Callback of GifTask: onStart before the request, onResult with the GIFs of one page.
 */
public interface GifListener {
    void onStart();

    void onResult(String result, String success, String message, ArrayList<WallItem> gifs);
}
