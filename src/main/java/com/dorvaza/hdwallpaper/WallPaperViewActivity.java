/*
 * onCreate builds the ImageHelper, reads the index and loads the wallpaper's URL into the zoomable
 * view through a Fresco controller that reports to WallPaperViewImageListener.
 * AppConfig.detailsList must already hold the wallpapers when this screen starts, since the item
 * is read from it by that index. WallpaperActionTask downloads on a background thread and, for
 * "set", hands the file to the crop screen through AppConfig.wallpaperFile and AppConfig.cropUri
 * rather than the intent.
 */
package com.dorvaza.hdwallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.bosong.frescozoomablelib.zoomable.ZoomableDraweeView;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ImageHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Full-screen, zoomable view of one wallpaper of AppConfig.detailsList; its index comes in the
 * "position" extra. Dragging the unzoomed image down a quarter of the screen closes it
 * (ZoomDismissListener), and the set button downloads the wallpaper and opens the crop screen.
 */
public class WallPaperViewActivity extends AppCompatActivity {

    ImageHelper utils;
    ZoomableDraweeView imageView;
    CircularProgressBar progressBar;
    Button setButton;
    /**
     * Starts at 0, the same value a missing "position" extra gives.
     */
    int position = 0;
    int screenHeight;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_view);
        // The set button's clicks come back to WallPaperViewItemClickListener through the helper.
        utils = new ImageHelper(this, new WallPaperViewItemClickListener(this));
        utils.setTransparentStatusBar(getWindow());
        utils.setFullScreen(getWindow());
        screenHeight = utils.getScreenHeight();
        // Without the extra this is 0, the first wallpaper of the list.
        position = getIntent().getIntExtra("position", 0);

        imageView = findViewById(R.id.iv_wall_view);
        progressBar = findViewById(R.id.pb_wall_view);
        setButton = findViewById(R.id.button_wall_view_set);

        Uri uri = Uri.parse(utils.getImageUrl(AppConfig.detailsList.get(position).getImage(), getString(R.string.details)));
        PipelineDraweeControllerBuilder request = Fresco.newDraweeControllerBuilder().setUri(uri);
        request.setControllerListener(new WallPaperViewImageListener(this));
        imageView.setController(request.build());
        // A drag down on the unzoomed image closes the screen.
        imageView.setOnSwipeDownListener(new ZoomDismissListener(this));
        setButton.setOnClickListener(new WallPaperViewSetClickListener(this));
    }

    /**
     * Downloads a wallpaper to the app's Wallpapers folder (a file already there is reused), has
     * the media scanner list a new file, and for "set" opens SetWallpaperActivity with it.
     */
    class WallpaperActionTask extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        String action;
        /**
         * Set in doInBackground once the URL has parsed and read in onPostExecute. If the URL
         * cannot be parsed it stays null, but the result is then "0" and it is not used.
         */
        File file;

        WallpaperActionTask(String action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built in onPreExecute because that runs on the UI thread, before the background work
            // starts.
            progressDialog = new ProgressDialog(WallPaperViewActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strArr) {
            try {
                URL url = new URL(strArr[0].replace("http://", "https://"));
                String path = url.getPath();
                // The folder is external storage, then the app's name, then "Wallpapers". mkdirs'
                // result is ignored because the folder may already exist.
                File dir = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/Wallpapers");
                dir.mkdirs();
                file = new File(dir, path.substring(path.lastIndexOf('/') + 1));
                if (file.exists()) {
                    // "2" means the file is reused with no download and no media scan.
                    // onPostExecute treats it like "1".
                    return "2";
                }
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                FileOutputStream outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    // Checked once per chunk of up to 4096 bytes. A cancelled task returns null
                    // without flushing or scanning.
                    if (isCancelled()) {
                        inputStream.close();
                        outputStream.close();
                        return null;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                // Only a newly downloaded file reaches this line, so only new files are scanned;
                // ViewScanListener receives the scan's result.
                MediaScannerConnection.scanFile(WallPaperViewActivity.this, new String[]{file.getAbsolutePath()}, null, new ViewScanListener(this));
                return "1";
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as a failed connection or a failed write, ends here as "0".
                return "0";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // "1" and "2" both mean the file is on disk. Anything else shows a please-try-again
            // message.
            if ("1".equals(result) || "2".equals(result)) {
                // Any action other than "set" only keeps the downloaded file.
                if (action.equals("set")) {
                    // The file reaches SetWallpaperActivity through AppConfig, not the intent.
                    AppConfig.wallpaperFile = file;
                    AppConfig.cropUri = Uri.fromFile(file);
                    startActivity(new Intent(WallPaperViewActivity.this, SetWallpaperActivity.class));
                }
            } else {
                Toast.makeText(WallPaperViewActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
