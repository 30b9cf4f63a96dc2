/*
 * Abstract drawing strategy for a captcha. Subclasses supply the piece outline for a given width,
 * the piece and shadow paints, how the outline is stroked, and random positions for the piece.
 */
package app.captcha.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public abstract class CaptchaStyle {
    public Context mContext;

    public CaptchaStyle(Context context) {
        this.mContext = context;
    }

    public abstract Path createPath(int captchaWidth);

    public abstract Paint createPaint();

    public abstract Paint createShadowPaint();

    public abstract void drawPath(Canvas canvas, Path path);

    public abstract Point2 randomPointClamped(int width, int height, int blockSize);
    public abstract Point2 randomPoint(int width, int height, int blockSize);
}
