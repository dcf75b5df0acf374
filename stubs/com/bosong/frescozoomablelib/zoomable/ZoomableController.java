/*
 * Stand-in for frescozoomablelib's com.bosong.frescozoomablelib.zoomable.ZoomableController
 * (com.github.ibosong.CommentGallery:frescozoomablelib, not served here): only its swipe-down
 * listener, which ZoomableDraweeView reports to.
 */
package com.bosong.frescozoomablelib.zoomable;

public interface ZoomableController {

    interface OnSwipeDownListener {

        /** While the unzoomed image is dragged down; the distance is in pixels. */
        void onSwipeDown(float translateY);

        /** When that drag is let go; the distance is in pixels. */
        void onSwipeRelease(float translateY);
    }
}
