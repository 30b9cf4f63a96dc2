/*
 * Moves a DragBubbleView's circle back toward its home position on each frame of the spring-back
 * animation. Each frame rebuilds the moving circle's points and the control point, then redraws.
 * startPoints and stillRadius keep the values from the last computePath.
 */
package app.dragdot;

import android.animation.ValueAnimator;
import android.graphics.PointF;

public class DragPathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DragBubbleView bubble;
    public final PointF startPoint;

    public DragPathUpdateListener(DragBubbleView bubble, PointF startPoint) {
        this.bubble = bubble;
        this.startPoint = startPoint;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The interpolated fraction, which the overshoot interpolator pushes past 1, so the circle
        // passes startCenter before settling.
        float value = animation.getAnimatedFraction();
        PointF pt = PointUtil.interpolate(startPoint, DragBubbleView.getStartCenter(bubble), value);
        DragBubbleView.getCenter(bubble).set(pt.x, pt.y);
        DragBubbleView.setEndPoints(bubble, PointUtil.getTangentPoints(DragBubbleView.getCenter(bubble), DragBubbleView.getRadius(bubble), Double.valueOf(DragBubbleView.getAngle(bubble))));
        DragBubbleView.setControlPoint(bubble, PointUtil.midpoint(DragBubbleView.getStartCenter(bubble), DragBubbleView.getCenter(bubble)));
        bubble.refresh();
    }
}
