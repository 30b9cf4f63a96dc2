/*
 * Concrete CaptchaStyle that builds a jigsaw-like outline scaled to the captcha width. It also
 * makes a plain piece paint and a semi-transparent black shadow paint, strokes the outline as a
 * dashed white line, and picks random piece positions.
 */
package app.captcha.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Random;

public class PuzzleCaptchaStyle extends CaptchaStyle {

    public PuzzleCaptchaStyle(Context context) {
        super(context);
    }

    @Override
    public Path createPath(int captchaWidth) {
        // r is width/5 truncated. Width 100 gives r = dp = 20: the body spans (0,20) to (100,100),
        // a tab rises to y 0 between x 40 and 60, and a notch cuts into the left edge between y 50
        // and 70.
        float r = (int) (captchaWidth / 5.0f);
        int dp = (int) r;
        Path path = new Path();
        path.moveTo(0, dp);
        path.rLineTo(captchaWidth / 2.5f, 0);
        path.rLineTo(0, -dp);
        path.rLineTo(r, 0);
        path.rLineTo(0, dp);
        path.rLineTo(dp * 2, 0);
        path.rLineTo(0, dp * 4);
        path.rLineTo(dp * -5, 0);
        path.rLineTo(0, -3 * r / 2);
        path.rLineTo(r, 0);
        path.rLineTo(0, -dp);
        path.rLineTo(-dp, 0);
        path.close();
        return path;
    }

    @Override
    public Paint createPaint() {
        Paint paint = new Paint();
        return paint;
    }

    @Override
    public Paint createShadowPaint() {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#000000"));
        // Alpha 165 out of 255 makes the black shadow partly transparent.
        paint.setAlpha(165);
        return paint;
    }

    @Override
    public void drawPath(Canvas canvas, Path path) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 10));
        Path path2 = new Path(path);
        canvas.drawPath(path2, paint);
    }

    @Override
    public Point2 randomPointClamped(int width, int height, int blockSize) {
        Random random = new Random();
        // The bound width - blockSize + 1 keeps left within 0..width-blockSize, so the block fits;
        // width below blockSize makes nextInt throw. Values under blockSize are then raised, so
        // width 300 with block 60 yields 60..240.
        int left = random.nextInt(width - blockSize + 1);
        if (left < blockSize) {
            left = blockSize;
        }
        int top = random.nextInt(height - blockSize + 1);
        if (top < 0) {
            top = 0;
        }
        return new Point2(left, top);
    }

    @Override
    public Point2 randomPoint(int width, int height, int blockSize) {
        Random random = new Random();
        // Same bounds as randomPointClamped, but left may be anywhere from 0 to width-blockSize.
        int left = random.nextInt(width - blockSize + 1);
        int top = random.nextInt(height - blockSize + 1);
        if (top < 0) {
            top = 0;
        }
        return new Point2(left, top);
    }

}
