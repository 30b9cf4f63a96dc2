package app.ui.picker2;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Sets how pages look while swiping; position is 0 for the centered page, -1 one page to the left
 * and 1 one page to the right.
 */
public class CarouselPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();

        if (position < -1.0f) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 0.0f) { // [-1,0]
            // Use the default slide transition when
            // moving to the left page
            view.setAlpha(1);
            // Pages are reused, so an earlier pass can leave them offset or scaled, and these
            // values reset them.
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1.0f) { // (0,1]
            // Fade the page out.
            view.setAlpha(1 - position);
            // Counteract the default slide transition
            view.setTranslationX(pageWidth * -position);
            // Scale the page down (between 0.75 and 1)
            float scaleFactor = (1 - Math.abs(position)) * .25f
                    + 0.75f;
            // Example: position 0.5 gives (1 - 0.5) * 0.25 + 0.75 = 0.875.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
