package lib.ui.core.widget.search.anim.reveal;

import android.view.View;

public class RevealAnimatorFactory {

    /**
     * A circular reveal of the target around (centerX, centerY); the target must be a
     * RevealTarget.
     */
    public static RevealAnimator createCircularReveal(View target, int centerX, int centerY, float startRadius, float endRadius) {
        if (!(target instanceof RevealTarget)) {
            throw new IllegalArgumentException("The view must implement RevealTarget");
        }
        return new RevealAnimator((RevealTarget) target, new RevealTarget.RevealInfo(centerX, centerY, startRadius, endRadius, target), false);
    }
}
