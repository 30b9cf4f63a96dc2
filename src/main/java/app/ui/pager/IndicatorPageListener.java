/*
 * Highlights the dot indicator for the selected ViewPager page: when a page is selected, the
 * indicator at that index gets the pressed circle shape and every other one gets the normal shape,
 * while scroll callbacks are ignored.
 */
package app.ui.pager;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.pelnono.xxrcw.R;

public class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    public ImageView[] indicators;

    public IndicatorPageListener(ImageView[] indicators) {
        this.indicators = indicators;
    }


    @Override
    public void onPageScrolled(int position, float span, int spanPixel) {

    }

    @Override
    public void onPageSelected(int i) {
        // i must be a valid index into indicators; with an empty array the loop does nothing.
        for (int j = 0; j < indicators.length; j++) {
            indicators[i].setBackgroundResource(R.drawable.shape_circle_indicator_press);
            if (i != j) {
                indicators[j].setBackgroundResource(R.drawable.shape_circle_indicator_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
