/*
 * Slides the highlight dot across the registration indicator as the pager moves, setting its left
 * margin to page position times the dot spacing the layout listener stored on the activity.
 */
package app.ui.listener;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;

public class CompanyRegistPageListener implements ViewPager.OnPageChangeListener {

    public final CompanyRegistActivity companyRegistActivity;

    public CompanyRegistPageListener(CompanyRegistActivity activity) {
        companyRegistActivity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 高亮圆点随页面滑动而移动
        float offset = (position + positionOffset) * CompanyRegistActivity.getPageIndex(companyRegistActivity);
        // The cast requires the highlight dot to sit inside a RelativeLayout; any other parent's
        // params would throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CompanyRegistActivity.getLightDots(companyRegistActivity).getLayoutParams();
        // With spacing 40, position 1 and offset 0.5 give 1.5 × 40 = 60 px; the int cast drops any
        // fraction.
        params.leftMargin = (int) offset;
        // Setting the params back makes the view request a new layout with the changed margin.
        CompanyRegistActivity.getLightDots(companyRegistActivity).setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int i) {
        // Snaps to the selected page's exact slot, e.g. page 2 with spacing 40 gives a margin of
        // 80.
        float offset = i * CompanyRegistActivity.getPageIndex(companyRegistActivity);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CompanyRegistActivity.getLightDots(companyRegistActivity).getLayoutParams();
        params.leftMargin = (int) offset;
        CompanyRegistActivity.getLightDots(companyRegistActivity).setLayoutParams(params);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
