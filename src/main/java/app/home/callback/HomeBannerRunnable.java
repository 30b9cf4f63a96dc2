package app.home.callback;

import com.pelnono.xxrcw.ui.activity.fragment.HomeFragment;

/**
 * Advances the banner every 5000 ms by reposting itself on the fragment handler.
 */
public class HomeBannerRunnable implements Runnable {
    public final HomeFragment fragment;

    public HomeBannerRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The index wraps to 0 once it reaches the banner count: with 3 banners, items 0
        // to 2 are shown, then 0 again.
        if (HomeFragment.getRefreshCount(fragment) >= HomeFragment.getBannerCount(fragment)) {
            HomeFragment.setRefreshCount(fragment, 0);
        }

        HomeFragment.getBannerPager(fragment).setCurrentItem(HomeFragment.getRefreshCount(fragment));
        HomeFragment.getAndIncrementRefreshCount(fragment);
        // The runnable keeps running until it is removed from this handler.
        HomeFragment.getHandler(fragment).postDelayed(this, 5000);
    }
}
