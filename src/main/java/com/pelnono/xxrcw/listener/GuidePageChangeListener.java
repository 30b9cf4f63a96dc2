/*
 * Keeps a row of dot indicators in step with a ViewPager on a guide screen by swapping each dot's
 * background drawable when a page is selected.
 */
package com.pelnono.xxrcw.listener;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.pelnono.xxrcw.R;

/**
 * <p>引导页viewpager的滑动监听</p>
 */

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    public ImageView[] images;//圆点指示器的图片集合

    public GuidePageChangeListener(ImageView[] images) {
        this.images = images;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // After the loop only the dot at position has the pressed drawable and every other dot has
        // the normal one; with 3 dots and position 1, dot 1 is pressed and dots 0 and 2 are
        // normal. position must be below images.length.
        for (int i = 0; i < images.length; i++) {
            images[position].setBackgroundResource(R.drawable.shape_circle_indicator_press);
            if (position != i) {
                images[i].setBackgroundResource(R.drawable.shape_circle_indicator_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
