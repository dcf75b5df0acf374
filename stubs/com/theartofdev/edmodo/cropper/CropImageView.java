/*
 * Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImageView (not served
 * here): it loads the image at a file or content URI off the UI thread, shows it whole, and gives
 * that image back as the cropped bitmap (there is no crop window to narrow it).
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;

public class CropImageView extends ImageView {

    private Bitmap bitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    /** Loads in the background; the image shows once it is decoded. */
    public void setImageUriAsync(Uri uri) {
        new LoadTask().execute(uri);
    }

    /** The loaded image, or null while none has loaded. */
    public Bitmap getCroppedImage() {
        return bitmap;
    }

    private class LoadTask extends AsyncTask<Uri, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Uri... uris) {
            Uri uri = uris[0];
            if (uri == null) return null;
            try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                    : getContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("CropImageView", "cannot load " + uri, e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result == null) return;
            bitmap = result;
            setImageBitmap(result);
        }
    }
}
