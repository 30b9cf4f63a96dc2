/*
 * Cycles the company banner pager: each run shows the page at the activity's tab index, advances
 * the index, wraps it to zero past the list end, and reposts itself every 5000 ms.
 */
package app.ui.listener;

import com.pelnono.xxrcw.ui.activity.CompanyActivity;

public class CompanyBannerRunnable implements Runnable {

    public final CompanyActivity companyActivity;

    public CompanyBannerRunnable(CompanyActivity activity) {
        companyActivity = activity;
    }

    @Override
    public void run() {
        CompanyActivity.getViewPager(companyActivity).setCurrentItem(CompanyActivity.getTabIndex(companyActivity));// 切换当前显示的图片
        CompanyActivity.incrementTabIndex(companyActivity);
        // With three banners the index goes 0, 1, 2, then 3 exceeds 2 and resets to 0.
        if (CompanyActivity.getTabIndex(companyActivity) > companyActivity.list.size() - 1) {
            CompanyActivity.setTabIndex(companyActivity, 0);// 重新回到第一个位置
        }
        companyActivity.handler.postDelayed(this, 5000);// 每隔5秒发送一个handler消息
    }
}
