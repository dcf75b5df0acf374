/*
 * Robolectric tests of the wallpaper details screen. open() fetches the latest wallpapers through
 * the app's own WallpaperListTask against the stub server and copies them into the static
 * AppConfig.detailsList. It then starts the activity on page 2. The tests drive the ViewPager,
 * buttons, dialogs and tag list, then check the views, snackbars, toasts, files on external
 * storage, favourite and recent-history storage, and the reports the stub server recorded. Because
 * AppConfig is static and shared, the @After step waits for background requests to drain and
 * resets loggedIn.
 */
package com.dorvaza.hdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.ImageHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import app.wallpaper.item.PhotoItem;
import app.wallpaper.item.UserInfo;
import app.wallpaper.listener.WallpaperResponseListener;
import app.wallpaper.task.WallpaperListTask;

public class WallPaperDetailsActivityTest extends AppTestBase {
    /**
     * The controller is kept so a test can drive later lifecycle steps, such as pause and resume.
     */
    ActivityController<WallPaperDetailsActivity> ac;
    WallPaperDetailsActivity a;

    /** All wallpapers newest first (ids 15..1) into AppConfig.detailsList through WallpaperListTask; pos 2 = id 13. */
    void open() throws Exception {
        ArrayList<PhotoItem> all = new ArrayList<>();
        // The listener appends every returned item. onEmpty does nothing, so an empty reply leaves
        // the list empty and the wait below fails.
        new WallpaperListTask(new WallpaperResponseListener() {
            public void onEmpty() {}
            public void onResponse(String r, String s, String m, ArrayList<PhotoItem> l) { all.addAll(l); }
        }, new ImageHelper(RuntimeEnvironment.getApplication()).getApiRequest("get_latest", 0,
                "", "", "", "", "", "", "", "", "", "", "", "")).execute();
        assertTrue(waitFor(() -> !all.isEmpty()));
        // Clearing first stops entries from an earlier test from shifting the positions these
        // tests rely on.
        AppConfig.detailsList.clear();
        AppConfig.detailsList.addAll(all);
        // setup() runs create through resume, so the page and detail views are filled before open
        // returns.
        ac = Robolectric.buildActivity(WallPaperDetailsActivity.class, new Intent().putExtra("pos", 2)).setup();
        a = ac.get();
    }

    /** Lets this test's background requests end here, not in the next test. */
    @After
    public void settle() throws Exception {
        // The cast assumes the AsyncTask pool is a ThreadPoolExecutor. Once no task is active,
        // idling the main looper delivers the results they posted.
        waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        AppConfig.loggedIn = false;
    }

    static String snack(Activity a) {
        TextView t = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        // Returns null while no snackbar is shown, so callers can poll it inside waitFor.
        return t == null ? null : t.getText().toString();
    }

    static void tap(RecyclerView list, int i) {
        // An exact 1080×1920 measure and layout makes the layout manager create item views.
        // Without them, findViewByPosition has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View item = list.getLayoutManager().findViewByPosition(i);
        // The touch lands 2 px inside the item's top-left corner.
        float x = item.getLeft() + 2, y = item.getTop() + 2;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap for the item's click
        // handling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void click(int id) {
        a.findViewById(id).performClick();
    }

    void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    Intent started() throws Exception {
        // The test fails if no activity is started. Otherwise the intent is removed from the queue
        // and returned.
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void openShowsDetailsCountsViewAndKeepsHistory() throws Exception {
        AppConfig.loggedIn = false;
        open();
        PhotoItem w = AppConfig.detailsList.get(2);
        // The views count, category and tag count are joined into one string, so a single
        // assertion checks all three.
        assertEquals("55 Nature 2", text(R.id.tv_wall_details_views) + " " + text(R.id.tv_details_cat) + " " + a.tags.size());
        assertEquals(3.5f, ((RatingBar) a.findViewById(R.id.rating_wall_details)).getRating(), 0.01f);
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(View.GONE, a.findViewById(R.id.fav_report).getVisibility());
        // The resolution is filled in later, so the test waits for the form digits, "X", digits.
        assertTrue(waitFor(() -> text(R.id.tv_details_resolution).matches("\\d+X\\d+")));
        // Opening the page raised the item's views from the shown 55 to 56, while the downloads
        // count stays at 7.
        assertEquals("56 7", w.getTotalViews() + " " + text(R.id.tv_wall_details_downloads));
        assertEquals(w.getSize(), text(R.id.tv_details_size));
        // The newest recent entry is id 13 with the counted 56 views and the resolution, so
        // history stores the updated item.
        PhotoItem recent = new FavoriteStore(a).getRecentWallpapers("", "", "5").get(0);
        assertEquals("13 56 " + w.getResolution(), recent.getId() + " " + recent.getTotalViews() + " " + recent.getResolution());
    }

    @Test
    public void swipeShowsNextWallpaperAndTapOpensViewer() throws Exception {
        open();
        // Passing false skips the scroll animation, so the page change and its detail refresh
        // apply at once.
        a.viewPager.setCurrentItem(3, false);
        assertEquals("25 Animals parrot", text(R.id.tv_wall_details_views) + " " + text(R.id.tv_details_cat) + " " + a.tags.get(0));
        // The view count for page 3 rises from 25 to 26 in the background.
        assertTrue(waitFor(() -> "26".equals(AppConfig.detailsList.get(3).getTotalViews())));
        assertEquals(AppConfig.detailsList.get(3).getResolution(), text(R.id.tv_details_resolution));
        View page = null;
        // Children are not kept in page order, so the shown page is the child whose left edge
        // equals the pager's scroll offset.
        for (int i = 0; i < a.viewPager.getChildCount(); i++)
            if (a.viewPager.getChildAt(i).getLeft() == a.viewPager.getScrollX()) page = a.viewPager.getChildAt(i);
        page.findViewById(R.id.my_image_view).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WallPaperViewActivity.class.getName(), next.getComponent().getClassName());
        // The viewer receives the page index, 3, as its "position" extra.
        assertEquals(3, next.getIntExtra("position", -1));
    }

