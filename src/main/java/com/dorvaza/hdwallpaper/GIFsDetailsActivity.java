/*
 * Shows a swipeable pager of the GIFs held in AppConfig.gifList, opening at the index passed in
 * the "pos" extra, with panels for views, downloads, rating, resolution, size and tags.
 * GifDetailsLoader fetches one item's details off the main thread and writes them back into the
 * shared list and the favorites store, so other readers of those stores see the refreshed values.
 * Saving and sharing go through GifDownloadTask, which writes the GIF under external storage and
 * then either scans it into the media store or opens a share chooser. Rating and reporting open
 * dialogs whose server calls run in separate task classes with callbacks into this activity. Most
 * per-item lookups index AppConfig.gifList by the pager's current item, so that list must keep its
 * entries while this screen is open.
 */
package com.dorvaza.hdwallpaper;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.like.LikeButton;
import com.squareup.picasso.Picasso;
import com.dorvaza.utils.AppConfig;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.adapter.TagAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class GIFsDetailsActivity extends AppCompatActivity {

    private TextView viewsText, downloadsText;
    /**
     * Favorites store that updateLikeState reads and GifDetailsLoader writes refreshed counts,
     * resolution and size into, keyed by item ID.
     */
    com.dorvaza.utils.FavoriteStore favManager;
    /**
     * Helper used for network checks, API request bodies, number formatting, messages and the
     * banner ad; it is built with a DownloadShareListener bound to this activity.
     */
    com.dorvaza.utils.ImageHelper utils;
    ProgressDialog progressDialog;

    private LinearLayout downloadButton, favLayout, setAsButton, shareButton, rateButton;
    private LikeButton favButton;
    private LikeButton favReportButton;
    /**
     * Device ID read once in onCreate and sent with rating submissions.
     */
    private String androidId;
    private Toolbar toolbar;
    ViewPager viewPager;
    /**
     * Index from the "pos" extra; it drives only the first fetch, the first tags and the opening
     * page, while later code reads viewPager.getCurrentItem().
     */
    private int position;
    /**
     * Request code that onRequestPermissionsResult matches against.
     */
    final private int permissionRequestCode = 102;
    RelativeLayout mainLayout;
    Dialog ratingDialog;
    RatingBar ratingBar;
    TextView resolutionText, sizeText;

    private RecyclerView tagsRecycler;
    TagAdapter tagsAdapter;
    /**
     * List object handed to tagsAdapter, so any change to it needs an adapter notify call before
     * the RecyclerView shows it.
     */
    ArrayList<String> tags;
    BottomSheetDialog reportSheet;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that layout inflation for this activity goes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_details);
        androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        favManager = new com.dorvaza.utils.FavoriteStore(this);
        utils = new com.dorvaza.utils.ImageHelper(this, new DownloadShareListener(this));
        utils.setTransparentStatusBar(getWindow());

        toolbar = (Toolbar) findViewById(R.id.toolbar_wall_details);
        // From Lollipop on, the layout extends under a transparent status bar, and the toolbar
        // gets full-width params with a 55-pixel top margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            RelativeLayout.LayoutParams bpparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bpparams.topMargin = 55;
            toolbar.setLayoutParams(bpparams);
        }
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Defaults to 0 when the extra is missing; an index past the end of AppConfig.gifList
        // throws on the lookups below and aborts onCreate.
        position = getIntent().getIntExtra("pos", 0);

        /*Adview*/
        LinearLayout adView = findViewById(R.id.ll_adView);
        favReportButton = findViewById(R.id.fav_report);
        mainLayout = (RelativeLayout) findViewById(R.id.rl);
        favButton = (LikeButton) findViewById(R.id.button_gif_fav);
        downloadButton = (LinearLayout) findViewById(R.id.ll_download);
        shareButton = (LinearLayout) findViewById(R.id.ll_share);
        rateButton = (LinearLayout) findViewById(R.id.ll_rate);
        favLayout = (LinearLayout) findViewById(R.id.ll_fav);
        setAsButton = (LinearLayout) findViewById(R.id.ll_setas);

        viewsText = (TextView) findViewById(R.id.tv_wall_details_views);
        resolutionText = (TextView) findViewById(R.id.tv_details_resolution);
        sizeText = (TextView) findViewById(R.id.tv_details_size);
        downloadsText = (TextView) findViewById(R.id.tv_wall_details_downloads);
        ratingBar = (RatingBar) findViewById(R.id.rating_wall_details);

        // The fetch runs asynchronously, so its results arrive after the panels below have been
        // filled from the stored values.
        loadGifDetails(position);
        utils.showBannerAd(adView);

        favLayout.setVisibility(View.VISIBLE);
        // GIFs have no set-as-wallpaper action on this screen, so that button is hidden and the
        // favorite layout shown.
        setAsButton.setVisibility(View.GONE);

        tagsRecycler = (RecyclerView) findViewById(R.id.rv_tags);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tagsRecycler.setLayoutManager(llm);
        tagsRecycler.setItemAnimator(new DefaultItemAnimator());
        // Tags are stored as one comma-separated string; for example "funny,cat" becomes ["funny",
        // "cat"], and an empty string yields one empty tag because split keeps a single element.
        tags = new ArrayList<>(Arrays.asList(AppConfig.gifList.get(position).getTags().split(",")));
        tagsAdapter = new TagAdapter(tags);
        tagsRecycler.setAdapter(tagsAdapter);

        setViews(AppConfig.gifList.get(position).getTotalViews());
        // Float.parseFloat throws on a non-numeric average rating, and nothing here catches it.
        ratingBar.setRating(Float.parseFloat(AppConfig.gifList.get(position).getAverageRating()));
        GifPagerAdapter wallpaperAdapter = new GifPagerAdapter();
        viewPager = (ViewPager) findViewById(R.id.vp_wall_details);
        viewPager.setAdapter(wallpaperAdapter);
        // The adapter must be set before setCurrentItem, or the pager has no pages to select.
        viewPager.setCurrentItem(position);
        downloadButton.setOnClickListener(new GifDownloadClickListener(this));
        shareButton.setOnClickListener(new GifShareClickListener(this));
        favButton.setOnLikeListener(new LikeListener(this));
        rateButton.setOnClickListener(new GifRatingOpenListener(this));
        // Reads the pager's current item, so it has to run after setCurrentItem above.
        updateLikeState();
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Tag taps are caught by an item touch listener on the RecyclerView, not by click
        // listeners on each tag view.
        tagsRecycler.addOnItemTouchListener(new com.dorvaza.utils.ClickHelper(this, new TagClickListener(this)));
        favReportButton.setOnClickListener(new GifReportOpenListener(this));
        updateFavVisibility();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wallpaper, menu);
        // Reuses the wallpaper menu but hides its set-wallpaper entry, which this screen does not
        // offer.
        menu.findItem(R.id.menu_setwall).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0) {
                int res = grantResults[0];
            }
        }
    }

    /**
     * Formats the count through utils.formatNumber; a non-numeric string is caught and the old
     * text stays.
     */
    private void setDownloads(String downloads) {
        try {
            this.downloadsText.setText(utils.formatNumber(Double.parseDouble(downloads)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private so listener classes in this package can refresh the views counter;
     * unparsable input leaves the text unchanged.
     */
    final void setViews(String views) {
        try {
            viewsText.setText(utils.formatNumber(Double.parseDouble(views)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new rating dialog on each call and keeps it in ratingDialog for the close and
     * submit listeners bound below.
     */
    final void showRatingDialog() {
        ratingDialog = new Dialog(this);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.layout_rating);
        ImageView imageView = (ImageView) ratingDialog.findViewById(R.id.iv_rate_close);
        final RatingBar ratingBar = (RatingBar) ratingDialog.findViewById(R.id.rating_add);
        // Starts at one star; the server reply or the stored user rating below may replace it.
        ratingBar.setRating(1f);
        final Button button = (Button) ratingDialog.findViewById(R.id.button_submit_rating);
        final TextView title = (TextView) ratingDialog.findViewById(R.id.tv_rate_dialog);
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // A stored user rating of "0" triggers a server lookup whose RatingUpdateCallback gets the
        // bar and title; any other value is shown directly with the thanks title.
        if (AppConfig.gifList.get(viewPager.getCurrentItem()).getUserRating().equals("0")) {
            RequestBody httpRequest = utils.getApiRequest("get_gif_rate", 0, android_id, "", "", "", AppConfig.gifList.get(viewPager.getCurrentItem()).getId(), "", "", "", "", "", "", "");
            new app.wallpaper.task.RateTask(new RatingUpdateCallback(this, ratingBar, title), httpRequest).execute();
        } else {
            title.setText(getString(R.string.thanks_for_rating));
            ratingBar.setRating(Float.parseFloat(AppConfig.gifList.get(viewPager.getCurrentItem()).getUserRating()));
        }

        imageView.setOnClickListener(new RatingCloseClickListener(this));
        button.setOnClickListener(new RatingSubmitClickListener(this, ratingBar));
        ratingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ratingDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ratingDialog.show();
        // The window size is set after show(), because a Dialog applies its window layout when
        // shown and would override an earlier setting.
        ratingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Does nothing when offline; any exception, such as an index outside the list, is printed and
     * swallowed.
     */
    void loadGifDetails(int pos) {
        try {
            if (utils.isNetworkAvailable()) {
                new GifDetailsLoader("", pos, utils.getApiRequest("get_single_gif", 0, "", "", "", "", AppConfig.gifList.get(pos).getId(), "", "", "", "", "", "", "")).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress dialog is created here but not shown; it goes to GifRatingCallback along with a
     * request carrying androidId, the current GIF's ID and the chosen rate.
     */
    void submitRating(String rate) {
        ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.loading));
        RequestBody httpRequest = utils.getApiRequest("gif_rate", 0, androidId, "", "", "", AppConfig.gifList.get(viewPager.getCurrentItem()).getId(), rate, "", "", "", "", "", "");
        new app.wallpaper.task.RatingSubmitTask(new GifRatingCallback(this, pd), httpRequest).execute();
    }

    /**
     * Driven only by AppConfig.hideReport; onResume calls it again so a change to the flag made
     * while this screen was hidden shows on return.
     */
    private void updateFavVisibility() {
        if (AppConfig.hideReport)
            favReportButton.setVisibility(View.GONE);
        else
            favReportButton.setVisibility(View.VISIBLE);
    }

    final void showReportSheet() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the bottom sheet supplies the container when the
        // view is set as its content.
        View view = inflater.inflate(R.layout.layout_report, null);
        reportSheet = new BottomSheetDialog(this);
        reportSheet.setContentView(view);
        // Clears the sheet container's default background so only the inflated layout's own
        // background is visible.
        reportSheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        reportSheet.show();

        Button button = (Button) reportSheet.findViewById(R.id.button_report_submit);
        final EditText editText = (EditText) reportSheet.findViewById(R.id.et_report);
        TextView textView = (TextView) reportSheet.findViewById(R.id.tv_report);
        textView.setText(getString(R.string.report_gif_));

        button.setBackground(utils.createButtonBackground(getResources().getColor(R.color.colorPrimary)));
        // The EditText itself is passed on, so the listener reads the message at tap time rather
        // than now.
        button.setOnClickListener(new ReportClickListener(this, editText));
    }

    /**
     * Offline, nothing is sent and only a toast is shown.
     */
    public void sendReport(String message) {
        if (utils.isNetworkAvailable()) {
            // Reports the GIF on the pager's current page. AppConfig.user must be non-null here.
            RequestBody httpRequest = utils.getApiRequest("user_report", 0, "", "", "", message, AppConfig.gifList.get(viewPager.getCurrentItem()).getId(), "", "", "", "", "", AppConfig.user.getId(), "gif");
            // StatusTask performs the request and reports the outcome to GifReportCallback.
            new app.wallpaper.task.StatusTask(new GifReportCallback(this), httpRequest).execute();
        } else
            Toast.makeText(this, getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        // Refreshes the report button's visibility each time the screen comes back to the front.
        if (favReportButton != null)
            updateFavVisibility();
        super.onResume();
    }

    /**
     * Fetches one GIF's details in the background, then on the main thread stores downloads,
     * resolution and size in AppConfig.gifList and the favorites store. An action of "download"
     * marks a run after a save and skips the view increment; any other action counts the run as
     * one view.
     */
    private class GifDetailsLoader extends AsyncTask<String, Void, String> {
        RequestBody gifRequest;
        String downloads, resolution, size, action = "";
        /**
         * Fixed at creation, so a reply for a page the user has already left still updates that
         * item.
         */
        int position;

        GifDetailsLoader(String action, int position, RequestBody gifRequest) {
            this.action = action;
            this.position = position;
            this.gifRequest = gifRequest;
            // A failed or unparsable reply writes back the values the item already has.
            downloads = AppConfig.gifList.get(position).getTotalDownloads();
            resolution = AppConfig.gifList.get(position).getResolution();
            size = AppConfig.gifList.get(position).getSize();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Blocking request on the worker thread; a reply that is not valid JSON throws inside
            // the try below.
            String json = com.dorvaza.utils.ServerClient.send(AppConfig.baseUrl, gifRequest);

            try {
                JSONObject mainJson = new JSONObject(json);
                JSONArray jsonArray = mainJson.getJSONArray("HD_WALLPAPER");
                JSONObject objJson;
                // If the array holds several objects, the last one wins. An empty array or an
                // unparsable response leaves all three fields as the item had them.
                for (int i = 0; i < jsonArray.length(); i++) {
                    objJson = jsonArray.getJSONObject(i);
                    downloads = objJson.getString("total_download");
                    resolution = objJson.getString("resolution");
                    size = objJson.getString("size");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The position travels back as a string because the task's result type is String.
            return String.valueOf(position);
        }

        @Override
        protected void onPostExecute(String pos) {
            super.onPostExecute(pos);
            int p = Integer.parseInt(pos);
            AppConfig.gifList.get(p).setTotalDownloads(downloads);
            setDownloads(downloads);

            // For example a stored "41" views becomes "42"; Integer.parseInt throws on a
            // non-integer count here.
            if (!action.equals("download")) {
                int views = Integer.parseInt(AppConfig.gifList.get(p).getTotalViews());
                views = views + 1;
                AppConfig.gifList.get(p).setTotalViews("" + views);
            }

            // Only the visible page's text views are updated, but the list entry is updated in
            // every case so later reads get the new values.
            if (position == viewPager.getCurrentItem()) {
                resolutionText.setText(resolution);
                sizeText.setText(size);
            }

            AppConfig.gifList.get(p).setResolution(resolution);
            AppConfig.gifList.get(p).setSize(size);
            // Copies the refreshed views, downloads, resolution and size into the favorites store
            // under the item's ID.
            favManager.updateItem(AppConfig.gifList.get(p).getId(), AppConfig.gifList.get(p).getTotalViews(), AppConfig.gifList.get(p).getTotalDownloads(), AppConfig.gifList.get(p).getResolution(), AppConfig.gifList.get(p).getSize());
        }
    }

    /**
     * Creates one page per entry of AppConfig.gifList, each a SimpleDraweeView filled by Picasso
     * and then passed with its position to GifAspectRatioTask and to a click listener.
     */
    class GifPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        /**
         * Outer activity reference, reachable by the listener and task classes that receive this
         * adapter.
         */
        final GIFsDetailsActivity activity = GIFsDetailsActivity.this;

        GifPagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, final int position, @NonNull Object object) {
            // The key object is the page view itself, so removing it from the container is the
            // whole cleanup.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = inflater.inflate(R.layout.layout_vp_gif, container, false);
            final SimpleDraweeView draweeView = view.findViewById(R.id.imagegif);
            Picasso.get().load(AppConfig.gifList.get(position).getImage()).into(draweeView);
            new GifAspectRatioTask(this, draweeView).execute(String.valueOf(position));
            draweeView.setOnClickListener(new GifItemOpenClickListener(this, position));
            // The inflated view is both added and returned as the page key, which is why
            // isViewFromObject can compare the two directly.
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view.equals(object);
        }

        @Override
        public int getCount() {
            return AppConfig.gifList.size();
        }

    }

    /**
     * Downloads the GIF at params[0] into <external storage>/<app name>/GIFs, reusing a file
     * already there, then by action either reports a save ("save") or opens a share chooser (any
     * other action). The worker returns "1" for a fresh download, "2" for an existing file and "0"
     * on failure.
     */
    public class GifDownloadTask extends AsyncTask<String, String, String> {
        /**
         * Decoded only when the action is "set" and the file already exists.
         */
        Bitmap bitmap = null;
        /**
         * Shadows the activity's progressDialog; this one belongs to a single run of the task.
         */
        private ProgressDialog progressDialog;
        URL url;
        File file;
        String action;

        GifDownloadTask(String action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(GIFsDetailsActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            if (action.equals("save"))
                progressDialog.setMessage(getResources().getString(R.string.downloading_gif));
            else
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        // returns "1" when downloaded, "2" when the file already exists, "0" on failure
        @Override
        protected String doInBackground(String... params) {
            try {
                String url_string = params[0].replace("http://", "https://");

                url = new URL(url_string);
                String path = url.getPath();
                // The last path segment becomes the file name, so path "/a/b.gif" gives "b.gif",
                // and that name is what the existence check below looks for.
                String idStr = path.substring(path.lastIndexOf('/') + 1);

                File dir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/GIFs");
                // The result of mkdirs is not checked; if the folder is missing, FileOutputStream
                // throws and the outer catch returns "0".
                dir.mkdirs();
                file = new File(dir, idStr);
                // A file with this name already present skips the network and returns "2".
                if (!file.exists()) {
                    try {
                        final HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                        urlConnection.setDoInput(true);
                        urlConnection.connect();
                        InputStream in = urlConnection.getInputStream();
                        FileOutputStream fos = new FileOutputStream(file);

                        // Copies in 4 KB chunks so a cancel request is seen between reads.
                        byte[] buffer = new byte[1024 * 4];
                        int len = 0;

                        while ((len = in.read(buffer)) != -1) {
                            // A cancelled run returns null, and AsyncTask then calls onCancelled
                            // instead of onPostExecute. The partial file is removed, so a later
                            // run does not take it as already saved.
                            if (isCancelled()) {
                                in.close();
                                fos.close();
                                file.delete();
                                return null;
                            }
                            fos.write(buffer, 0, len);
                        }

                        fos.flush();
                        fos.close();
                        // Only saves are passed to the media scanner so they show up in gallery
                        // apps; shared files are handed out through the FileProvider instead.
                        if (action.equals("save"))
                            MediaScannerConnection.scanFile(GIFsDetailsActivity.this, new String[]{file.getAbsolutePath()}, null, new MediaScanListener(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A download cut short leaves no partial file behind.
                        file.delete();
                        return "0";
                    }
                    return "1";
                } else {
                    if (action.equals("set"))
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    return "2";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // A fresh download and an existing file both count as success; "0" shows a try-again
            // message.
            if (result.equals("1") || result.equals("2")) {
                switch (action) {
                    case "save":
                        if (result.equals("2"))
                            utils.showMessage(mainLayout, getResources().getString(R.string.gif_already_saved));
                        else {
                            if (utils.isNetworkAvailable()) {
                                // Only a fresh save is reported to the server, and the "download"
                                // action makes the loader refresh the downloads count without
                                // adding a view.
                                new GifDetailsLoader("download", viewPager.getCurrentItem(), utils.getApiRequest("download_gif", 0, "", "", "", "", AppConfig.gifList.get(viewPager.getCurrentItem()).getId(), "", "", "", "", "", "", "")).execute();
                            }
                            utils.showMessage(mainLayout, getResources().getString(R.string.gif_saved));
                        }
                        break;

                    // Every action other than "save" shares the file, whether it was just
                    // downloaded or already on disk.
                    default:
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/gif");
                        // Other apps get the file through the app's FileProvider, since a file URI
                        // may not leave the app from Android 7 on.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(GIFsDetailsActivity.this, getPackageName() + ".fileprovider", file));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.get_more_gif) + "\n" + getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_wallpaper)));
                        progressDialog.dismiss();
                        break;
                }
            } else
                utils.showMessage(mainLayout, getResources().getString(R.string.please_try_again));
            progressDialog.dismiss();
        }

    }

    /**
     * Sets the heart from the favorites store for the GIF on the current page, so it must be
     * called again after the page changes.
     */
    public void updateLikeState() {
        favButton.setLiked(favManager.isGifFavorite(AppConfig.gifList.get(viewPager.getCurrentItem()).getId()));
    }

    /**
     * Returns false only on API 23 and later when write permission is missing, after requesting
     * it; the grant arrives later in onRequestPermissionsResult and this method does not rerun the
     * caller's action. Below API 23 it always returns true.
     */
    public Boolean checkPermission() {
        Boolean isPermissionGranted = true;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode);

                isPermissionGranted = false;
            }
        }
        return isPermissionGranted;
    }

}
