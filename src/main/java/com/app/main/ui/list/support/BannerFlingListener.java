/*
 * Turns a fling on the banner list into a one-page step. The sign of the horizontal velocity picks
 * the direction, and the target is checked against the length of the looping strip. Then the list
 * scrolls there, and the pager's position and shown page are updated.
 */
package com.app.main.ui.list.support;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.xxrcw.ui.modular.recycleveiw.BannerPager;

/**
 * A fling turns the banner one page in the fling's direction.
 */
public class BannerFlingListener extends RecyclerView.OnFlingListener {

    public final RecyclerView recyclerView;
    public final BannerPager pager;

    public BannerFlingListener(RecyclerView recyclerView, BannerPager pager) {
        this.recyclerView = recyclerView;
        this.pager = pager;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        BannerPager.BannerAdapter adapter = BannerPager.getBannerAdapterOf(pager);
        if (adapter == null || adapter.getItemCount() < 2) {
            // Returning false leaves the fling to the RecyclerView's usual handling.
            return false;
        }
        int target = BannerPager.getScrollPositionOf(pager) + (velocityX > 0 ? 1 : -1);
        if (target < 0 || target >= adapter.getItemCount() + BannerPager.EXTRA_ITEM_COUNT) {
            return false;
        }
        recyclerView.smoothScrollToPosition(target);
        BannerPager.setScrollPositionOf(pager, target);
        BannerHandler.selectPage(pager, adapter.getRealPosition(target));
        // Returning true consumes the fling, so no free coast follows.
        return true;
    }
}
