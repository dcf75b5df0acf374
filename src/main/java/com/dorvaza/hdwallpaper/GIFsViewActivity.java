/*
 * Full-screen viewer for one GIF from AppConfig.gifList, chosen by the "position" extra. onCreate
 * lays a transparent toolbar over the content and then starts GifViewAspectRatioTask with this
 * activity and the position, which gives the task access to imageView and imageListener.
 */
package com.dorvaza.hdwallpaper;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class GIFsViewActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private int position =0;
    private com.dorvaza.utils.ImageHelper utils;
    SimpleDraweeView imageView;
    /**
     * Built once per activity and left package-private, like imageView, so other classes in this
     * package can use it.
     */
    ControllerListener<ImageInfo> imageListener = new AnimatedImageListener(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_view);

        toolbar = (Toolbar) findViewById(R.id.toolbar_gif_view);
        // From Lollipop on, the layout extends under a transparent status bar and the toolbar gets
        // full-width params with a 55-pixel top margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            RelativeLayout.LayoutParams bpparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bpparams.topMargin = 55;
            toolbar.setLayoutParams(bpparams);
        }
        utils = new com.dorvaza.utils.ImageHelper(this);
        utils.setTransparentStatusBar(getWindow());
        utils.setFullScreen(getWindow());

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Defaults to 0 when the extra is absent; this screen's key is "position", while the
        // details screen reads "pos".
        position = getIntent().getIntExtra("position",0);
        imageView = (SimpleDraweeView) findViewById(R.id.iv_gif_view);
        // The index travels as a string task parameter.
        new GifViewAspectRatioTask(this).execute(String.valueOf(position));
}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
