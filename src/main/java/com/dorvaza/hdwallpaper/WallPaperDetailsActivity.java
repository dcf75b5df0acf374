/*
 * Shows a swipeable pager over the shared AppConfig.detailsList, starting at the index passed as
 * the "pos" extra, with counts, tags, rating, favourite and report controls for the item on
 * screen. In onCreate, loadWallpaper starts a WallpaperDetailsLoader, which posts a request in the
 * background and writes the returned downloads, resolution and size back into the list item, the
 * labels and favoriteManager. showRatingDialog and showReportSheet build the dialogs, and
 * sendRating and sendReport send requests for the current pager item. WallpaperDownloadTask caches
 * an image under external storage and then saves it, hands the file to SetWallpaperActivity
 * through AppConfig, or shares it through a FileProvider. Most methods index AppConfig.detailsList
 * by viewPager.getCurrentItem(), so the list must stay in place while this screen is open.
 */
package com.dorvaza.hdwallpaper;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.like.LikeButton;

import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.EndlessScrollListener;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.ImageHelper;
import com.dorvaza.utils.ServerClient;
import com.dorvaza.utils.ClickHelper;

import app.adapter.TagAdapter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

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

public class WallPaperDetailsActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    /**
     * Built in onCreate with a WallpaperActionListener; every request, formatting, network check,
     * message and ad call in this class goes through this helper.
     */
    ImageHelper appUtils;
    ImageHelper utilsHelper;
    RelativeLayout rootLayout;
    TextView categoryText, resolutionText, sizeText, viewsText, downloadsText;
    Dialog ratingDialog;
    RatingBar ratingBar;
    Toolbar toolbar;
    ViewPager viewPager;
    String deviceId;

    FavoriteStore favoriteManager;
    /**
     * Index from the "pos" extra, used to fill the header views in onCreate and not changed when
     * the pager moves; code that must follow the page on screen reads viewPager.getCurrentItem()
     * instead.
     */
    int position;
    BottomSheetDialog reportSheet;
    LikeButton favButton;
    LikeButton favReportButton;
    LinearLayout downloadButton, setAsButton, shareButton, rateButton;
    RecyclerView tagsRecycler;
    ArrayList<String> tags;
    LinearLayoutManager tagsLayoutManager;
    TagAdapter tagsAdapter;
    /**
     * Shared by the request in checkPermission and the guard in onRequestPermissionsResult, so
     * both must keep the same value.
     */
    final int PERMISSION_REQUEST_CODE = 102;
    LinearLayout adContainer;

    /**
     * Builds the rating dialog for the page on screen. The dialog's rating bar starts at 1 and is
     * then filled either from the server, through RateTask and WallpaperRatingCallback, or from
     * the rating stored on the list item.
     */
    final void showRatingDialog() {
        ratingDialog = new Dialog(this);
        ratingDialog.requestWindowFeature(1);
        ratingDialog.setContentView(R.layout.layout_rating);
        ImageView ivClose = ratingDialog.findViewById(R.id.iv_rate_close);
        RatingBar ratingbar = ratingDialog.findViewById(R.id.rating_add);
        ratingbar.setRating(1.0f);
        Button btnSubmit = ratingDialog.findViewById(R.id.button_submit_rating);
        TextView tvRate = ratingDialog.findViewById(R.id.tv_rate_dialog);
        String android_id = Settings.Secure.getString(getContentResolver(), "android_id");

        // A user rate of "0" on the list item counts as no stored rating, so the server is asked
        // by android_id and wallpaper id. Any other value must parse as a float, or parseFloat
        // throws.
        if (AppConfig.detailsList.get(viewPager.getCurrentItem()).getUserRate().equals("0")) {
            new app.wallpaper.task.RateTask(new WallpaperRatingCallback(this, ratingbar, tvRate),
                    appUtils.getApiRequest("get_wallpaper_rate", 0, android_id, "", "", "", AppConfig.detailsList.get(viewPager.getCurrentItem()).getId(), "", "", "", "", "", "", ""))
                    .execute();
        } else {
            tvRate.setText(getString(R.string.thanks_for_rating));
            ratingbar.setRating(Float.parseFloat(AppConfig.detailsList.get(viewPager.getCurrentItem()).getUserRate()));
        }

        ivClose.setOnClickListener(new WallpaperDismissClickListener(this));
        // Submit receives this dialog's own rating bar, not the ratingBar field that shows the
        // average on the main screen.
        btnSubmit.setOnClickListener(new WallpaperRateClickListener(this, ratingbar));

        ratingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ratingDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ratingDialog.show();
        // Set after show(); -1 makes the dialog window span the full width and -2 wraps its
        // height.
        ratingDialog.getWindow().setLayout(-1, -2);
    }

    /**
     * Opens the report sheet. The submit button is looked up only after show(), and its listener
     * is handed the report text field.
     */
    final void showReportSheet() {
        View inflate = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_report, null);

        reportSheet = new BottomSheetDialog(this);
        reportSheet.setContentView(inflate);
        // design_bottom_sheet is the Material library's container inside the dialog window;
        // clearing its background leaves only the inflated layout's own background visible.
        View findView = reportSheet.getWindow().findViewById(R.id.design_bottom_sheet);
        findView.setBackgroundResource(android.R.color.transparent);
        reportSheet.show();
        Button buttonSubmit = reportSheet.findViewById(R.id.button_report_submit);
        EditText etReport = reportSheet.findViewById(R.id.et_report);
        buttonSubmit.setBackground(appUtils.createButtonBackground(getResources().getColor(R.color.colorPrimary)));
        buttonSubmit.setOnClickListener(new ReportSubmitClickListener(this, etReport));
    }

    /**
     * Posts a wallpaper_rate request carrying str as the rating, the device id and the current
     * pager item's id; the new progress dialog and str go to RatingSubmitCallback with it.
     */
    void sendRating(String str) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        new app.wallpaper.task.RatingSubmitTask(
                new RatingSubmitCallback(this, progressDialog, str),
                appUtils.getApiRequest("wallpaper_rate", 0, deviceId, "", "", "", AppConfig.detailsList.get(viewPager.getCurrentItem()).getId(), str, "", "", "", "", "", ""))
                .execute();

    }

    /**
     * Shows a count in the format appUtils.formatNumber gives. Null or text that does not parse as
     * a double is caught and printed, and the old text stays in place.
     */
    final void setViews(String str) {
        try {
            viewsText.setText(appUtils.formatNumber(Double.valueOf(Double.parseDouble(str))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDownloads(String str) {
        try {
            downloadsText.setText(appUtils.formatNumber(Double.valueOf(Double.parseDouble(str))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a network only a toast is shown and nothing is sent. With one, the report text str
     * goes out with the current item's id and the type "wallpaper".
     */
    public void sendReport(String str) {
        if (appUtils.isNetworkAvailable()) {
            // The report reads the logged-in user's id, so AppConfig.user must be set.
            new app.wallpaper.task.ReportTask(new ReportCallback(this),
                    appUtils.getApiRequest("user_report", 0, "", "", "", str, AppConfig.detailsList.get(viewPager.getCurrentItem()).getId(), "", "", "", "", "", AppConfig.user.getId(), "wallpaper"))
                    .execute();
        } else {
            Toast.makeText(this, getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context with ViewPump, so views inflated by this activity pass through
        // its inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * Reads the page on screen, so it only works once viewPager has been assigned in onCreate.
     */
    public void updateLikeState() {
        favButton.setLiked(favoriteManager.isFavorite(AppConfig.detailsList.get(viewPager.getCurrentItem()).getId()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_details);
        // The device's ANDROID_ID from Settings.Secure, sent as the identifier in rating requests.
        deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
        toolbar = findViewById(R.id.toolbar_wall_details);
        // Status bar colour 0 is fully transparent. The toolbar's new layout params replace those
        // from the XML, keeping only full width, wrapped height and the top margin.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(1280);
            getWindow().setStatusBarColor(0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = 55;
            toolbar.setLayoutParams(layoutParams);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        favoriteManager = new FavoriteStore(this);
        utilsHelper = new ImageHelper(this);
        appUtils = new ImageHelper(this, new WallpaperActionListener(this));
        appUtils.setFullScreen(getWindow());
        appUtils.setTransparentStatusBar(getWindow());
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Index into AppConfig.detailsList; a missing "pos" extra opens the first item.
        position = getIntent().getIntExtra("pos", 0);

        adContainer = findViewById(R.id.ll_adView);
        favReportButton = findViewById(R.id.fav_report);
        rootLayout = findViewById(R.id.rl);
        favButton = findViewById(R.id.button_wall_fav);
        downloadButton = findViewById(R.id.ll_download);
        shareButton = findViewById(R.id.ll_share);
        rateButton = findViewById(R.id.ll_rate);
        setAsButton = findViewById(R.id.ll_setas);
        viewsText = findViewById(R.id.tv_wall_details_views);
        downloadsText = findViewById(R.id.tv_wall_details_downloads);
        categoryText = findViewById(R.id.tv_details_cat);
        resolutionText = findViewById(R.id.tv_details_resolution);
        sizeText = findViewById(R.id.tv_details_size);
        ratingBar = findViewById(R.id.rating_wall_details);
        // Runs before viewPager is assigned below. That works because loadWallpaper uses only the
        // index, and the loader's onPostExecute, which reads viewPager, is posted to the main
        // thread and so runs after onCreate returns.
        loadWallpaper(position);
        appUtils.showBannerAd(adContainer);
        tagsRecycler = findViewById(R.id.rv_tags);
        tagsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tagsRecycler.setLayoutManager(tagsLayoutManager);
        tagsRecycler.setItemAnimator(new DefaultItemAnimator());
        // Tags come as one comma-separated string, so "a,b,c" gives three entries. Copying them
        // into an ArrayList makes the list resizable, which the Arrays.asList view is not.
        tags = new ArrayList<>(Arrays.asList(AppConfig.detailsList.get(position).getTags().split(",")));
        tagsAdapter = new TagAdapter(tags);
        tagsRecycler.setAdapter(tagsAdapter);
        setViews(AppConfig.detailsList.get(position).getTotalViews());
        categoryText.setText(AppConfig.detailsList.get(position).getCategoryName());
        // Unlike setViews, this parse is not guarded, so the average rating must be a float string
        // such as "3.5".
        ratingBar.setRating(Float.parseFloat(AppConfig.detailsList.get(position).getAverageRating()));
        WallpaperPagerAdapter wallpaperPagerAdapter = new WallpaperPagerAdapter();
        viewPager = findViewById(R.id.vp_wall_details);
        viewPager.setAdapter(wallpaperPagerAdapter);
        // The pager gets its adapter first and is then moved to the requested index, so swiping
        // starts from that item.
        viewPager.setCurrentItem(position);
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        rateButton.setOnClickListener(new WallpaperRatingOpenListener(this));
        setAsButton.setOnClickListener(new SetClickListener(this));
        favButton.setOnLikeListener(new LikeButtonListener(this));
        // Called only after setCurrentItem, since it reads the pager's current item.
        updateLikeState();

        // Added after setCurrentItem, so the first jump to position happens before this listener
        // is attached.
        viewPager.addOnPageChangeListener(new WallPaperPageListener(this));

        tagsRecycler.addOnItemTouchListener(new ClickHelper(this, new WallTagClickListener(this)));
        favReportButton.setOnClickListener(new WallpaperReportOpenListener(this));

        updateFavReportVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // A cancelled permission request delivers empty arrays, and other request codes belong to
        // other requests, so both cases return at once.
        if (i != PERMISSION_REQUEST_CODE || iArr.length <= 0) return;
        int i2 = iArr[0];
    }

    /**
     * Passes the item at index i to favoriteManager.addWallpaper. With a network it also starts a
     * WallpaperDetailsLoader with an empty type, which adds one view; without one nothing is
     * fetched. Any exception, such as an index outside the list, is caught and printed.
     */
    void loadWallpaper(int i) {
        RequestBody postData;
        try {
            favoriteManager.addWallpaper(AppConfig.detailsList.get(i));
            if (appUtils.isNetworkAvailable()) {
                postData = appUtils.getApiRequest("get_single_wallpaper", 0, "", "", "", "", AppConfig.detailsList.get(i).getId(), "", "", "", "", "", "", "");
                new WallpaperDetailsLoader("", i, postData).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one page per list item; each page loads the details-size image with Fresco and gets a
     * PositionClickListener that holds its index.
     */
    class WallpaperPagerAdapter extends PagerAdapter {
        private LayoutInflater inflter = getLayoutInflater();
        final WallPaperDetailsActivity activity = WallPaperDetailsActivity.this;

        WallpaperPagerAdapter() {

        }

        @Override
        public int getCount() {
            // Pages map one to one onto the shared AppConfig.detailsList, so that list must not
            // change size while the pager is shown.
            return AppConfig.detailsList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as its key, so a page matches its key
            // only when both are the same view.
            return view.equals(obj);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, final int i) {
            View inflate = inflter.inflate(R.layout.layout_vp_wall, viewGroup, false);
            SimpleDraweeView myImageView = inflate.findViewById(R.id.my_image_view);
            CircularProgressBar progress = inflate.findViewById(R.id.pb_wall_details);
            Uri small1 = Uri.parse(appUtils.getImageUrl(AppConfig.detailsList.get(i).getImage(), getString(R.string.details)));

            PipelineDraweeControllerBuilder request = Fresco.newDraweeControllerBuilder().setUri(small1);
            request.setCallerContext("ZoomableApp-MyPagerAdapter");
            // This page's progress bar goes to ProgressHidingListener, which the Fresco controller
            // notifies as the image loads.
            request.setControllerListener(new ProgressHidingListener(this, progress));

            myImageView.setController(request.build());
            myImageView.setOnClickListener(new PositionClickListener(this, i));
            // The page has to be added to the container here, because PagerAdapter keeps only the
            // returned key; destroyItem removes that same view.
            viewGroup.addView(inflate, 0);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView((View) obj);
        }
    }

    /**
     * Fetches one wallpaper's details and stores them in AppConfig.detailsList at the given
     * position, in the labels and in favoriteManager; type "download" skips the view-count
     * increment.
     */
    private class WallpaperDetailsLoader extends AsyncTask<String, Void, String> {
        /**
         * The constructor starts the fields from the item, so a failed request stores its
         * resolution, size and download values unchanged.
         */
        String resolution, size, totalDownloads;
        String type = "";
        int position;
        /**
         * The request body posted to AppConfig.baseUrl.
         */
        RequestBody callback;

        WallpaperDetailsLoader(String type, int position, RequestBody callback) {
            this.type = type;
            this.position = position;
            this.callback = callback;
            resolution = AppConfig.detailsList.get(position).getResolution();
            size = AppConfig.detailsList.get(position).getSize();
            totalDownloads = AppConfig.detailsList.get(position).getTotalDownloads();
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strArr) {
            String response = ServerClient.send(AppConfig.baseUrl, callback);
            try {
                JSONArray jSONArray = new JSONObject(response).getJSONArray("HD_WALLPAPER");
                // Each element overwrites the three fields, so with several elements the last one
                // wins. An empty "HD_WALLPAPER" array or a parse failure keeps the values the
                // constructor took from the item.
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject c = jSONArray.getJSONObject(i);
                    totalDownloads = c.getString("total_download");
                    resolution = c.getString("resolution");
                    size = c.getString("size");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The index travels to onPostExecute as a string; for example, 3 becomes "3" and is
            // parsed back there.
            return String.valueOf(position);
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            int i = Integer.parseInt(s);
            AppConfig.detailsList.get(i).setTotalDownloads(totalDownloads);
            setDownloads(totalDownloads);
            downloadsText.setText(totalDownloads);

            // Any type except "download" counts one view, so "41" becomes "42". getTotalViews must
            // hold an integer string, or parseInt throws here.
            if (!this.type.equals("download")) {
                int i2 = Integer.parseInt(AppConfig.detailsList.get(i).getTotalViews());
                AppConfig.detailsList.get(i).setTotalViews("" + (i2 + 1));
            }

            // Only the page on screen updates these labels, so a result for a page already swiped
            // away changes the list but not the screen.
            if (position == viewPager.getCurrentItem()) {
                resolutionText.setText(resolution);
                sizeText.setText(size);
            }
            AppConfig.detailsList.get(i).setResolution(resolution);
            AppConfig.detailsList.get(i).setSize(size);
            // The item's updated views, downloads, resolution and size are written to
            // favoriteManager under its id.
            favoriteManager.updateWallpaperDetails(
                    AppConfig.detailsList.get(i).getId(),
                    AppConfig.detailsList.get(i).getTotalViews(),
                    AppConfig.detailsList.get(i).getTotalDownloads(),
                    AppConfig.detailsList.get(i).getResolution(),
                    AppConfig.detailsList.get(i).getSize());
        }

    }

    private void updateFavReportVisibility() {
        if (AppConfig.loggedIn) {
            favReportButton.setVisibility(View.VISIBLE);
        } else {
            favReportButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when write access is already granted or the device is below API 23, where
     * permissions are granted at install. Otherwise it asks for the permission and returns false,
     * so the caller has to act again after the user answers.
     */
    public Boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

        return false;
    }

    @Override
    protected void onResume() {
        // AppConfig.loggedIn is static and read again on each resume, so the report button follows
        // a login or logout made on another screen.
        if (favReportButton != null) {
            updateFavReportVisibility();
        }
        super.onResume();
    }

    /**
     * Downloads an image to a file and then acts on it by action: "save", "set", or any other
     * value for sharing.
     */
    public class WallpaperDownloadTask extends AsyncTask<String, String, String> {
        URL url;
        private ProgressDialog progressDialog;
        String action;
        File file;

        WallpaperDownloadTask(String action) {
            this.action = action;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(WallPaperDetailsActivity.this, 3);
            if (action.equals("save")) {
                progressDialog.setMessage(getResources().getString(R.string.downloading_wallpaper));
            } else {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
            }
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        protected String doInBackground(String... strArr) {
            try {
                String replace = strArr[0].replace("http://", "https://");
                url = new URL(replace);
                String path = url.getPath();
                // The file name is the last path segment, "b.jpg" in that example; getPath leaves
                // out any query string.
                String substring = path.substring(path.lastIndexOf('/') + 1);
                // This local file is the folder; this.file is the target inside it.
                File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/Wallpapers");
                file.mkdirs();
                this.file = new File(file, substring);
                // A file with that name that already exists skips the download and returns "2", so
                // a later save, set or share reuses it.
                if (!this.file.exists()) {
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
                    httpsURLConnection.setDoInput(true);
                    httpsURLConnection.connect();
                    InputStream inputStream = httpsURLConnection.getInputStream();
                    FileOutputStream fileOutputStream = new FileOutputStream(this.file);
                    byte[] bArr = new byte[4096];
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read == -1) {
                            break;
                        } else if (isCancelled()) {
                            // The partial file is removed, so a later run does not reuse it.
                            inputStream.close();
                            fileOutputStream.close();
                            this.file.delete();
                            return null;
                        } else {
                            fileOutputStream.write(bArr, 0, read);
                        }
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // Only saved images go to the media scanner; files fetched for set or share
                    // are not scanned.
                    if (action.equals("save")) {
                        MediaScannerConnection.scanFile(WallPaperDetailsActivity.this, new String[]{this.file.getAbsolutePath()}, null, new DetailsScanListener(this));
                    }
                    return "1";
                }
                return "2";
            } catch (Exception e) {
                e.printStackTrace();
                // A download cut short leaves no partial file to be taken as already downloaded.
                if (this.file != null) this.file.delete();
                return "0";
            }
        }


        @Override
        protected void onPostExecute(String result) {
            // "0" means the download failed. A cancelled task never reaches here, because
            // AsyncTask calls onCancelled instead.
            if (result.equals("1") || result.equals("2")) {
                // 0 = save, 1 = set as wallpaper, anything else = share
                String str = action;
                // c starts at a value that matches neither case below. The hash test only picks a
                // branch and the equals check decides, so any other action falls through to
                // sharing.
                char c = 65535;
                int hashCode = str.hashCode();
                if (hashCode != 113762) {
                    switch (hashCode) {
                        case 3522941:
                            if (str.equals("save")) {
                                c = 0;
                                break;
                            }
                            break;
                    }
                } else if (str.equals("set")) {
                    c = 1;
                }
                Intent intent;
                switch (c) {
                    case 0:
                        // On "2" the file was already there and nothing is counted. On "1" a
                        // WallpaperDetailsLoader of type "download" sends the download request and
                        // updates the count without adding a view.
                        if (result.equals("2")) {
                            appUtils.showMessage(rootLayout, getResources().getString(R.string.wallpaper_already_saved));
                        } else {
                            if (appUtils.isNetworkAvailable()) {
                                new WallpaperDetailsLoader("download", viewPager.getCurrentItem(), appUtils.getApiRequest("download_wallpaper", 0, "", "", "", "", AppConfig.detailsList.get(viewPager.getCurrentItem()).getId(), "", "", "", "", "", "", "")).execute();
                            }
                            appUtils.showMessage(rootLayout, getResources().getString(R.string.wallpaper_saved));
                        }
                        break;
                    case 1:
                        // The file reaches SetWallpaperActivity through static AppConfig fields,
                        // not through the intent.
                        AppConfig.wallpaperFile = file;
                        AppConfig.cropUri = Uri.fromFile(AppConfig.wallpaperFile);
                        intent = new Intent(WallPaperDetailsActivity.this, SetWallpaperActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        // Other apps get the file through the app's FileProvider, since a file URI
                        // may not leave the app from Android 7 on.
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(WallPaperDetailsActivity.this, getPackageName() + ".fileprovider", this.file));
                        // The read grant lets the receiving app open the content URI of the shared
                        // file.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The share text is the app's message, its name and a Play Store link
                        // built from the package name.
                        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.get_more_wall) + "\n" + getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_wallpaper)));

                        progressDialog.dismiss();
                }
            } else {
                appUtils.showMessage(rootLayout, getResources().getString(R.string.please_try_again));
            }
            progressDialog.dismiss();
        }

    }
}
