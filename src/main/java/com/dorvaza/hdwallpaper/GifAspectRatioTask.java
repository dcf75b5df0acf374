/*
 * Sizes one pager page's SimpleDraweeView to its GIF's aspect ratio, then loads that GIF into it
 * with Fresco and plays it automatically. The ratio is found on a background thread, either from
 * the stored resolution or, when none is stored, by fetching the image with Picasso.
 */
package com.dorvaza.hdwallpaper;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.dorvaza.utils.AppConfig;

import java.io.IOException;

class GifAspectRatioTask extends AsyncTask<String, String, String> {
    final GIFsDetailsActivity.GifPagerAdapter adapter;
    float aspectRatio;
    final SimpleDraweeView view;

    GifAspectRatioTask(GIFsDetailsActivity.GifPagerAdapter pagerAdapter, SimpleDraweeView simpleDraweeView) {
        this.adapter = pagerAdapter;
        this.view = simpleDraweeView;
    }

    /**
     * params[0] is the GIF's index in AppConfig.gifList as a decimal string, and it is returned
     * unchanged so that onPostExecute knows which entry to load.
     */
    @Override
    protected String doInBackground(String... params) {
        if (AppConfig.gifList.get(Integer.parseInt(params[0])).getResolution().equals("")) {
            try {
                // Picasso's get() blocks until the bitmap arrives, which is allowed here because
                // this runs off the main thread; spaces in the URL become %20 first.
                Bitmap bitmap = Picasso.get().load(AppConfig.gifList.get(Integer.parseInt(params[0])).getImage().replace(" ", "%20")).get();
                this.aspectRatio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
            } catch (IOException e) {
                // If the fetch fails, aspectRatio keeps its default of 0 and the portrait branch
                // below is taken.
                e.printStackTrace();
            }
        } else {
            // resolution is stored as "<width>X<height>"
            String[] s = AppConfig.gifList.get(Integer.parseInt(params[0])).getResolution().split("X");
            // For example, "1920X1080" gives 1.777… and "1080X1920" gives 0.5625.
            this.aspectRatio = Float.parseFloat(s[0]) / Float.parseFloat(s[1]);
        }
        return params[0];
    }

    @Override
    protected void onPostExecute(String pos) {
        RelativeLayout.LayoutParams params;
        // A ratio above 1 fills the parent's width and wraps the height; a square or portrait
        // ratio wraps the width and fills the height (-1 is MATCH_PARENT, -2 is WRAP_CONTENT).
        if (this.aspectRatio > 1.0f) {
            params = new RelativeLayout.LayoutParams(-1, -2);
        } else {
            params = new RelativeLayout.LayoutParams(-2, -1);
        }
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
        params.addRule(13);
        this.view.setLayoutParams(params);
        this.view.setAspectRatio(this.aspectRatio);
        Uri imageUri = Uri.parse(AppConfig.gifList.get(Integer.parseInt(pos)).getImage().replace(" ", "%20"));
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(imageUri);
        builder.setAutoPlayAnimations(true);
        AbstractDraweeController controller = builder.build();
        this.view.setController(controller);
        super.onPostExecute(pos);
    }
}
