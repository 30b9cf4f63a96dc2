/*
 * Page change listener for the password-change pager whose three callbacks are all empty, so
 * attaching it does not affect paging or the activity.
 */
package app.ui.listener;

import android.support.v4.view.ViewPager;

import com.pelnono.xxrcw.ui.activity.ModifyPasswordActivity;

public class ModifyPasswordPageListener implements ViewPager.OnPageChangeListener {
    public final ModifyPasswordActivity activity;

    public ModifyPasswordPageListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
