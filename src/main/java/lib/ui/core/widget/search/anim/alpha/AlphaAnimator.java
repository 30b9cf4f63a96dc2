/*
 * Wraps one ValueAnimator that drives an AlphaAnimatable: each frame goes through setAlphaValue,
 * and the animator's start, cancel and end events are forwarded to onAlphaStart, onAlphaCancel and
 * onAlphaEnd. The direction is fixed when the object is built, so going back means building a
 * second instance with reverse() rather than reversing this one. Callers set the duration and
 * interpolator, then call start(), which gives the target its info and first value before the
 * animation runs.
 */
package lib.ui.core.widget.search.anim.alpha;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * Animates an AlphaAnimatable's value from the info's start to its end (or back when reversed).
 */
public class AlphaAnimator {

    public final AlphaAnimatable target;
    public final AlphaAnimatable.AlphaInfo info;
    public final boolean reversed;
    public final ValueAnimator animator;

    public AlphaAnimator(AlphaAnimatable target, AlphaAnimatable.AlphaInfo info, boolean reversed) {
        this.target = target;
        this.info = info;
        this.reversed = reversed;
        // from() reads reversed and info, so both must be assigned above this line; with info 0 to
        // 0.6, a reversed animator runs 0.6 down to 0.
        animator = ValueAnimator.ofFloat(from(), reversed ? info.getStartAlpha() : info.getEndAlpha());
        animator.addUpdateListener(a -> target.setAlphaValue((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.onAlphaStart();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                target.onAlphaCancel();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.onAlphaEnd();
            }
        });
    }

    private float from() {
        return reversed ? info.getEndAlpha() : info.getStartAlpha();
    }

    public void start() {
        target.setAlphaInfo(info);
        target.setAlphaValue(from());
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    /**
     * A new animator running the other way over the same range.
     */
    public AlphaAnimator reverse() {
        AlphaAnimator reverse = new AlphaAnimator(target, info, !reversed);
        // Only the duration carries over; the interpolator and any listeners added to this
        // animator are not copied, so callers set them again on the returned one.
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
