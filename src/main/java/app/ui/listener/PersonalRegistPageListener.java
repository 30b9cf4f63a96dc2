/*
 * Shows the personal registration screen's to-login button only while the pager is on its first
 * page and hides it on every other page; only page selection changes anything.
 */
package app.ui.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistPageListener implements ViewPager.OnPageChangeListener {

    public final PersonalRegistActivity personalRegistActivity;

    public PersonalRegistPageListener(PersonalRegistActivity activity) {
        personalRegistActivity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 如果滑到第一页，则显示登录按钮，否则隐藏
        if (position != 0) {
            // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
            PersonalRegistActivity.getToLoginButton(personalRegistActivity).setVisibility(View.GONE);
        } else {
            PersonalRegistActivity.getToLoginButton(personalRegistActivity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
