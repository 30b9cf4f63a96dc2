/*
 * Draws the image through a clip path fitted inside the padding, either a rounded rectangle or an
 * oval, so the picture shows with rounded corners or as an ellipse.
 */
package com.pelnono.xxrcw.jmessage.utils.photochoose;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角（或圆形）显示的图片，用作头像
 */
public class SelectableRoundedImageView extends ImageView {
    public float cornerRadius;
    public boolean oval;
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default radius is 8 dp, for example 16 px at density 2; setCornerRadius takes
        // pixels.
        cornerRadius = 8 * context.getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setCornerRadius(float cornerRadiusPx) {
        this.cornerRadius = cornerRadiusPx;
        invalidate();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw from the current size and padding, so a resize needs no
        // extra call.
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.reset();
        if (oval) {
            // The oval fills the padded bounds, so it is a circle only when they are square;
            // bounds of 100 by 60 give an ellipse.
            clipPath.addOval(bounds, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // The clip is applied before super.onDraw so the image itself is shaped, and
        // restoreToCount then removes the clip.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
