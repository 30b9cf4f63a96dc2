/*
 * Clips image drawing to the largest circle that fits inside the padded content area. The circle
 * path is rebuilt whenever the size or padding changes. onDraw clips the canvas to that path
 * around the normal ImageView drawing.
 */
package com.pelnono.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像、logo）：图片按CENTER_CROP铺满，画在视图内切的圆里，圆外透明
 */
public class CircleImageView extends ImageView {

    /**
     * Rebuilt in place on each size or padding change rather than allocated per draw.
     */
    public final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Uses the current size. Before layout this is 0, so the path stays empty until
        // onSizeChanged.
        updatePath(getWidth(), getHeight());
    }

    public final void updatePath(int w, int h) {
        clipPath.reset();
        float contentW = w - getPaddingLeft() - getPaddingRight();
        float contentH = h - getPaddingTop() - getPaddingBottom();
        // Example: 200 × 120 with 10 px padding on every side gives a 180 × 100 area, radius 50,
        // centred at (100, 60).
        float radius = Math.min(contentW, contentH) / 2f;
        // An empty or negative area adds no circle, which makes onDraw skip the image.
        if (radius > 0) {
            clipPath.addCircle(getPaddingLeft() + contentW / 2f, getPaddingTop() + contentH / 2f, radius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable or an empty path, nothing is drawn for the image at all.
        if (getDrawable() == null || clipPath.isEmpty()) {
            return;
        }
        // Saving and restoring limits the clip to the image drawing, leaving later drawing
        // unclipped.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
