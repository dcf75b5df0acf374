/*
 * Exercises MainActivity's start-up paths (online with consent, refused, offline), its drawer, the
 * fragment stack shown in frame_layout, back handling with the exit dialog, and the menu items
 * that follow login state. start builds the activity and returns only once HomeFragment fills
 * frame_layout. nav fires a drawer item and idles the main looper so fragment transactions are
 * committed before top reads the current fragment. Several tests change static AppConfig flags and
 * set some of them back to true before returning.
 */
package com.dorvaza.hdwallpaper;

import static com.dorvaza.hdwallpaper.SplashActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.PreferenceHelper;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ui.gallery.*;
import app.wallpaper.item.UserInfo;
import server.ApiServer;

public class MainActivityTest extends AppTestBase {
    /**
     * Kept so later steps can pause and resume this same activity instead of building a new one.
     */
    ActivityController<MainActivity> ctl;
    MainActivity main;

    /**
     * setup alone is not treated as enough: the helper waits until HomeFragment is found in
     * frame_layout, so every test begins on home.
     */
    MainActivity start() throws Exception {
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        main = ctl.get();
        assertTrue(waitFor(() -> top() instanceof HomeFragment));
        return main;
    }

    /**
     * findFragmentById searches the added fragments newest first. Home is hidden but stays added
     * (drawerShowsEachSection checks isHidden), so this returns the section on top of it.
     */
    Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /**
     * performIdentifierAction runs the same handler as a tap on the item. Idling the main looper
     * afterwards lets posted work such as fragment commits run before the test reads the result.
     */
    void nav(int id) {
        main.navigationView.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    String barTitle() {
        return main.getSupportActionBar().getTitle().toString();
    }

    Menu menu() {
        return main.navigationView.getMenu();
    }

    /** Robolectric doesn't draw, so the drawer's slide is run by hand. */
    boolean drawerSettles(boolean open) throws Exception {
        return waitFor(() -> {
            // computeScroll moves the drawer's slide on by one step on each poll. Comparing with
            // the wanted state lets the same helper wait for either opening or closing.
            main.drawerLayout.computeScroll();
            return main.drawerLayout.isDrawerOpen(Gravity.START) == open;
        });
    }

    /**
     * Each call takes the next recorded intent off the queue, so calls must follow the order in
     * which screens were started.
     */
    Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    // Job 11: online start loads details, asks consent, shows home; the answer brings the banner.
    @Test
    public void onlineStartAsksConsentThenShowsBanner() throws Exception {
        AppConfig.gifEnabled = false;
        notFirstOpen();
        start();
        assertEquals("Home", barTitle());
        assertTrue(menu().findItem(R.id.nav_home).isChecked());
        // The GIF item is visible here although gifEnabled was false when notFirstOpen ran, unlike
        // offlineStartShowsHomeAndBanner, where the item stays hidden.
        assertTrue(menu().findItem(R.id.nav_gif).isVisible());
        AlertDialog d = dialog();
        assertEquals(main.getString(R.string.consent_title), title(d));
        // The banner container stays empty until the consent dialog is answered.
        assertEquals(0, main.adContainer.getChildCount());
        // One positive click has three effects checked below: one ad view is added, PERSONALIZED
        // consent is stored, and the first-open flag is cleared.
        click(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, main.adContainer.getChildCount());
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(main).getConsentStatus());
        assertFalse(new PreferenceHelper(main).isFirstOpen());
    }

    // Job 11: a refusal shows the unauthorized dialog, yet home opens.
    @Test
    public void refusalShowsDialogAndHome() throws Exception {
        ApiServer refusing = refusingServer();
        // The finally block stops the refusing server even when an assertion fails, so it does not
        // outlive this test.
        try {
            // Pointing baseUrl at it makes start-up receive the refusal. Home still opens, and no
            // banner is added.
            AppConfig.baseUrl = refusing.baseUrl();
            start();
            AlertDialog d = dialog();
            assertEquals("Unauthorized access", title(d));
            assertEquals("App blocked", message(d));
            assertEquals(0, main.adContainer.getChildCount());
        } finally {
            refusing.stop();
        }
    }

    // Job 11: offline, home and the banner show at once; the GIF item follows the saved setting.
    @Test
    public void offlineStartShowsHomeAndBanner() throws Exception {
        AppConfig.gifEnabled = false;
        notFirstOpen();
        // The flag is true again before start, so the hidden item below cannot come from the
        // current value of the flag.
        AppConfig.gifEnabled = true;
        offline();
        start();
        assertEquals(1, main.adContainer.getChildCount());
        // Offline start records no dialog at all, so no consent is asked.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(menu().findItem(R.id.nav_gif).isVisible());
        AppConfig.gifEnabled = true;
    }

