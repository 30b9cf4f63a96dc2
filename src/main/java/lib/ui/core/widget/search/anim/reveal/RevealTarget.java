package lib.ui.core.widget.search.anim.reveal;

import android.view.View;

/**
 * A view shown or hidden by a circular reveal that it clips itself to: setRevealInfo comes before
 * onRevealStart, then setRevealRadius on every frame, and onRevealEnd (after onRevealCancel when
 * cancelled).
 */
public interface RevealTarget {

    void onRevealStart();

    void onRevealEnd();

    void onRevealCancel();

    float getRevealRadius();

    void setRevealRadius(float radius);

    void setRevealInfo(RevealInfo info);

    RevealAnimator createRevealAnimator();

    /**
     * The circle's centre (in the target's coordinates) and its radius range.
     */
    class RevealInfo {
        public final int centerX;
        public final int centerY;
        public final float startRadius;
        public final float endRadius;
        public final View target;

        public RevealInfo(int centerX, int centerY, float startRadius, float endRadius, View target) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.startRadius = startRadius;
            this.endRadius = endRadius;
            this.target = target;
        }

        public View getTarget() {
            return target;
        }

        public boolean isValid() {
            return target != null;
        }
    }
}
