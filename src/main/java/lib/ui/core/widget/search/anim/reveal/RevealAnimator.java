/*
 * Wraps one ValueAnimator that drives a RevealTarget's clip radius: each frame goes to
 * setRevealRadius, and the start, cancel and end events become onRevealStart, onRevealCancel and
 * onRevealEnd. The direction is fixed per instance, and reverseReveal() builds a fresh one over
 * the same RevealInfo. start() gives the target its info and first radius before the animator
 * runs, so the target can clip correctly from the first frame.
 */
package lib.ui.core.widget.search.anim.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * Animates a RevealTarget's clip radius from the info's start radius to its end radius (or back
 * when reversed).
 */
public class RevealAnimator {

    public final RevealTarget target;
    public final RevealTarget.RevealInfo info;
    public final boolean reversed;
    public final ValueAnimator animator;

    public RevealAnimator(RevealTarget target, RevealTarget.RevealInfo info, boolean reversed) {
        this.target = target;
        this.info = info;
        this.reversed = reversed;
        // Forward runs from startRadius to endRadius, and reversed swaps them: with radii 0 and
        // 500, a reversed animator shrinks the circle from 500 to 0.
        animator = ValueAnimator.ofFloat(reversed ? info.endRadius : info.startRadius, reversed ? info.startRadius : info.endRadius);
        animator.addUpdateListener(a -> target.setRevealRadius((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.onRevealStart();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                target.onRevealCancel();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.onRevealEnd();
            }
        });
    }

    public void start() {
        target.setRevealInfo(info);
        // This matches the animator's first value, so the radius is already in place before the
        // animation starts.
        target.setRevealRadius(reversed ? info.endRadius : info.startRadius);
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    /**
     * A new animator running the other way over the same circle.
     */
    public RevealAnimator reverseReveal() {
        RevealAnimator reverse = new RevealAnimator(target, info, !reversed);
        // Only the duration carries over; the interpolator and listeners must be set again on the
        // new animator.
        reverse.setDuration(animator.getDuration());
        return reverse;
    }

    public void addListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }
}
