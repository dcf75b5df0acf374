package app.wallpaper.listener;

import java.util.ArrayList;

import app.wallpaper.item.CategoryItem;
import app.wallpaper.item.ColorItem;
import app.wallpaper.item.PhotoItem;

/**
 * Callback of WallpaperTask (the home screen's data): onStart before the request, onResult with
 * "true"/"false" and the featured, latest and popular wallpapers, the categories and the colours.
 */
public interface WallpaperListener {
    void onStart();

    void onResult(String success, ArrayList<PhotoItem> featured, ArrayList<PhotoItem> latest,
                  ArrayList<PhotoItem> popular, ArrayList<CategoryItem> categories,
                  ArrayList<ColorItem> colors);
}
