/*
 * Clips image drawing to a rounded rectangle that covers the padded content area, with the same
 * radius on every corner. The path is rebuilt from the size in onSizeChanged and applied as a
 * canvas clip around the normal ImageView drawing.
 */
package com.pelnono.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 圆角图片：图片画在圆角矩形里（圆角半径默认8dp），角外透明
 */
public class RoundImageView extends ImageView {

    public final Path clipPath = new Path();
    public final RectF rect = new RectF();
    /**
     * Corner radius in pixels: 8 dp converted once in the constructor, for example 16 px at
     * density 2.
     */
    public float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    public final void updatePath(int w, int h) {
        clipPath.reset();
        // The rect is inset by the padding as it stands when the size changes.
        rect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        // A zero or negative area leaves the path empty, so the image is not drawn.
        if (rect.width() > 0 && rect.height() > 0) {
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null || clipPath.isEmpty()) {
            return;
        }
        // The clip is saved and restored, so it only affects the image.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
