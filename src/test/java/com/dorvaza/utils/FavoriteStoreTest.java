/*
 * Tests FavoriteStore on the Robolectric application's storage: wallpaper and GIF favourites,
 * wallpaper lists kept per set with type, colour and category filters, numeric sorting, and a
 * capped recent history. Several checks open a second FavoriteStore on the same context to show
 * that what one instance writes, another reads. wall builds PhotoItems in which only the id,
 * category id, type, colours, views and average rate vary. ids joins a result's ids with commas so
 * that a whole order can be compared in one assertEquals.
 */
package com.dorvaza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.dorvaza.hdwallpaper.AppTestBase;

import java.util.List;

import org.junit.Test;

import app.wallpaper.item.PhotoItem;
import app.wallpaper.item.WallItem;

public class FavoriteStoreTest extends AppTestBase {
    private final FavoriteStore store = new FavoriteStore(RuntimeEnvironment.getApplication());

    static PhotoItem wall(String id, String cid, String type, String colors, String views, String avg) {
        return new PhotoItem(id, cid, "Cat", "img" + id, "th" + id, colors, views, "1", avg, "", "tag", type);
    }

    static String ids(List<PhotoItem> items) {
        StringBuilder sb = new StringBuilder();
        // A comma goes in only once the builder holds something, so an empty list gives "" and
        // items 1 and 2 give "1,2".
        for (PhotoItem p : items) sb.append(sb.length() == 0 ? "" : ",").append(p.getId());
        return sb.toString();
    }

    /** Favourites keep their place when stored again, survive a new instance and can be removed. */
    @Test
    public void wallpaperFavourites() {
        store.addToFavorites(wall("1", "3", "Portrait", "1", "5", "4.0"));
        store.addToFavorites(wall("2", "3", "Portrait", "1", "5", "4.0"));
        // Storing id 1 again with 77 views must keep it first and replace its data rather than add
        // a second entry.
        store.addToFavorites(wall("1", "3", "Portrait", "1", "77", "4.0"));
        FavoriteStore again = new FavoriteStore(RuntimeEnvironment.getApplication());
        assertEquals("1,2", ids(again.getFavorites()));
        assertEquals("77", again.getFavorites().get(0).getTotalViews());
        // The removal goes through the second instance but is checked on the first, so both must
        // see the same stored data.
        again.removeFromFavorites("1");
        assertFalse(store.isFavorite("1"));
        assertTrue(store.isFavorite("2"));
        // syncFavorites is expected to copy what is stored into the static AppConfig.favorites,
        // which leaves only id 2.
        store.syncFavorites();
        assertEquals("2", ids(AppConfig.favorites));
    }

    /** GIF favourites: once each, details updated in place, removable. */
    @Test
    public void gifFavourites() {
        store.add(new WallItem("7", "g7", "1", "0", "0.0", "", "t"));
        // Adding the same GIF twice must leave one entry.
        store.add(new WallItem("7", "g7", "1", "0", "0.0", "", "t"));
        // The existing entry for id 7 is expected to change in place: views become 9 and
        // resolution 10X20.
        store.updateItem("7", "9", "2", "10X20", "1 KB");
        List<WallItem> gifs = new FavoriteStore(RuntimeEnvironment.getApplication()).getGifs();
        assertEquals(1, gifs.size());
        assertEquals("9", gifs.get(0).getTotalViews());
        assertEquals("10X20", gifs.get(0).getResolution());
        store.remove("7");
        assertFalse(store.isGifFavorite("7"));
    }

    /** Lists are kept per set and filtered by type, by any of the colour ids (whole ids) and by category. */
    @Test
    public void filtersBySetTypeColourAndCategory() {
        store.saveWallpaper(wall("1", "3", "Portrait", "1,2", "0", "0"), "latest");
        store.saveWallpaper(wall("2", "4", "Landscape", "10", "0", "0"), "latest");
        store.saveWallpaper(wall("3", "3", "Portrait", "5, 2", "0", "0"), "latest");
        store.saveWallpaper(wall("4", "3", "Portrait", "1", "0", "0"), "featured");
        assertEquals("1,2,3", ids(store.getWallpapers("latest", "", "", "")));
        assertEquals("1,3", ids(store.getWallpapers("latest", "", "Portrait", "")));
        // Colour 1 matches item 1 ("1,2") but not item 2 ("10"), so ids are compared whole, not as
        // substrings.
        assertEquals("1", ids(store.getWallpapers("latest", "", "", "1")));
        // With "5,10" any listed id matches: item 2 has 10, and item 3 has 5 despite the space in
        // "5, 2"; item 1 has neither.
        assertEquals("2,3", ids(store.getWallpapers("latest", "", "", "5,10")));
        // Type and colour filters combine: of items 2 and 3, only item 3 is Portrait.
        assertEquals("3", ids(store.getWallpapers("latest", "", "Portrait", "5,10")));
        store.saveWallpaper(wall("1", "3", "Portrait", "1", "0", "0"), "catlist");
        store.saveWallpaper(wall("2", "4", "Portrait", "1", "0", "0"), "catlist");
        // Only id 1 comes back: featured item 4 also has category 3, Portrait and colour 1, yet it
        // is left out.
        assertEquals("1", ids(store.getWallpapers("3", "Portrait", "1")));
        // Clearing category 3 in catlist leaves only the category 4 item.
        store.clearCategory("catlist", "3");
        assertEquals("2", ids(store.getWallpapers("catlist", "", "", "")));
        // Clearing one set must leave the others, as the featured check after it shows.
        store.clearWallpapers("latest");
        assertEquals("", ids(store.getWallpapers("latest", "", "", "")));
        assertEquals("4", ids(store.getWallpapers("featured", "", "", "")));
    }

    /** Sorting by views and rate is numeric, highest first. */
    @Test
    public void sortsByViewsAndRate() {
        store.saveWallpaper(wall("1", "3", "Portrait", "1", "9", "4.5"), "latest");
        store.saveWallpaper(wall("2", "3", "Portrait", "1", "100", "3.0"), "latest");
        store.saveWallpaper(wall("3", "3", "Portrait", "1", "10", "10.0"), "latest");
        // Views 100, 10 and 9 give 2,3,1; sorting the strings would put "9" first.
        assertEquals("2,3,1", ids(store.getWallpapers("latest", "views", "", "")));
        // Rates 10.0, 4.5 and 3.0 give 3,1,2; as strings, "4.5" would come before "10.0".
        assertEquals("3,1,2", ids(store.getWallpapers("latest", "rate", "", "")));
    }

    /** A viewed wallpaper moves to the top of the history, which is cut at the limit. */
    @Test
    public void recentHistory() {
        // Viewing 1 again after 2 and 3 moves it to the top instead of adding it twice.
        for (String id : new String[]{"1", "2", "3", "1"}) {
            store.addWallpaper(wall(id, "3", "Portrait", "1", "0", "0"));
        }
        store.addWallpaper(wall("4", "3", "Landscape", "1", "0", "0"));
        // The Portrait filter drops Landscape item 4; the third argument is the limit, here "10".
        assertEquals("1,3,2", ids(store.getRecentWallpapers("Portrait", "", "10")));
        // A limit of "2" keeps the two most recent views: 4, then 1.
        assertEquals("4,1", ids(store.getRecentWallpapers("", "", "2")));
    }
}
