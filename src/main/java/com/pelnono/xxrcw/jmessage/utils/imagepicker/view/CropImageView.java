/*
 * Shows an image scaled to fit inside the view, with a centered crop frame that is a rectangle or
 * a circle, and dims everything outside the frame. The frame rectangle is recomputed from the view
 * size and the requested frame size on every draw and every crop. Setter changes and resizes
 * therefore take effect with no extra calls. getCropBitmap renders the image through the same
 * matrix used on screen, cuts out the frame area and scales it to the requested size.
 */
package com.pelnono.xxrcw.jmessage.utils.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 裁剪用的图片控件：居中画出裁剪框（矩形或圆形），框外加半透明遮罩；getCropBitmap取出框内的图像
 */
public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private Style focusStyle = Style.RECTANGLE;
    /**
     * The requested frame size is in pixels, and updateFocusRect clamps it to the view size.
     */
    private int focusWidth = 250;
    private int focusHeight = 250;
    private final RectF focusRect = new RectF();
    private final Path focusPath = new Path();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0xAF000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        // CENTER_INSIDE only shrinks the image to fit and never enlarges it, so a small image may
        // not fill the frame.
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public void setFocusStyle(Style style) {
        this.focusStyle = style;
        invalidate();
    }

    public Style getFocusStyle() {
        return focusStyle;
    }

    public void setFocusWidth(int width) {
        this.focusWidth = width;
        invalidate();
    }

    public void setFocusHeight(int height) {
        this.focusHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateFocusRect();
        focusPath.reset();
        if (focusStyle == Style.CIRCLE) {
            // A circle uses the shorter side of the frame as its diameter, so a 250x200 frame
            // gives radius 100.
            float radius = Math.min(focusRect.width(), focusRect.height()) / 2;
            focusPath.addCircle(focusRect.centerX(), focusRect.centerY(), radius, Path.Direction.CCW);
        } else {
            focusPath.addRect(focusRect, Path.Direction.CCW);
        }
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // Clipping out the frame path leaves only the area around the frame, so drawPaint darkens
        // just that area; restore removes the clip before the border is stroked over the frame
        // edge.
        canvas.clipOutPath(focusPath);
        canvas.drawPaint(maskPaint);
        canvas.restore();
        canvas.drawPath(focusPath, borderPaint);
    }

    /**
     * 取裁剪框内的图像并缩放到expectWidth×expectHeight；没有图片时返回null
     */
    public Bitmap getCropBitmap(int expectWidth, int expectHeight) {
        Drawable drawable = getDrawable();
        // Returns null until the view has been laid out, or when the drawable is not a
        // BitmapDrawable.
        if (!(drawable instanceof BitmapDrawable) || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        updateFocusRect();
        Bitmap view = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(view);
        // Applying the image matrix reproduces the on-screen placement, so the frame's view
        // coordinates select the same pixels the user sees.
        canvas.concat(getImageMatrix());
        drawable.draw(canvas);
        // Left and top are clamped at 0, and width and height are cut to what remains, so the cut
        // stays inside the bitmap. For a circle frame the result is its square bounding box.
        int left = Math.max(0, (int) focusRect.left);
        int top = Math.max(0, (int) focusRect.top);
        int width = Math.min(view.getWidth() - left, (int) focusRect.width());
        int height = Math.min(view.getHeight() - top, (int) focusRect.height());
        Bitmap cropped = Bitmap.createBitmap(view, left, top, width, height);
        // The cut is stretched to exactly the requested size. For example, a 250x250 cut with
        // expect 500x500 is doubled.
        return Bitmap.createScaledBitmap(cropped, expectWidth, expectHeight, true);
    }

    private void updateFocusRect() {
        float w = Math.min(focusWidth, getWidth());
        float h = Math.min(focusHeight, getHeight());
        // Example: a 1080x1920 view with a 250x250 frame gives left 415, top 835, right 665 and
        // bottom 1085.
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        focusRect.set(left, top, left + w, top + h);
    }
}
