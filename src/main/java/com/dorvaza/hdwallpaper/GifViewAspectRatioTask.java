/*
 * Sizes the viewer activity's imageView to a GIF's aspect ratio, found on a background thread,
 * then loads the GIF with Fresco. The GIF plays automatically and the activity's imageListener is
 * attached to the controller.
 */
package com.dorvaza.hdwallpaper;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.squareup.picasso.Picasso;
import com.dorvaza.utils.AppConfig;

import java.io.IOException;

class GifViewAspectRatioTask extends AsyncTask<String, String, String> {
    final GIFsViewActivity activity;
    float aspectRatio;

    GifViewAspectRatioTask(GIFsViewActivity gIFsViewActivity) {
        this.activity = gIFsViewActivity;
    }

    /**
     * params[0] is the GIF's list index as a string, and it is returned as-is for onPostExecute.
     */
    @Override
    protected String doInBackground(String... params) {
        if (AppConfig.gifList.get(Integer.parseInt(params[0])).getResolution().equals("")) {
            try {
                // Picasso's get() blocks until the bitmap is fetched, which is allowed on this
                // background thread; spaces in the URL are encoded as %20.
                Bitmap bitmap = Picasso.get().load(AppConfig.gifList.get(Integer.parseInt(params[0])).getImage().replace(" ", "%20")).get();
                this.aspectRatio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
            } catch (IOException e) {
                // If the fetch fails, aspectRatio stays 0 and the portrait layout below is used.
                e.printStackTrace();
            }
        } else {
            // resolution is stored as "<width>X<height>"
            String[] s = AppConfig.gifList.get(Integer.parseInt(params[0])).getResolution().split("X");
            // For example, "720X1280" gives 0.5625, which is portrait.
            this.aspectRatio = Float.parseFloat(s[0]) / Float.parseFloat(s[1]);
        }
        return params[0];
    }

    @Override
    protected void onPostExecute(String pos) {
        RelativeLayout.LayoutParams params;
        // A ratio above 1 gets MATCH_PARENT width and WRAP_CONTENT height, and anything else gets
        // the reverse; rule 13 centers the view in its parent.
        if (this.aspectRatio > 1.0f) {
            params = new RelativeLayout.LayoutParams(-1, -2);
        } else {
            params = new RelativeLayout.LayoutParams(-2, -1);
        }
        params.addRule(13);
        activity.imageView.setLayoutParams(params);
        activity.imageView.setAspectRatio(this.aspectRatio);
        // The ImageRequest is built only so that its source URI can be read back for the
        // controller.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(AppConfig.gifList.get(Integer.parseInt(pos)).getImage().replace(" ", "%20"))).build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(imageRequest.getSourceUri());
        // The activity's listener is told when the final image is set.
        builder.setControllerListener(activity.imageListener);
        builder.setAutoPlayAnimations(true);
        activity.imageView.setController(builder.build());
        super.onPostExecute(pos);
    }
}
