/*
 * Stand-in for LikeButton's com.like.LikeButton (com.github.jd-alexander:LikeButton, not served
 * here): a heart that a click toggles, red when liked and grey when not, telling its
 * OnLikeListener. A listener set with setOnClickListener takes the click instead, as in the library.
 */
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LikeButton extends View implements View.OnClickListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean liked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, this reads none of the LikeButton XML attributes (icon, size, colours,
     * liked), so the heart starts unliked.
     */
    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        super.setOnClickListener(this);
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        invalidate();
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    /**
     * Toggles the heart without the burst animation the library plays on a click.
     */
    @Override
    public void onClick(View view) {
        if (!isEnabled()) return;
        setLiked(!liked);
        if (likeListener == null) return;
        if (liked) likeListener.liked(this);
        else likeListener.unLiked(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = Math.min(getWidth(), getHeight()) * 0.7f;
        float x = (getWidth() - s) / 2f;
        float y = (getHeight() - s) / 2f;
        heart.reset();
        heart.moveTo(x + s / 2f, y + s);
        heart.cubicTo(x - s * 0.2f, y + s * 0.45f, x + s * 0.2f, y - s * 0.15f, x + s / 2f, y + s * 0.25f);
        heart.cubicTo(x + s * 0.8f, y - s * 0.15f, x + s * 1.2f, y + s * 0.45f, x + s / 2f, y + s);
        heart.close();
        paint.setColor(liked ? Color.rgb(229, 57, 53) : Color.rgb(158, 158, 158));
        canvas.drawPath(heart, paint);
    }
}