    // Jobs 12, 13a-g, 14: the nav icon opens the drawer, back closes it; each item shows its screen.
    @Test
    public void drawerShowsEachSection() throws Exception {
        offline();
        start();
        // The navigation icon is found as the toolbar's ImageButton child and clicked; any other
        // ImageButton child would be clicked too.
        for (int i = 0; i < main.toolbar.getChildCount(); i++)
            if (main.toolbar.getChildAt(i) instanceof ImageButton) main.toolbar.getChildAt(i).performClick();
        assertTrue(drawerSettles(true));
        // With the drawer open, back closes the drawer rather than leaving home.
        main.onBackPressed();
        assertTrue(drawerSettles(false));

        // ids and titles are paired by index with the fragment's "pos" argument: 0 Latest, 1
        // popular, 2 rated, all shown by one WallpaperFragment.
        int[] ids = {R.id.nav_latest, R.id.nav_popular, R.id.nav_rated};
        String[] titles = {"Latest", main.getString(R.string.popular), main.getString(R.string.rated)};
        for (int pos = 0; pos < 3; pos++) {
            nav(ids[pos]);
            assertEquals(pos, ((WallpaperFragment) top()).getArguments().getInt("pos"));
            assertEquals(titles[pos], barTitle());
            // Moving between sections keeps the back stack at one entry instead of piling entries
            // up, and Home stays beneath, hidden rather than removed.
            assertEquals(1, main.fragmentManager.getBackStackEntryCount());
            assertTrue(main.fragmentManager.findFragmentByTag("Home").isHidden());
        }
        nav(R.id.nav_fav);
        assertTrue(top() instanceof FavouriteFragment);
        nav(R.id.nav_gif);
        assertTrue(top() instanceof GifTabsFragment);
        nav(R.id.nav_cat);
        assertTrue(top() instanceof CategoriesFragment);
        assertEquals(main.getString(R.string.categories), barTitle());
        nav(R.id.nav_home);
        assertTrue(top() instanceof HomeFragment);
        // Choosing Home clears the back stack to zero entries.
        assertEquals(0, main.fragmentManager.getBackStackEntryCount());
    }

    // Jobs 14, 15: back pops a section to home; on home it asks to exit: Cancel stays, Exit closes.
    @Test
    public void backPopsThenAsksToExit() throws Exception {
        offline();
        start();
        nav(R.id.nav_cat);
        main.onBackPressed();
        // The looper is idled so the pop is committed before top is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof HomeFragment);
        assertEquals("Home", barTitle());
        assertTrue(top().isVisible());
        main.onBackPressed();
        AlertDialog d = dialog();
        assertEquals("Exit", title(d));
        // Negative is Cancel and keeps the activity. The next back press opens the dialog again,
        // read straight from ShadowDialog, and the positive Exit finishes the activity.
        click(d, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        click(((AlertDialog) ShadowDialog.getLatestDialog()), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    // Jobs 13, 14: a section picked two screens deep (Categories, a category) unwinds to home.
    @Test
    public void sectionFromTwoDeepUnwindsToHome() throws Exception {
        start();
        openACategory();
        // Categories followed by a category leaves two entries; choosing Latest from there
        // collapses the stack to one, so a single back reaches home.
        nav(R.id.nav_latest);
        assertEquals(1, main.fragmentManager.getBackStackEntryCount());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof HomeFragment);
        openACategory();
        // Choosing Home from two screens deep unwinds fully, so the very next back asks to exit.
        nav(R.id.nav_home);
        main.onBackPressed();
        assertEquals("Exit", title(dialog()));
    }

    /**
     * Opens Categories and waits until its grid holds four items, then taps the first. The
     * expected result is WallByCategoryFragment on top with a back stack two entries deep.
     */
    void openACategory() throws Exception {
        nav(R.id.nav_cat);
        RecyclerView grid = top().getView().findViewById(R.id.rv_cat);
        assertTrue(waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4));
        ListScreenTestBase.tap(grid, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof WallByCategoryFragment);
        assertEquals(2, main.fragmentManager.getBackStackEntryCount());
    }

    // Jobs 13h-j, 16: login/logout item and profile follow the login state; settings opens.
    @Test
    public void loginItemFollowsLoginState() throws Exception {
        // Login enabled and logged out: the item reads Login and Profile is hidden.
        AppConfig.loginEnabled = true;
        AppConfig.loggedIn = false;
        offline();
        start();
        assertEquals("Login", menu().findItem(R.id.nav_login).getTitle().toString());
        assertFalse(menu().findItem(R.id.nav_profile).isVisible());
        nav(R.id.nav_login);
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // "from"="app" is the value that, in LoginActivityTest, makes the login screen finish back
        // to its caller instead of opening MainActivity.
        assertEquals("app", login.getStringExtra("from"));
        nav(R.id.nav_setting);
        assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());

        AppConfig.loggedIn = true;
        AppConfig.user = new UserInfo("1", "Demo User", "user@example.com", "");
        // The menu is checked again after pause and resume on the same activity; nothing is
        // rebuilt.
        ctl.pause().resume();
        assertEquals("Logout", menu().findItem(R.id.nav_login).getTitle().toString());
        assertTrue(menu().findItem(R.id.nav_profile).isVisible());
        nav(R.id.nav_profile);
        assertEquals(ProfileActivity.class.getName(), started().getComponent().getClassName());
        nav(R.id.nav_login);
        // Logout asks for confirmation; the positive button clears loggedIn and starts
        // MainActivity again.
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(AppConfig.loggedIn);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());

        AppConfig.loginEnabled = false;
        ctl.pause().resume();
        // The flag is set back before the assertions, and the items stay hidden because the menu
        // was updated during the resume, when the flag was false.
        AppConfig.loginEnabled = true;
        assertFalse(menu().findItem(R.id.nav_login).isVisible());
        assertFalse(menu().findItem(R.id.nav_profile).isVisible());
    }
}
