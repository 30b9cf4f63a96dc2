/*
 * Handles double taps on a ZoomImageView by cycling the zoom around the tap point: below 2x it
 * animates to 2x, from 2x up to below 4x it animates to 4x, and at 4x or more back to the initial
 * scale. Each animation is posted as an AutoScaleRunnable 16 ms later and the auto-scaling flag is
 * set.
 */
package app.ui.widgets;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelnono.xxrcw.ui.widget.ZoomImageView;

public class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ZoomImageView zoomImageView;

    public ZoomGestureListener(ZoomImageView zoomImageView) {
        this.zoomImageView = zoomImageView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // A tap during a running animation is consumed without starting another.
        if (ZoomImageView.isAutoScaling(zoomImageView)) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        Log.e("DoubleTap", zoomImageView.getScale() + " , " + ZoomImageView.getInitScale(zoomImageView));
        // E.g. scale 1.0 goes to 2x, 2.5 goes to 4x, and 4.0 returns to the initial scale.
        if (zoomImageView.getScale() < 2.0f) {
            zoomImageView.postDelayed(zoomImageView.new AutoScaleRunnable(2f, x, y), 16);
            ZoomImageView.setAutoScaling(zoomImageView, true);
        } else if (zoomImageView.getScale() >= 2.0f && zoomImageView.getScale() < 4.0f) {
            zoomImageView.postDelayed(zoomImageView.new AutoScaleRunnable(4f, x, y), 16);
            ZoomImageView.setAutoScaling(zoomImageView, true);
        } else {
            zoomImageView.postDelayed(zoomImageView.new AutoScaleRunnable(ZoomImageView.getInitScale(zoomImageView), x, y), 16);
            ZoomImageView.setAutoScaling(zoomImageView, true);
        }
        return true;
    }
}
