package lib.ui.core.widget.search.anim.alpha;

import android.view.View;

public class AlphaAnimatorFactory {

    /**
     * An animator of the target's value from start to end; the target must be an AlphaAnimatable.
     */
    public static AlphaAnimator ofAlpha(View target, float start, float end) {
        if (!(target instanceof AlphaAnimatable)) {
            throw new IllegalArgumentException("The view must implement AlphaAnimatable");
        }
        return new AlphaAnimator((AlphaAnimatable) target, new AlphaAnimatable.AlphaInfo(target, start, end), false);
    }
}
