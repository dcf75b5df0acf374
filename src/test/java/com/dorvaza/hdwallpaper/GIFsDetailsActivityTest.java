/*
 * Tests the GIF details screen: shown counts, rating and tags, paging, opening full screen,
 * download, share, favourites, rating, reporting and tag search. Before each test, loadGifs fills
 * the shared AppConfig.gifList from the local API server and the activity opens at position 2, so
 * most checks concern index 2, the GIF with id "3". Results are read from views, toasts,
 * snackbars, started intents and the reports the server recorded. waitFor covers the requests the
 * screen makes in the background. Tests change static AppConfig flags, so open resets hideReport
 * and loggedIn before each run.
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
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ImageHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import app.wallpaper.item.UserInfo;
import app.wallpaper.item.WallItem;
import app.wallpaper.listener.GifListener;
import app.wallpaper.task.GifTask;

public class GIFsDetailsActivityTest extends AppTestBase {
    /**
     * The controller is kept so a test can drive lifecycle steps, such as pause and resume, on the
     * same activity.
     */
    ActivityController<GIFsDetailsActivity> ac;
    GIFsDetailsActivity a;

    /** Fills AppConfig.gifList with the server's latest GIFs (newest first: ids 5..1) through GifTask. */
    static void loadGifs() throws Exception {
        // A one-element array lets the anonymous listener set the flag that waitFor polls.
        boolean[] done = {false};
        new GifTask(new GifListener() {
            public void onStart() {}
            public void onResult(String r, String s, String m, ArrayList<WallItem> gifs) {
                // Clearing and refilling changes the contents of the one shared list instead of
                // replacing it.
                AppConfig.gifList.clear();
                AppConfig.gifList.addAll(gifs);
                done[0] = true;
            }
        }, new ImageHelper(RuntimeEnvironment.getApplication()).getApiRequest("get_latest_gif", 0,
                "", "", "", "", "", "", "", "", "", "", "", "")).execute();
        // Fails the calling test if the GIFs do not arrive within waitFor's limit of about 10
        // seconds.
        assertTrue(waitFor(() -> done[0]));
    }

    /**
     * Returns the text of a snackbar currently attached to the window's decor view, or null when
     * none is shown.
     */
    static String snack(Activity a) {
        TextView t = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    @Before
    public void open() throws Exception {
        AppConfig.hideReport = false;
        AppConfig.loggedIn = false;
        loadGifs();
        // "pos" 2 opens the third GIF in the list, which has id "3".
        ac = Robolectric.buildActivity(GIFsDetailsActivity.class, new Intent().putExtra("pos", 2)).setup();
        a = ac.get();
    }

    private TextView text(int id) {
        return a.findViewById(id);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void openShowsDetailsAndCountsView() throws Exception {
        // The resolution field is filled only after background work, so the test waits for it
        // before reading the other fields.
        assertTrue(waitFor(() -> text(R.id.tv_details_resolution).length() > 0));
        WallItem gif = AppConfig.gifList.get(2);
        assertEquals("3", gif.getId());
        // The list item now reports 261 views while the screen shows 260, so the screen shows the
        // count from before this view was added to the item.
        assertEquals("261", gif.getTotalViews());
        assertEquals("260", text(R.id.tv_wall_details_views).getText().toString());
        assertEquals("61", text(R.id.tv_wall_details_downloads).getText().toString());
        assertTrue(gif.getResolution().matches("\\d+X\\d+"));
        assertEquals(gif.getSize(), text(R.id.tv_details_size).getText().toString());
        // The tolerance allows for the rating bar snapping to its step size.
        assertEquals(4.5f, ((RatingBar) a.findViewById(R.id.rating_wall_details)).getRating(), 0.3f);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_tags)).getAdapter().getItemCount());
        // The set-as row is expected to be hidden on the GIF screen.
        assertEquals(View.GONE, a.findViewById(R.id.ll_setas).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fav_report).getVisibility());
    }

    @Test
    public void reportHiddenByFlagOnResume() {
        // The flag is set only after setup, so hiding the report button after a pause and resume
        // shows that onResume reads it.
        AppConfig.hideReport = true;
        ac.pause().resume();
        assertEquals(View.GONE, a.findViewById(R.id.fav_report).getVisibility());
    }

    @Test
    public void swipeShowsNextGif() throws Exception {
        // Changing the page updates the tags and the shown views for item 3 at once.
        a.viewPager.setCurrentItem(3);
        assertEquals("rain", a.tags.get(0));
        assertEquals("90", text(R.id.tv_wall_details_views).getText().toString());
        // The item's own count rises from 90 to 91 only after a server reply, hence the wait.
        assertTrue(waitFor(() -> "91".equals(AppConfig.gifList.get(3).getTotalViews())));
        assertEquals(AppConfig.gifList.get(3).getResolution(), text(R.id.tv_details_resolution).getText().toString());
    }

    @Test
    public void tapGifOpensFullScreen() {
        // The pager keeps neighbouring pages as children too; the page whose left edge equals the
        // pager's scroll position is the one on screen, so only its image is tapped.
        for (int i = 0; i < a.viewPager.getChildCount(); i++) {
            View page = a.viewPager.getChildAt(i);
            if (page.getLeft() == a.viewPager.getScrollX()) page.findViewById(R.id.imagegif).performClick();
        }
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GIFsViewActivity.class.getName(), next.getComponent().getClassName());
        // The full-screen activity receives the index under the key "position", not the "pos" key
        // used to open this screen.
        assertEquals(2, next.getIntExtra("position", -1));
    }

    @Test
    public void downloadSavesOnceAndCounts() throws Exception {
        // Granting the write permission up front skips the permission request checked in
        // downloadWithoutPermissionAsks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.ll_download);
        File f = new File(Environment.getExternalStorageDirectory(), "HD Wallpapers/GIFs/gif_3.gif");
        assertTrue(waitFor(() -> "GIF saved".equals(snack(a))));
        assertTrue(f.length() > 0);
        // The item's download count rises from 61 to 62 once the server has counted the download.
        assertTrue(waitFor(() -> "62".equals(AppConfig.gifList.get(2).getTotalDownloads())));
        // A second tap finds the saved file and reports it instead of downloading again.
        click(R.id.ll_download);
        assertTrue(waitFor(() -> "GIF already saved".equals(snack(a))));
    }

    @Test
    public void droppedDownloadLeavesNoFileAndSavesOnRetry() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WallItem gif = AppConfig.gifList.get(2);
        // Swaps in an item with the same id whose URL replies with a cut-off chunked body, so the
        // download fails partway through.
        AppConfig.gifList.set(2, new WallItem("3", droppedDownloadUrl("gif_3.gif"), "1", "1", "1", "1", "fire"));
        click(R.id.ll_download);
        assertTrue(waitFor(() -> "Please try again".equals(snack(a))));
        // The partly written file must be removed, or a retry would find it and report it as
        // already saved.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "HD Wallpapers/GIFs/gif_3.gif").exists());
        // Putting the original item back shows that a retry can save to the same path after the
        // failure.
        AppConfig.gifList.set(2, gif);
        click(R.id.ll_download);
        assertTrue(waitFor(() -> "GIF saved".equals(snack(a))));
    }

    @Test
    public void downloadWithoutPermissionAsks() {
        click(R.id.ll_download);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Without the permission, no dialog opens; only the permission request is made.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareSendsGifFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.ll_share);
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        // The started activity is a chooser, and the actual send intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", send.getType());
        assertSharesFile(a, send, "gif_3.gif");
    }

    @Test
    public void likeTogglesFavourite() {
        click(R.id.button_gif_fav);
        assertTrue(a.favManager.isGifFavorite("3"));
        a.viewPager.setCurrentItem(1);
        // After paging to item 1, the like button reflects that item's state, not the one liked on
        // item 2.
        assertFalse(((com.like.LikeButton) a.findViewById(R.id.button_gif_fav)).isLiked());
        a.viewPager.setCurrentItem(2);
        click(R.id.button_gif_fav);
        assertFalse(a.favManager.isGifFavorite("3"));
    }

    @Test
    public void rateThenAlreadyRated() throws Exception {
        click(R.id.ll_rate);
        Dialog d = ShadowDialog.getLatestDialog();
        TextView title = d.findViewById(R.id.tv_rate_dialog);
        // The dialog title is set from the server's reply, so the test waits for the not-yet-rated
        // title.
        assertTrue(waitFor(() -> "Rate this GIF".equals(title.getText().toString())));
        ((RatingBar) d.findViewById(R.id.rating_add)).setRating(0f);
        d.findViewById(R.id.button_submit_rating).performClick();
        // A rating of zero is refused on the device with a toast, without sending anything.
        assertEquals("Please select a rating", ShadowToast.getTextOfLatestToast());
        ((RatingBar) d.findViewById(R.id.rating_add)).setRating(2f);
        d.findViewById(R.id.button_submit_rating).performClick();
        assertTrue(waitFor(() -> !d.isShowing()));
        String avg = AppConfig.gifList.get(2).getAverageRating();
        // The new average is the old one weighted by 9 earlier ratings plus this one: (4.7 × 9 +
        // 2) / 10 = 4.43.
        assertEquals((4.7f * 9 + 2) / 10, Float.parseFloat(avg), 0.05f);
        assertEquals(Float.parseFloat(avg), ((RatingBar) a.findViewById(R.id.rating_wall_details)).getRating(), 0.5f);
        // Reloading from the server brings in the user's stored rating, so the next dialog knows
        // this GIF was rated.
        loadGifs();
        click(R.id.ll_rate);
        Dialog d2 = ShadowDialog.getLatestDialog();
        TextView title2 = d2.findViewById(R.id.tv_rate_dialog);
        assertTrue(waitFor(() -> "Thanks for rating!".equals(title2.getText().toString())));
        // The dialog shows the rating given before, 2.
        assertEquals(2f, ((RatingBar) d2.findViewById(R.id.rating_add)).getRating(), 0.01f);
        ((RatingBar) d2.findViewById(R.id.rating_add)).setRating(5f);
        d2.findViewById(R.id.button_submit_rating).performClick();
        // String.valueOf turns a missing snackbar into "null", so contains cannot throw while the
        // test waits.
        assertTrue(waitFor(() -> String.valueOf(snack(a)).contains("already")));
        // The refused second rating leaves the average unchanged.
        assertEquals(avg, AppConfig.gifList.get(2).getAverageRating());
    }

    @Test
    public void reportNeedsTextAndLogin() throws Exception {
        // Changing page without smooth scrolling makes item 1 current at once, so the report
        // targets it.
        a.viewPager.setCurrentItem(1, false);
        click(R.id.fav_report);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Report this GIF", ((TextView) sheet.findViewById(R.id.tv_report)).getText().toString());
        EditText text = sheet.findViewById(R.id.et_report);
        // Whitespace-only text counts as empty and is refused with a toast.
        text.setText("  ");
        sheet.findViewById(R.id.button_report_submit).performClick();
        assertEquals("Please enter your report", ShadowToast.getTextOfLatestToast());
        text.setText("broken");
        sheet.findViewById(R.id.button_report_submit).performClick();
        // A logged-out submit opens a separate login dialog instead of sending the report.
        Dialog login = ShadowDialog.getLatestDialog();
        assertNotSame(sheet, login);
        ((androidx.appcompat.app.AlertDialog) login).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Nothing reached the server while the user was logged out.
        assertTrue(api.reports().isEmpty());
        AppConfig.loggedIn = true;
        AppConfig.user = new UserInfo("1", "Demo User", "user@example.com", "5550100");
        // The same sheet, still holding "broken", is submitted again after logging in.
        sheet.findViewById(R.id.button_report_submit).performClick();
        assertTrue(waitFor(() -> !sheet.isShowing()));
        assertEquals("Report sent. Thank you", ShadowToast.getTextOfLatestToast());
        // Joined with spaces, the recorded fields must read the item's id, "gif", the user id 1
        // and the report text.
        assertEquals(AppConfig.gifList.get(1).getId() + " gif 1 broken", String.join(" ", api.reports().get(0).get("item_id"),
                api.reports().get(0).get("type"), api.reports().get(0).get("user_id"), api.reports().get(0).get("text")));
    }

    @Test
    public void offlineRateAndReportRefused() throws Exception {
        // Removing the active network makes both rating and reporting take their offline paths.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.ll_rate);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_submit_rating).performClick();
        assertTrue(waitFor(() -> "No internet connection".equals(snack(a))));
        AppConfig.loggedIn = true;
        click(R.id.fav_report);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_report)).setText("broken");
        sheet.findViewById(R.id.button_report_submit).performClick();
        // The offline report is refused with a toast, while the offline rating used a snackbar.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The user rating stays "0", so the offline rating was not stored.
        assertEquals("0", AppConfig.gifList.get(2).getUserRating());
        assertTrue(api.reports().isEmpty());
    }

    @Test
    public void tagTapSearchesGifs() {
        RecyclerView tags = a.findViewById(R.id.rv_tags);
        // Measuring and laying out the list gives its children positions, which the touch point is
        // taken from.
        tags.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 1080, 200);
        View second = tags.getChildAt(1);
        // A point 2 pixels inside the second tag's top-left corner.
        float x = second.getLeft() + 2, y = second.getTop() + 2;
        long t = SystemClock.uptimeMillis();
        // A down and an up event at the same point, 50 ms apart, make a tap.
        tags.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        tags.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The second tag is "funny"; tapping it sets the search text and opens the GIF search
        // screen.
        assertEquals("funny", AppConfig.searchText);
        assertEquals(SearchGIFActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeArrowCloses() {
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }
}
