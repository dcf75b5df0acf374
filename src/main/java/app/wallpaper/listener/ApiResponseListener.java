package app.wallpaper.listener;

import java.util.ArrayList;

import app.wallpaper.item.CategoryItem;

/**
 * Callback of CategoryTask: onStart before the request, onResult with the categories.
 */
public interface ApiResponseListener {
    void onStart();

    void onResult(String result, String success, String message, ArrayList<CategoryItem> categories);
}