    @Test
    public void downloadAsksPermissionThenSavesOnceAndCounts() throws Exception {
        open();
        click(R.id.ll_download);
        // Without the storage permission, the first click only requests it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        grant();
        click(R.id.ll_download);
        // After the grant, the same click saves the file and confirms with a snackbar.
        assertTrue(waitFor(() -> "Wallpaper saved".equals(snack(a))));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "HD Wallpapers/Wallpapers/wall_13.png").length() > 0);
        // A successful save raises the downloads count from 7 to 8.
        assertTrue(waitFor(() -> "8".equals(text(R.id.tv_wall_details_downloads))));
        // Saving does not add a view, so the count stays at 56.
        assertEquals("56", AppConfig.detailsList.get(2).getTotalViews());
        // The file already exists, so a third click reports that instead of saving again.
        click(R.id.ll_download);
        assertTrue(waitFor(() -> "Wallpaper already saved".equals(snack(a))));
    }

    @Test
    public void droppedDownloadLeavesNoFileAndSavesOnRetry() throws Exception {
        open();
        grant();
        PhotoItem w = AppConfig.detailsList.get(2);
        // Same id 13, but the image URL comes from the inherited droppedDownloadUrl, so the
        // transfer fails partway.
        AppConfig.detailsList.set(2, new PhotoItem("13", "1", "Nature", droppedDownloadUrl("wall_13.png"), "", "", "1", "1", "1", "", "", "Portrait"));
        click(R.id.ll_download);
        assertTrue(waitFor(() -> "Please try again".equals(snack(a))));
        // A failed transfer must leave no partial file behind.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "HD Wallpapers/Wallpapers/wall_13.png").exists());
        // Putting the real item back lets the retry download the actual image.
        AppConfig.detailsList.set(2, w);
        click(R.id.ll_download);
        assertTrue(waitFor(() -> "Wallpaper saved".equals(snack(a))));
    }

    @Test
    public void shareSendsSavedFile() throws Exception {
        open();
        grant();
        click(R.id.ll_share);
        // The started intent carries the real send intent in EXTRA_INTENT, as a chooser does.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/jpeg", send.getAction() + " " + send.getType());
        assertSharesFile(a, send, "wall_13.png");
        // The share text must end with a link built from the app's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + a.getPackageName()));
    }

    @Test
    public void setAsOpensCropWithFileWithoutPermission() throws Exception {
        open();
        click(R.id.ll_setas);
        assertEquals(SetWallpaperActivity.class.getName(), started().getComponent().getClassName());
        // Set-as must open the crop screen without asking for storage permission.
        assertNull(shadowOf(a).getLastRequestedPermission());
        // cropUri points at the saved file for id 13.
        assertEquals("wall_13.png", new File(AppConfig.cropUri.getPath()).getName());
        assertTrue(AppConfig.wallpaperFile.length() > 0);
    }

    @Test
    public void likeTogglesFavouriteOfShownPage() throws Exception {
        open();
        click(R.id.button_wall_fav);
        assertTrue(a.favoriteManager.isFavorite("13"));
        a.viewPager.setCurrentItem(3);
        // The like button is shared by all pages, so on page 3 it shows that page's state, not
        // page 2's like.
        assertFalse(((com.like.LikeButton) a.findViewById(R.id.button_wall_fav)).isLiked());
        a.viewPager.setCurrentItem(2);
        // Back on page 2, a second click removes the favourite again.
        click(R.id.button_wall_fav);
        assertFalse(a.favoriteManager.isFavorite("13"));
    }

    @Test
    public void rateThenAlreadyRated() throws Exception {
        open();
        click(R.id.ll_rate);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog title is set after an async check, so the test waits for the prompt text.
        assertTrue(waitFor(() -> "Rate this wallpaper".equals(((TextView) d.findViewById(R.id.tv_rate_dialog)).getText().toString())));
        ((RatingBar) d.findViewById(R.id.rating_add)).setRating(0f);
        // Submitting with zero stars is refused with a toast, and the dialog stays open.
        d.findViewById(R.id.button_submit_rating).performClick();
        assertEquals("Please select a rating", ShadowToast.getTextOfLatestToast());
        ((RatingBar) d.findViewById(R.id.rating_add)).setRating(1f);
        d.findViewById(R.id.button_submit_rating).performClick();
        assertTrue(waitFor(() -> !d.isShowing()));
        RatingBar bar = a.findViewById(R.id.rating_wall_details);
        // The expected value treats the old 3.5 as an average of two votes, so one 1-star vote
        // gives (3.5×2+1)/3 ≈ 2.67, with a 0.5 tolerance.
        assertEquals((3.5f * 2 + 1) / 3, bar.getRating(), 0.5f);
        float avg = bar.getRating();
        assertEquals(1f, Float.parseFloat(AppConfig.detailsList.get(2).getUserRate()), 0.01f);
        click(R.id.ll_rate);
        Dialog d2 = ShadowDialog.getLatestDialog();
        // The item now holds a user rate, so the dialog shows the thanks text straight away.
        assertEquals("Thanks for rating!", ((TextView) d2.findViewById(R.id.tv_rate_dialog)).getText().toString());
        d2.findViewById(R.id.iv_rate_close).performClick();
        assertFalse(d2.isShowing());
        // Resetting the local user rate to "0" makes the dialog rely on the server, which still
        // reports this user's rating of 1.
        AppConfig.detailsList.get(2).setUserRate("0");
        click(R.id.ll_rate);
        Dialog d3 = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> "Thanks for rating!".equals(((TextView) d3.findViewById(R.id.tv_rate_dialog)).getText().toString())));
        assertEquals(1f, ((RatingBar) d3.findViewById(R.id.rating_add)).getRating(), 0.01f);
        // Resubmitting is refused with a snackbar containing "already", and the average stays the
        // same.
        d3.findViewById(R.id.button_submit_rating).performClick();
        assertTrue(waitFor(() -> String.valueOf(snack(a)).contains("already")));
        assertEquals(avg, bar.getRating(), 0.01f);
    }

    @Test
    public void reportShownWhenLoggedInAndKeptByServer() throws Exception {
        // The report button is shown only to a logged-in user, and this user's id, "1", must
        // appear in the stored report.
        AppConfig.loggedIn = true;
        AppConfig.user = new UserInfo("1", "Demo User", "user@example.com", "5550100");
        open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fav_report).getVisibility());
        // The report targets page 3, so the expected item id is taken from position 3.
        a.viewPager.setCurrentItem(3, false);
        click(R.id.fav_report);
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText text = sheet.findViewById(R.id.et_report);
        // A single space counts as empty and is refused.
        text.setText(" ");
        sheet.findViewById(R.id.button_report_submit).performClick();
        assertEquals("Please enter your report", ShadowToast.getTextOfLatestToast());
        text.setText("blurry");
        sheet.findViewById(R.id.button_report_submit).performClick();
        assertTrue(waitFor(() -> !sheet.isShowing()));
        assertEquals("Report sent. Thank you", ShadowToast.getTextOfLatestToast());
        // The first report the stub server recorded is checked field by field: item id, type, user
        // id and text.
        assertEquals(AppConfig.detailsList.get(3).getId() + " wallpaper 1 blurry", String.join(" ", api.reports().get(0).get("item_id"),
                api.reports().get(0).get("type"), api.reports().get(0).get("user_id"), api.reports().get(0).get("text")));
        AppConfig.loggedIn = false;
        // Pausing and resuming re-reads the login state and hides the report button again.
        ac.pause().resume();
        assertEquals(View.GONE, a.findViewById(R.id.fav_report).getVisibility());
    }

    @Test
    public void tagTapSearchesWallpapersAndHomeCloses() throws Exception {
        open();
        // The tag at index 1 is "snow"; tapping it stores the search text and opens the search
        // screen.
        tap(a.findViewById(R.id.rv_tags), 1);
        assertEquals("snow", AppConfig.searchText);
        assertEquals(SearchWallActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The toolbar home item finishes the screen.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineKeepsHistoryButSendsNothing() throws Exception {
        AppConfig.loggedIn = true;
        AppConfig.user = new UserInfo("1", "Demo User", "user@example.com", "5550100");
        open();
        // The network is removed only after opening, so the page change below still records
        // history locally.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.viewPager.setCurrentItem(4);
        // Moving to page 4 makes id 11 the newest recent entry, even offline.
        assertEquals("11", new FavoriteStore(a).getRecentWallpapers("", "", "1").get(0).getId());
        click(R.id.ll_rate);
        Dialog d = ShadowDialog.getLatestDialog();
        ((RatingBar) d.findViewById(R.id.rating_add)).setRating(3f);
        d.findViewById(R.id.button_submit_rating).performClick();
        // While offline, rating is refused with a snackbar and the report is refused with a toast.
        assertTrue(waitFor(() -> "No internet connection".equals(snack(a))));
        click(R.id.fav_report);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_report)).setText("x");
        sheet.findViewById(R.id.button_report_submit).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Neither request reached the stub server.
        assertTrue(api.reports().isEmpty());
    }
}
