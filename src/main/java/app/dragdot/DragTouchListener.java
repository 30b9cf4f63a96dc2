/*
 * Drives a DragBubbleView from touches on a DotView. Down copies the dot's data and hides the dot
 * so the overlay draws in its place. Move follows the finger and rebuilds the bubble path. Up
 * either explodes the bubble or springs it back, and cancel restores the dot at once.
 */
package app.dragdot;

import android.view.MotionEvent;
import android.view.View;

import com.pelnono.library.navigation.dot.DotView;

public class DragTouchListener implements View.OnTouchListener {
    public final DragBubbleView bubble;

    public DragTouchListener(DragBubbleView bubble) {
        this.bubble = bubble;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                DragBubbleView.loadDotInfo(bubble, (DotView) view);
                // The raw circle position plus the radius on each axis gives the home centre; for
                // example, (40, 200) with radius 10 gives (50, 210).
                DragBubbleView.setPoint(bubble, DragBubbleView.getStartCenter(bubble), ((DotView) view).getCircleCenterOnRaw()[0] + DragBubbleView.getRadius(bubble), ((DotView) view).getCircleCenterOnRaw()[1] + DragBubbleView.getRadius(bubble));
                DragBubbleView.setVisible(bubble, true);
                view.setVisibility(View.GONE);
                DragBubbleView.setShowText(bubble, true);
                bubble.refresh();
                break;
            case MotionEvent.ACTION_MOVE:
                DragBubbleView.setShowText(bubble, false);
                DragBubbleView.setDragging(bubble, true);
                DragBubbleView.getCenter(bubble).set(event.getRawX(), event.getRawY());
                // Slope of the drag line. When x equals the home x, float division gives an
                // infinite or NaN value rather than an exception.
                DragBubbleView.setAngle(bubble, (event.getRawY() - DragBubbleView.getStartCenter(bubble).y) / (event.getRawX() - DragBubbleView.getStartCenter(bubble).x));
                DragBubbleView.computePath(bubble);
                bubble.refresh();
                break;
            case MotionEvent.ACTION_UP:
                // outOfRange was set by the last computePath during the move.
                if (DragBubbleView.isOutOfRange(bubble)) { //超出最大拖动距离时“爆炸”
                    DragBubbleView.setVisible(bubble, false);
                    DragBubbleView.setDragging(bubble, false);
                    bubble.refresh();
                    view.setVisibility(View.GONE);
                    DragBubbleView.boom(bubble);    //爆炸掉啦~
                } else {
                    DragBubbleView.startAnimation(bubble, view);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                DragBubbleView.setVisible(bubble, false);
                DragBubbleView.setDragging(bubble, false);
                bubble.refresh();
                view.setVisibility(View.VISIBLE);
                break;
        }
        // Consuming every event keeps the move, up and cancel events coming to this listener.
        return true;
    }
}
