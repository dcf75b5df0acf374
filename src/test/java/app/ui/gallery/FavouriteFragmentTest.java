/*
 * Exercises the favourites screen, a pager whose child fragments list favourite wallpapers and
 * favourite GIFs. Data is put into the store before the screen opens, and child fragments are
 * found through the screen's child fragment manager. The tests cover the page count under
 * AppConfig.gifEnabled, and tab and swipe syncing. They also cover the type, colour and text
 * filters, opening details, unliking, and the scroll-to-top buttons.
 */
package app.ui.gallery;

import static org.junit.Assert.*;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.hdwallpaper.GIFsDetailsActivity;
import com.dorvaza.hdwallpaper.WallPaperDetailsActivity;
import com.dorvaza.utils.AppConfig;

import org.junit.Test;

import app.wallpaper.item.WallItem;

public class FavouriteFragmentTest extends ListScreenTestBase {
    FavouriteFragment fav;

    /**
     * Each argument is "id Category": the first character is the id and the text after the space
     * is the category, so only single-character ids fit. The extra Landscape favourite is there so
     * the list tests can show it stays out of the chosen type.
     */
    void openFavourites(String... photos) throws Exception {
        startMain();
        for (String p : photos) store.addToFavorites(photo(p.substring(0, 1), p.substring(2), p.substring(0, 1)));
        store.saveWallpaper(new app.wallpaper.item.PhotoItem("9", "1", "Nature", "", "", "1", "", "", "", "", "",
                "Landscape"), "fav");
        fav = open(R.id.nav_fav);
        assertTrue(waitFor(() -> walls() != null));
    }

    <T extends Fragment> T child(Class<T> type) {
        // Returns the first child fragment of the type, or null while none is attached; callers
        // wait on the null.
        for (Fragment f : fav.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        return null;
    }

    FavouriteWallpapersFragment walls() {
        return child(FavouriteWallpapersFragment.class);
    }

    ViewPager pager() {
        return fav.getView().findViewById(R.id.container_fav);
    }

    @Test
    public void opensWallpaperAndGifPagesOrOnlyWallpapersWithoutGifs() throws Exception {
        openFavourites();
        assertEquals(2, pager().getAdapter().getCount());
        assertEquals(View.VISIBLE, walls().getView().findViewById(R.id.tv_empty_wall).getVisibility());
        // AppConfig is static and shared between tests, so the flag is set back to true below;
        // leaving it off would drop the GIF page from later tests. With GIFs off, the pager has
        // one page and the tab bar is hidden.
        AppConfig.gifEnabled = false;
        fav = open(R.id.nav_fav);
        assertEquals(1, pager().getAdapter().getCount());
        assertEquals(View.GONE, fav.getView().findViewById(R.id.ll_fav).getVisibility());
        AppConfig.gifEnabled = true;
    }

    @Test
    public void tabTapsAndSwipesMoveTogether() throws Exception {
        openFavourites();
        // A tap on the GIF tab moves the pager to page 1. Swiping back to page 0 gives the
        // wallpaper tab the accent colour, so the two stay in step both ways.
        fav.getView().findViewById(R.id.tv_tabs_gif).performClick();
        assertEquals(1, pager().getCurrentItem());
        pager().setCurrentItem(0);
        int accent = androidx.core.content.ContextCompat.getColor(main, R.color.colorAccent);
        assertEquals(accent, ((android.widget.TextView) fav.getView().findViewById(R.id.tv_tab_wall)).getCurrentTextColor());
    }

    @Test
    public void listsTheFavouritesOfTheChosenType() throws Exception {
        openFavourites("1 Nature", "2 City");
        // Only 1 and 2 appear, not the Landscape id 9 saved with them.
        assertEquals("1,2", ids(walls().wallpapers));
        // The page's view made again (detached and attached) lists them again.
        FavouriteWallpapersFragment page = walls();
        // commitNow makes the detach and attach happen at once, so the rebuilt view's adapter can
        // be checked right away.
        fav.getChildFragmentManager().beginTransaction().detach(page).commitNow();
        fav.getChildFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(2, page.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theColourFilterNarrowsTheList() throws Exception {
        openFavourites("1 Nature", "2 City", "3 Nature");
        RecyclerView colours = walls().getView().findViewById(R.id.rv_wall_colors);
        // Two colours are chosen, at positions 2 and 0, and the list changes only when the go
        // button is pressed.
        tap(colours, 2);
        tap(colours, 0);
        walls().getView().findViewById(R.id.button_colors_go).performClick();
        assertEquals("1,3", ids(walls().wallpapers));
    }

    @Test
    public void typingFiltersByCategoryAndATapOpensThatWallpaper() throws Exception {
        openFavourites("1 Nature", "2 City", "3 Nature");
        // The lower-case query matches the City category, leaving only id 2. The details list
        // handed to the screen is still the full 1,2,3, and the opened position is 1, City's place
        // in that full list.
        search().setQuery("cit", false);
        assertTrue(waitFor(() -> walls().adapter.getItemCount() == 1));
        item(walls().recyclerView, 0).findViewById(R.id.my_image_view).performClick();
        assertOpened(WallPaperDetailsActivity.class, 1);
        assertEquals("1,2,3", ids(AppConfig.detailsList));
    }

    @Test
    public void unlikingRemovesTheFavourite() throws Exception {
        openFavourites("1 Nature", "2 City");
        // Row 1 is id 2; only that favourite is removed and id 1 stays.
        item(walls().recyclerView, 1).findViewById(R.id.button_wall_fav).performClick();
        assertFalse(store.isFavorite("2"));
        assertTrue(store.isFavorite("1"));
    }

    @Test
    public void theFabsOfBothPagesScrollBackToTheTop() throws Exception {
        startMain();
        // Thirty items on each page make both lists long enough to scroll, so each scroll-to-top
        // button has somewhere to return from.
        for (int i = 1; i <= 30; i++) {
            store.addToFavorites(photo("" + i, "Nature", "1"));
            store.add(new WallItem("" + i, "gif_1.gif", "1", "1", "1", "1", "fire"));
        }
        fav = open(R.id.nav_fav);
        assertTrue(waitFor(() -> walls() != null));
        assertFabScrollsBack(walls().recyclerView, walls().fab);
        fav.getView().findViewById(R.id.tv_tabs_gif).performClick();
        idle();
        assertFabScrollsBack(child(GifsFragment.class).gifList, child(GifsFragment.class).scrollTopFab);
    }

    /**
     * The last WallItem value is the text the search matches: "rain" leaves only id 2. Unliking
     * that row removes it, so the stored GIFs drop to id 1 alone.
     */
    @Test
    public void theGifPageListsFiltersOpensAndUnlikes() throws Exception {
        startMain();
        store.add(new WallItem("1", "gif_1.gif", "1", "1", "1", "1", "fire"));
        store.add(new WallItem("2", "gif_2.gif", "1", "1", "1", "1", "rain"));
        fav = open(R.id.nav_fav);
        fav.getView().findViewById(R.id.tv_tabs_gif).performClick();
        GifsFragment gifs = child(GifsFragment.class);
        assertEquals("1,2", ids(gifs.gifs));
        search().setQuery("rain", false);
        assertTrue(waitFor(() -> gifs.gifAdapter.getItemCount() == 1));
        View row = item(gifs.gifList, 0);
        row.findViewById(R.id.my_image_view).performClick();
        assertOpened(GIFsDetailsActivity.class, 1);
        row.findViewById(R.id.button_wall_fav).performClick();
        assertEquals("1", ids(store.getGifs()));
    }
}
