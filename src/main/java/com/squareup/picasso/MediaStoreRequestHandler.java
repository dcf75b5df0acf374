/*
 * Lets Picasso load images and videos from the system media store. canHandleRequest accepts only
 * content URIs under the MediaStore authority. load reads the item's stored orientation first,
 * then picks a thumbnail kind from the requested size. A decoded thumbnail is returned when one is
 * produced. Otherwise the handler falls back to streaming the item's full content, and every
 * result is marked as loaded from disk.
 */
package com.squareup.picasso;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

class MediaStoreRequestHandler extends ContentStreamRequestHandler {

    /**
     * The one column queried for orientation; getExifOrientation reads it back at index 0.
     */
    private static final String[] CONTENT_ORIENTATION = new String[] {
            MediaStore.Images.ImageColumns.ORIENTATION
    };

    /**
     * Maps each MediaStore thumbnail kind to the largest target size it covers; FULL has no bound
     * and is only reached as the fallback in getPicassoKind.
     */
    enum PicassoKind {
        MICRO(MediaStore.Images.Thumbnails.MICRO_KIND, 96, 96),
        MINI(MediaStore.Images.Thumbnails.MINI_KIND, 512, 384),
        FULL(MediaStore.Images.Thumbnails.FULL_SCREEN_KIND, -1, -1);

        final int androidKind;
        final int width;
        final int height;

        PicassoKind(int kind, int width, int height) {
            this.androidKind = kind;
            this.width = width;
            this.height = height;
        }
    }

    MediaStoreRequestHandler(Context context) {
        super(context);
    }

    /**
     * The scheme must be content and the authority must be the media store's; other content
     * providers go to other handlers.
     */
    @Override public boolean canHandleRequest(Request data) {
        Uri uri = data.uri;
        return "content".equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Without a target size, and for non-video items that need FULL, the content is streamed as
     * is. Thumbnails are used only for smaller images and for all sized videos.
     */
    @Override public RequestHandler.Result load(Request data, int networkPolicy) throws FileNotFoundException {
        ContentResolver contentResolver = context.getContentResolver();
        int exifOrientation = getExifOrientation(contentResolver, data.uri);
        String mimeType = contentResolver.getType(data.uri);
        // A null MIME type counts as an image, so that item never takes the video thumbnail path.
        boolean isVideo = mimeType != null && mimeType.startsWith("video/");

        if (data.hasSize()) {
            PicassoKind thumbnailSize = getPicassoKind(data.targetWidth, data.targetHeight);
            if (!isVideo && thumbnailSize == PicassoKind.FULL) {
                return new RequestHandler.Result(null, okio.Okio.source(getInputStream(data)), Picasso.LoadedFrom.DISK, exifOrientation);
            } else {
                long id = ContentUris.parseId(data.uri);
                BitmapFactory.Options options = createBitmapOptions(data);
                // calculateInSampleSize is given the chosen kind's width and height as the source
                // size; for a video in the FULL case these are FULL's -1 values.
                options.inJustDecodeBounds = true;
                calculateInSampleSize(data.targetWidth, data.targetHeight, thumbnailSize.width, thumbnailSize.height, options, data);

                Bitmap bitmap;
                if (isVideo) {
                    // Videos use the mini kind in place of the full screen kind.
                    int kind = (thumbnailSize == PicassoKind.FULL) //
                            ? MediaStore.Images.Thumbnails.MINI_KIND : thumbnailSize.androidKind;
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id, kind, options);
                } else {
                    bitmap = MediaStore.Images.Thumbnails.getThumbnail(
                            contentResolver, id, thumbnailSize.androidKind, options);
                }
                // A null thumbnail is not an error: control drops to the full stream below.
                if (bitmap != null) {
                    return new RequestHandler.Result(bitmap, null, Picasso.LoadedFrom.DISK, exifOrientation);
                }
            }
        }

        return new RequestHandler.Result(null, okio.Okio.source(getInputStream(data)), Picasso.LoadedFrom.DISK, exifOrientation);
    }

    /**
     * Returns 0 when the query returns no cursor, no row or throws; the cursor is closed in every
     * case.
     */
    static int getExifOrientation(ContentResolver contentResolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, CONTENT_ORIENTATION, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return 0;
            }
            return cursor.getInt(0);
        } catch (RuntimeException ignored) {
            // A failed query is treated as no rotation.
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Both sides must fit a kind. For example, 80x90 gives MICRO, while 100x50 fails MICRO on
     * width (100 > 96) and gives MINI. 600x300 fails MINI on width (600 > 512) and gives FULL.
     */
    static PicassoKind getPicassoKind(int targetWidth, int targetHeight) {
        if (targetWidth <= PicassoKind.MICRO.width && targetHeight <= PicassoKind.MICRO.height) {
            return PicassoKind.MICRO;
        } else if (targetWidth <= PicassoKind.MINI.width && targetHeight <= PicassoKind.MINI.height) {
            return PicassoKind.MINI;
        }
        return PicassoKind.FULL;
    }
}
