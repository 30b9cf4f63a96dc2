package com.pelnono.xxrcw.ui.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A page moving off to the left slides normally. The page entering from the right stays in place
 * while it fades in and grows from MIN_SCALE to full size.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.75f;

    /**
     * viewpager 切换动画
     * View：当前view实例
     * position：具体位置
     */
    @Override
    public void transformPage(@NonNull View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position <= 0) { // [-1,0] //a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0
            // Use the default slide transition when moving to the left page
            view.setAlpha(1);
            // Views are reused, so any translation or scale left from the (0,1] branch must be
            // reset here.
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);

        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            view.setAlpha(1 - position);

            // Counteract the default slide transition
            view.setTranslationX(pageWidth * -position);

            // Scale the page down (between MIN_SCALE and 1)
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));
            // For example, at position 0.5 the scale is 0.75+0.25*0.5 = 0.875 and the alpha is
            // 0.5.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
