/*
 * Tests the home screen that the main screen shows first: the sections filled by one home request,
 * the recent row built from locally viewed wallpapers, the offline copy, the wall-type FAB and its
 * hint, and the taps that open details, lists, a category or search. start launches the main
 * screen and keeps its top fragment. reshow replaces that fragment with a fresh home through
 * showFragment and waits until the new one's main layout is visible; this is how the tests make
 * home re-read the store or AppConfig. fab clicks the type button and waits for the same reload on
 * the current fragment.
 */
package app.ui.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.hdwallpaper.SearchWallActivity;
import com.dorvaza.hdwallpaper.WallPaperDetailsActivity;
import com.dorvaza.utils.AppConfig;
import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

public class HomeFragmentTest extends ListScreenTestBase {
    HomeFragment home;

    void start() throws Exception {
        startMain();
        // startMain has already waited for a HomeFragment to be on top, so this cast holds.
        home = (HomeFragment) top();
    }

    /** Home shown again from the drawer's entry point, waiting until its sections are in. */
    void reshow() throws Exception {
        HomeFragment old = home;
        main.showFragment(new HomeFragment(), main.getString(R.string.home), main.getSupportFragmentManager());
        // Both checks are needed. The old fragment is itself loaded, so waiting on loaded(top())
        // alone could pass before the replacement is on top.
        assertTrue(waitFor(() -> top() != old && loaded((HomeFragment) top())));
        home = (HomeFragment) top();
    }

    void fab() throws Exception {
        home.wallTypeFab.performClick();
        assertTrue(waitFor(() -> loaded(home)));
    }

    static boolean loaded(HomeFragment f) {
        // mainLayout is null before the view exists. The failed-load test shows it turns visible
        // even when the request fails, so this marks a finished load, not a successful one.
        return f.mainLayout != null && f.mainLayout.getVisibility() == View.VISIBLE;
    }

    int shown(int id) {
        return home.getView().findViewById(id).getVisibility();
    }

    RecyclerView row(int id) {
        return home.getView().findViewById(id);
    }

    void opened(int pos, List<?> list) {
        assertOpened(WallPaperDetailsActivity.class, pos);
        // Besides the screen and position, the details list must hold the same ids, in order, as
        // the list the tapped item came from.
        assertEquals(ids(list), ids(AppConfig.detailsList));
    }

    @Test // 17
    public void loadFillsSectionsFromGetHome() throws Exception {
        start();
        assertEquals("15,14,13,10,7,4,1", ids(home.latestList));
        assertEquals("10,4,7,1,13,14,15", ids(home.popularList));
        assertEquals("4,1", ids(home.featuredList));
        assertEquals(7, row(R.id.rv_home_popular).getAdapter().getItemCount());
        assertEquals(4, row(R.id.rv_home_cat).getAdapter().getItemCount());
        // The pager has 7 pages, as many as popularList; the pager test below shows a pager tap
        // opening the popular list.
        assertEquals(7, ((ViewPager) home.getView().findViewById(R.id.infinitViewPager)).getAdapter().getCount());
        // startMain clears colorList and waits for it to fill, so these 8 colours come from this
        // one load.
        assertEquals(8, AppConfig.colorList.size());
        // With no viewed wallpapers stored, the recent row stays hidden.
        assertEquals(View.GONE, shown(R.id.ll_recent));
        assertEquals(View.VISIBLE, shown(R.id.ll_cat));
    }

    @Test // 17: recent row needs two viewed wallpapers
    public void recentRowShowsFromTwoViewedWallpapers() throws Exception {
        start();
        // One viewed wallpaper (id 15, the first latest item) is not enough to show the row.
        store.addWallpaper(home.latestList.get(0));
        reshow();
        assertEquals(View.GONE, shown(R.id.ll_recent));
        store.addWallpaper(home.latestList.get(3));
        reshow();
        assertEquals(View.VISIBLE, shown(R.id.ll_recent));
        // After the second view (index 3 of latest, id 10), the row shows the most recent first:
        // 10,15.
        assertEquals("10,15", ids(home.recentList));
    }

    @Test // 17 offline
    public void offlineHomeReadsWhatTheLastLoadStored() throws Exception {
        start();
        // Going offline and then reshowing makes the new home read what the first online load
        // saved, and the lists must match it exactly.
        offline();
        reshow();
        assertEquals("15,14,13,10,7,4,1", ids(home.latestList));
        assertEquals("10,4,7,1,13,14,15", ids(home.popularList));
        assertEquals("4,1", ids(home.featuredList));
    }

    @Test // 18
    public void fabCyclesTypesAndReloadsHome() throws Exception {
        start();
        fab();
        // From the starting type, one click gives Landscape with latest 11,8,5,2, and the next
        // gives Square with 12,9,6,3.
        assertEquals("Landscape", home.settings.getWallType());
        assertEquals("11,8,5,2", ids(home.latestList));
        fab();
        assertEquals("Square", home.settings.getWallType());
        assertEquals("12,9,6,3", ids(home.latestList));
        // With portrait disabled, the click after Square skips Portrait and lands on Landscape.
        AppConfig.portraitEnabled = false;
        fab();
        assertEquals("Landscape", home.settings.getWallType());
        // With only landscape enabled, clicks stay on Landscape, yet home still reloads:
        // popularList holds the 4 landscape items.
        AppConfig.squareEnabled = false;
        fab();
        assertEquals("Landscape", home.settings.getWallType());
        assertEquals(4, home.popularList.size());
    }

