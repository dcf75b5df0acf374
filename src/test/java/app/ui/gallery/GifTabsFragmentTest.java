/*
 * Drives the GIF section of the main screen from the drawer and checks its three child list pages:
 * which tab is highlighted, that each page fetches only once it is shown, paging, the offline
 * favourites, the empty text when requests fail, and the detail, like and search actions. Each
 * test starts with openGifs. It starts the main screen if needed, picks the GIF drawer entry and
 * waits until the three child fragments exist. page and loaded then find those children by their
 * "pos" argument.
 */
package app.ui.gallery;

import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.hdwallpaper.GIFsDetailsActivity;
import com.dorvaza.hdwallpaper.SearchGIFActivity;
import com.dorvaza.utils.AppConfig;

import org.junit.Test;

import app.wallpaper.item.WallItem;

public class GifTabsFragmentTest extends ListScreenTestBase {
    GifTabsFragment gifs;

    void openGifs() throws Exception {
        // main is reused when a test already called startMain, so store contents or the offline
        // state set up beforehand are kept.
        if (main == null) startMain();
        gifs = open(R.id.nav_gif);
        // The child pages may not exist right after open returns, and page(pos) would return null
        // until they do, so every later lookup relies on this wait.
        assertTrue(waitFor(() -> gifs.getChildFragmentManager().getFragments().size() == 3));
    }

    GifListFragment page(int pos) {
        for (Fragment f : gifs.getChildFragmentManager().getFragments()) {
            // Children are matched on their "pos" argument rather than their index in the
            // manager's list; null comes back when none matches.
            if (f.getArguments().getInt("pos") == pos) return (GifListFragment) f;
        }
        return null;
    }

    GifListFragment loaded(int pos) throws Exception {
        GifListFragment p = page(pos);
        // endReached is the signal that paging stopped, so the returned page's lists are complete
        // when read.
        assertTrue(waitFor(() -> p.endReached));
        return p;
    }

    boolean selected(int tab) {
        int accent = ContextCompat.getColor(main, R.color.colorAccent);
        // A tab counts as selected only when its text colour equals the accent colour exactly; any
        // other colour means unselected.
        return ((TextView) gifs.getView().findViewById(tab)).getCurrentTextColor() == accent;
    }

    @Test
    public void opensThreeTabsWithLatestSelected() throws Exception {
        openGifs();
        assertEquals(0, gifs.pager.getCurrentItem());
        assertTrue(selected(R.id.tv_gif_latest));
        assertFalse(selected(R.id.tv_gif_popular));
    }

    @Test
    public void tabTapsAndSwipesMoveTogether() throws Exception {
        openGifs();
        gifs.getView().findViewById(R.id.tv_gif_popular).performClick();
        assertEquals(1, gifs.pager.getCurrentItem());
        assertTrue(selected(R.id.tv_gif_popular));
        // A swipe is simulated by moving the pager directly, and the highlight must follow with no
        // click.
        gifs.pager.setCurrentItem(2);
        assertTrue(selected(R.id.tv_gif_rated));
        assertFalse(selected(R.id.tv_gif_popular));
    }

    @Test
    public void eachTabLoadsItsOrderOnlyWhenShown() throws Exception {
        openGifs();
        assertEquals("5,4,3,2,1", ids(loaded(0).wallpapers));
        // Tab 1 already exists here but holds nothing until it is shown, which is what proves
        // loading is deferred per tab.
        assertEquals(0, page(1).wallpapers.size());
        gifs.getView().findViewById(R.id.tv_gif_popular).performClick();
        assertEquals("3,1,2,4,5", ids(loaded(1).wallpapers));
        gifs.getView().findViewById(R.id.tv_gif_rated).performClick();
        assertEquals("3,1,4,2,5", ids(loaded(2).wallpapers));
    }

    @Test
    public void pagesFollowEachOtherUntilAnEmptyOne() throws Exception {
        openGifs();
        // Read only after endReached, so the counter shows where paging stopped: 3, with 6 adapter
        // entries on the first tab.
        assertEquals(3, loaded(0).page);
        assertEquals(6, page(0).adapter.getItemCount());
    }

    @Test
    public void offlineShowsTheFavouriteGifsAndTheFabScrollsBack() throws Exception {
        startMain();
        // Thirty favourites with distinct ids give enough rows to scroll far, and offline the page
        // must list exactly these 30.
        for (int i = 1; i <= 30; i++) store.add(new WallItem("" + i, "gif_1.gif", "1", "1", "1", "1", "fire"));
        // Called after startMain because it needs main's connectivity service.
        offline();
        openGifs();
        assertEquals(30, loaded(0).wallpapers.size());
        assertFabScrollsBack(page(0).recyclerView, page(0).fab);
    }

    @Test
    public void anUnreachableServerShowsTheEmptyText() throws Exception {
        startMain();
        // Stopped after startMain, so the home load that startMain waits for succeeds and only the
        // GIF page's request fails.
        api.stop();
        openGifs();
        assertTrue(waitFor(() -> page(0).progressBar.getVisibility() == android.view.View.GONE));
        // Once the spinner is gone, the empty text must be visible rather than a blank list.
        assertEquals(android.view.View.VISIBLE, page(0).getView().findViewById(R.id.tv_empty_wall).getVisibility());
    }

    @Test
    public void tappingAGifOpensItsDetails() throws Exception {
        openGifs();
        item(loaded(0).recyclerView, 2).findViewById(R.id.my_image_view).performClick();
        assertOpened(GIFsDetailsActivity.class, 2);
        // The tap also leaves the page's whole list, in shown order, in AppConfig.gifList.
        assertEquals("5,4,3,2,1", ids(AppConfig.gifList));
    }

    @Test
    public void theHeartLikesAndUnlikesAGif() throws Exception {
        openGifs();
        android.view.View heart = item(loaded(0).recyclerView, 1).findViewById(R.id.button_wall_fav);
        heart.performClick();
        // Position 1 in the latest order 5,4,3,2,1 is id 4, so it becomes the only favourite GIF.
        assertEquals("4", ids(store.getGifs()));
        heart.performClick();
        // A second tap on the same heart removes the favourite again.
        assertFalse(store.isGifFavorite("4"));
    }

    @Test
    public void searchSubmitOpensTheGifSearch() throws Exception {
        openGifs();
        search().setQuery("cat", true);
        // The query lands in AppConfig.searchText, and the next started activity must be the GIF
        // search.
        assertEquals("cat", AppConfig.searchText);
        assertEquals(SearchGIFActivity.class.getName(), next().getComponent().getClassName());
    }
}
