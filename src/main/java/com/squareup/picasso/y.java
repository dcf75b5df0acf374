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

class y extends n {

    private static final String[] b = new String[] {
            MediaStore.Images.ImageColumns.ORIENTATION
    };

    enum a_2 {
        MICRO(MediaStore.Images.Thumbnails.MICRO_KIND, 96, 96),
        MINI(MediaStore.Images.Thumbnails.MINI_KIND, 512, 384),
        FULL(MediaStore.Images.Thumbnails.FULL_SCREEN_KIND, -1, -1);

        final int e;
        final int f;
        final int g;

        a_2(int kind, int width, int height) {
            this.e = kind;
            this.f = width;
            this.g = height;
        }
    }

    y(Context context) {
        super(context);
    }

    @Override public boolean a(K data) {
        Uri uri = data.e;
        return "content".equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    @Override public M.a_2 a(K data, int networkPolicy) throws FileNotFoundException {
        ContentResolver contentResolver = a.getContentResolver();
        int exifOrientation = a(contentResolver, data.e);
        String mimeType = contentResolver.getType(data.e);
        boolean isVideo = mimeType != null && mimeType.startsWith("video/");

        if (data.c()) {
            a_2 thumbnailSize = a(data.i, data.j);
            if (!isVideo && thumbnailSize == a_2.FULL) {
                return new M.a_2(null, h.s.a(c(data)), Picasso.LoadedFrom.DISK, exifOrientation);
            } else {
                long id = ContentUris.parseId(data.e);
                BitmapFactory.Options options = b(data);
                options.inJustDecodeBounds = true;
                a(data.i, data.j, thumbnailSize.f, thumbnailSize.g, options, data);

                Bitmap bitmap;
                if (isVideo) {
                    // Videos use the mini kind in place of the full screen kind.
                    int kind = (thumbnailSize == a_2.FULL) //
                            ? MediaStore.Images.Thumbnails.MINI_KIND : thumbnailSize.e;
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id, kind, options);
                } else {
                    bitmap = MediaStore.Images.Thumbnails.getThumbnail(
                            contentResolver, id, thumbnailSize.e, options);
                }
                if (bitmap != null) {
                    return new M.a_2(bitmap, null, Picasso.LoadedFrom.DISK, exifOrientation);
                }
            }
        }

        return new M.a_2(null, h.s.a(c(data)), Picasso.LoadedFrom.DISK, exifOrientation);
    }

    static int a(ContentResolver contentResolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, b, null, null, null);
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

    static a_2 a(int targetWidth, int targetHeight) {
        if (targetWidth <= a_2.MICRO.f && targetHeight <= a_2.MICRO.g) {
            return a_2.MICRO;
        } else if (targetWidth <= a_2.MINI.f && targetHeight <= a_2.MINI.g) {
            return a_2.MINI;
        }
        return a_2.FULL;
    }
}
