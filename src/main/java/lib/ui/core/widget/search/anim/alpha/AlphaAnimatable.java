package lib.ui.core.widget.search.anim.alpha;

import android.view.View;

/**
 * A view whose own alpha-like value (e.g. a background dim) is animated by an AlphaAnimator:
 * setAlphaInfo and a first setAlphaValue come before onAlphaStart, then setAlphaValue on every
 * frame, and onAlphaEnd (after onAlphaCancel when cancelled).
 */
public interface AlphaAnimatable {

    void onAlphaStart();

    void onAlphaEnd();

    void onAlphaCancel();

    float getAlphaValue();

    void setAlphaValue(float alpha);

    void setAlphaInfo(AlphaInfo info);

    AlphaAnimator createAlphaAnimator();

    /**
     * The animated view and the value range.
     */
    class AlphaInfo {
        public final View target;
        public final float startAlpha;
        public final float endAlpha;

        public AlphaInfo(View target, float startAlpha, float endAlpha) {
            this.target = target;
            this.startAlpha = startAlpha;
            this.endAlpha = endAlpha;
        }

        public View getTarget() {
            return target;
        }

        public float getStartAlpha() {
            return startAlpha;
        }

        public float getEndAlpha() {
            return endAlpha;
        }

        public boolean isValid() {
            return target != null;
        }
    }
}
