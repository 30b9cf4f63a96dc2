/*
 * Finishes the spring-back animation of a DragBubbleView. When the animation ends, the overlay
 * stops drawing, its dragging and out-of-range flags are cleared, and the original dot view
 * becomes visible again.
 */
package app.dragdot;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public class DragAnimatorEndListener implements Animator.AnimatorListener {
    public final ValueAnimator animator;
    public final View view;
    public final DragBubbleView bubble;

    public DragAnimatorEndListener(DragBubbleView bubble, ValueAnimator animator, View view) {
        this.bubble = bubble;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Detaches from the animator so this cleanup runs only once for it.
        animator.removeListener(this);
        DragBubbleView.setVisible(bubble, false);
        DragBubbleView.setDragging(bubble, false);
        DragBubbleView.setOutOfRange(bubble, false);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
