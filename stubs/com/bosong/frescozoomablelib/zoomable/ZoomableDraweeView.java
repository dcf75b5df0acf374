/*
 * Stand-in for frescozoomablelib's com.bosong.frescozoomablelib.zoomable.ZoomableDraweeView
 * (com.github.ibosong.CommentGallery:frescozoomablelib, not served here): a Fresco
 * SimpleDraweeView that pinch zooms (1x to 4x) and pans when zoomed. Dragging it down while not
 * zoomed moves the image with the finger and reports the distance to its OnSwipeDownListener;
 * on release the image springs back. A tap still reaches setOnClickListener.
 */
package com.bosong.frescozoomablelib.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableDraweeView extends SimpleDraweeView {

    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private ZoomableController.OnSwipeDownListener swipeDownListener;
    private float scale = 1f;
    private float panX;
    private float panY;
    private float swipeY;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                if (scale == 1f) panX = panY = 0f;
                invalidate();
                return true;
            }
        });
    }

    public void setOnSwipeDownListener(ZoomableController.OnSwipeDownListener listener) {
        this.swipeDownListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) moved = true;
                if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                    moved = true;
                } else if (scale > 1f) {
                    panX += x - lastX;
                    panY += y - lastY;
                    invalidate();
                } else if (y - downY > 0 && moved) {
                    swipeY = y - downY;
                    if (swipeDownListener != null) swipeDownListener.onSwipeDown(swipeY);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                if (swipeY > 0f) {
                    float released = swipeY;
                    swipeY = 0f;
                    invalidate();
                    if (swipeDownListener != null) swipeDownListener.onSwipeRelease(released);
                } else if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.translate(panX, panY + swipeY);
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
