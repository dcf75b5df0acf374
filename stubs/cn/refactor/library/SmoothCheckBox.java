/*
 * Stand-in for SmoothCheckBox's cn.refactor.library.SmoothCheckBox (not served here): a square
 * check box that a click toggles, filled with a white tick when checked and an outline when not.
 */
package cn.refactor.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class SmoothCheckBox extends View implements Checkable, View.OnClickListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        super.setOnClickListener(this);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * A click shows the new state at once in this stub, unlike the library, which animates the
     * fill and the tick.
     */
    @Override
    public void onClick(View view) {
        toggle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (25 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = Math.min(getWidth(), getHeight());
        float stroke = s / 10f;
        paint.setStrokeWidth(stroke);
        paint.setColor(checked ? Color.rgb(0, 150, 136) : Color.GRAY);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawRect(stroke, stroke, s - stroke, s - stroke, paint);
        if (!checked) return;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(s * 0.25f, s * 0.5f, s * 0.43f, s * 0.7f, paint);
        canvas.drawLine(s * 0.43f, s * 0.7f, s * 0.75f, s * 0.32f, paint);
    }
}