    @Test // 19, 17: the hint, and the enabled types fixing the type and the FAB
    public void hintAndEnabledTypesDecideTypeAndFab() throws Exception {
        start();
        // The hint shows only after the main looper has run on for a while.
        later();
        ShowcaseView hint = home.showcaseView;
        assertTrue(hint.isShowing());
        home.wallTypeFab.performClick();
        later();
        assertFalse(hint.isShowing());
        // With square as the only enabled type, the reshown home forces Square, hides the FAB and
        // never creates a hint.
        AppConfig.portraitEnabled = AppConfig.landscapeEnabled = false;
        reshow();
        assertEquals("Square", home.settings.getWallType());
        assertEquals(View.GONE, home.wallTypeFab.getVisibility());
        later();
        assertNull(home.showcaseView);
        AppConfig.landscapeEnabled = true;
        // A stored type that is disabled is replaced on reshow. Portrait is still off and
        // landscape is back on, so Landscape is chosen and its list 11,8,5,2 is loaded.
        home.settings.setWallType("Portrait");
        reshow();
        assertEquals("Landscape", home.settings.getWallType());
        assertEquals("11,8,5,2", ids(home.latestList));
        assertEquals(View.VISIBLE, home.wallTypeFab.getVisibility());
    }

    static void later() {
        // Robolectric's main looper runs delayed work only when idled, so this advances its clock
        // by 3 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test // 20, 21
    public void pagerPageOpensPopularDetailsAndLikes() throws Exception {
        start();
        ViewPager pager = home.getView().findViewById(R.id.infinitViewPager);
        // The first page is popular id 10. The same child view is clicked again after the pager
        // moves to item 1, and details open at position 1.
        View page = pager.getChildAt(0);
        page.findViewById(R.id.button_pager_fav).performClick();
        assertTrue(store.isFavorite("10"));
        page.findViewById(R.id.button_pager_fav).performClick();
        assertFalse(store.isFavorite("10"));
        pager.setCurrentItem(1, false);
        page.findViewById(R.id.rl).performClick();
        opened(1, home.popularList);
    }

    @Test // 22, 23
    public void rowItemsOpenTheirOwnListAndLike() throws Exception {
        start();
        // Viewing ids 4 and 1 makes two recent wallpapers, so the recent row shows and all three
        // rows can be tapped.
        store.addWallpaper(home.latestList.get(5));
        store.addWallpaper(home.latestList.get(6));
        reshow();
        int[] rows = {R.id.rv_home_recent, R.id.rv_home_latest, R.id.rv_home_popular};
        List<?>[] lists = {home.recentList, home.latestList, home.popularList};
        for (int r = 0; r < 3; r++) {
            // Position 1 of each row must open details at 1 with that row's own list.
            item(row(rows[r]), 1).findViewById(R.id.iv_home_latest).performClick();
            opened(1, lists[r]);
        }
        View like = item(row(R.id.rv_home_latest), 2).findViewById(R.id.button_home_fav);
        like.performClick();
        // Item 2 of the latest row is id 13.
        assertTrue(store.isFavorite("13"));
        like.performClick();
        assertFalse(store.isFavorite("13"));
    }

    @Test // 24, 25, 26, 27
    public void allButtonsOpenTheirListsAndBackReturnsHome() throws Exception {
        start();
        int[] buttons = {R.id.button_recent_all, R.id.button_latest_all, R.id.button_popular_all, R.id.button_cat_all};
        int[] titles = {R.string.recent_wallpaper, R.string.latest, R.string.popular, R.string.categories};
        // Expected starting positions: Recent opens the list screen at 3, Latest at 0 and Popular
        // at 1. -1 marks the categories button, which opens CategoriesFragment instead.
        int[] pos = {3, 0, 1, -1};
        for (int b = 0; b < 4; b++) {
            home.getView().findViewById(buttons[b]).performClick();
            idle();
            String title = main.getString(titles[b]);
            assertEquals(title, main.getSupportActionBar().getTitle());
            // The title is also the fragment's tag, so both are checked.
            assertEquals(title, top().getTag());
            if (pos[b] < 0) assertTrue(top() instanceof CategoriesFragment);
            else assertEquals(pos[b], ((WallpaperFragment) top()).initialPosition);
            main.onBackPressed();
            idle();
            // Back must return the very same home instance, not a new one, and restore the Home
            // title.
            assertSame(home, top());
            assertEquals(main.getString(R.string.home), main.getSupportActionBar().getTitle());
        }
    }

    @Test // 28
    public void categoryTapOpensItsWallpapers() throws Exception {
        start();
        // Item 1 of the category row is the category with id 2, named Abstract, which reaches the
        // new fragment as cid and cname.
        tap(row(R.id.rv_home_cat), 1);
        idle();
        WallByCategoryFragment cat = (WallByCategoryFragment) top();
        assertEquals("2", cat.getArguments().getString("cid"));
        assertEquals("Abstract", cat.getArguments().getString("cname"));
        assertEquals("Abstract", main.getSupportActionBar().getTitle());
    }

    @Test // 29
    public void searchSubmitOpensSearchScreen() throws Exception {
        start();
        search().setQuery("sunset", true);
        assertEquals("sunset", AppConfig.searchText);
        assertEquals(SearchWallActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test // 17: a failed get_home leaves every section hidden, not a spinner
    public void failedLoadHidesSections() throws Exception {
        start();
        // Stopping after start lets the first load succeed. The FAB then starts a reload that
        // fails.
        api.stop();
        fab();
        // fab already saw mainLayout visible, yet the spinner is gone and each section stays
        // hidden.
        assertEquals(View.GONE, home.progressBar.getVisibility());
        for (int id : new int[]{R.id.ll_latest, R.id.ll_popular, R.id.ll_cat, R.id.infinitViewPager})
            assertEquals(View.GONE, shown(id));
    }
}
