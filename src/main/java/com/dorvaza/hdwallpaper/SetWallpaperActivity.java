/*
 * Lets the user crop the image at AppConfig.cropUri and set it as a wallpaper. onCreate loads the
 * image into the crop view and wires the back and apply buttons. showSetOptions opens a bottom
 * sheet whose home, lock and both-screens rows each have their own listener. WallpaperSetTask
 * takes "home", "lock" or "all" as its first argument. It crops on the UI thread, writes the
 * wallpaper in the background, then shows a toast and closes the screen if the write succeeded.
 */
package com.dorvaza.hdwallpaper;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ImageHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SetWallpaperActivity extends AppCompatActivity {

    /**
     * Written in onPreExecute and read in doInBackground; WallpaperSetTask is the only code shown
     * that sets it.
     */
    Bitmap bitmap;
    ImageHelper helper;
    BottomSheetDialog bottomSheet;

    ProgressDialog progressDialog;

    CropImageView cropView;
    FloatingActionButton applyButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Each call builds and shows a new sheet and replaces bottomSheet. The rows are looked up only
     * after show(), and the sheet's container is made transparent so the inflated layout's own
     * background shows.
     */
    public void showSetOptions() {
        View view = getLayoutInflater().inflate(R.layout.layout_set_wall_op, null);
        bottomSheet = new BottomSheetDialog(SetWallpaperActivity.this);
        bottomSheet.setContentView(view);
        bottomSheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheet.show();

        final TextView home = (TextView) bottomSheet.findViewById(R.id.tv_set_home);
        final TextView lock = (TextView) bottomSheet.findViewById(R.id.tv_set_lock);
        final TextView all = (TextView) bottomSheet.findViewById(R.id.tv_set_all);

        home.setOnClickListener(new SetHomeClickListener(this));
        lock.setOnClickListener(new SetLockClickListener(this));
        all.setOnClickListener(new SetAllClickListener(this));
    }

    /**
     * The result is a string flag: "1" when the wallpaper manager accepted the bitmap and "0" when
     * it threw.
     */
    class WallpaperSetTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {

            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            try {
                // The offset steps are reset to zero before any bitmap is written.
                wallpaperManager.setWallpaperOffsetSteps(0.0f, 0.0f);
                // Since Android N the home and lock screens can be set separately through flags;
                // "all" uses the plain call. Any other string matches no case, so nothing is
                // written, yet the method still returns "1".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    switch (strings[0]) {
                        case "home":
                            // A null crop hint uses the whole bitmap, and true allows the system
                            // to back up this wallpaper.
                            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                            break;
                        case "lock":
                            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                            break;
                        case "all":
                            wallpaperManager.setBitmap(bitmap);
                            break;
                    }
                } else {
                    // Before Android N there are no per-screen flags, so the requested target is
                    // ignored.
                    wallpaperManager.setBitmap(bitmap);
                }
                return "1";
            } catch (Exception e) {
                e.printStackTrace();
                return "0";

            }
        }

        @Override
        protected void onPostExecute(String s) {
            // On success the toast is followed by finish(); on failure the user stays on the crop
            // screen to try again. The dialog is dismissed in both cases.
            if (s.equals("1")) {
                Toast.makeText(SetWallpaperActivity.this, getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(SetWallpaperActivity.this, getString(R.string.err_set_wall), Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            // The crop is taken here, on the UI thread, because the crop view must not be read
            // from the background thread. doInBackground relies on this bitmap already being set.
            bitmap = cropView.getCroppedImage();
            super.onPreExecute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setwallpaper);
        helper = new ImageHelper(this);
        helper.setTransparentStatusBar(getWindow());
        helper.setFullScreen(getWindow());

        // The dialog must exist before any WallpaperSetTask runs, because onPreExecute shows it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        ImageView back = (ImageView) findViewById(R.id.iv_back_crop);
        back.setOnClickListener(new CropBackClickListener(this));
        cropView = (CropImageView) findViewById(R.id.iv_crop);
        applyButton = (FloatingActionButton) findViewById(R.id.button_setwallpaper);
        // The image loads asynchronously, so the crop view may still be empty if apply is tapped
        // too early.
        cropView.setImageUriAsync(AppConfig.cropUri);
        applyButton.setOnClickListener(new ApplyClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
