/*
 * Drives banner auto-play on the main thread. Each MSG_AUTO_SCROLL moves one page forward when the
 * pager is attached, set to auto-run and has more than one page, then reposts itself while
 * auto-run is on. MSG_STOP_AUTO_SCROLL drops pending ticks. BannerFlingListener shares selectPage,
 * which records the page and notifies listeners.
 */
package com.app.main.ui.list.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelnono.xxrcw.ui.modular.recycleveiw.BannerPager;

/**
 * Turns the banner to its next page every AUTO_SCROLL_INTERVAL while it runs. At the end of the
 * looping strip it jumps back to the same page near the start first.
 */
public class BannerHandler extends Handler {

    public final BannerPager pager;

    public BannerHandler(BannerPager pager) {
        super(Looper.getMainLooper());
        this.pager = pager;
    }

    /**
     * Records the shown page and tells the page listeners when it changed.
     */
    public static void selectPage(BannerPager pager, int realPosition) {
        // Showing the same page again notifies nobody, so listeners see only changes.
        if (BannerPager.getCurrentItemOf(pager) == realPosition) {
            return;
        }
        BannerPager.setCurrentItemOf(pager, realPosition);
        if (BannerPager.getPageChangeListenersOf(pager) != null) {
            for (BannerPager.OnPageChangeListener listener : BannerPager.getPageChangeListenersOf(pager)) {
                listener.onPageSelected(realPosition);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == BannerPager.MSG_STOP_AUTO_SCROLL) {
            removeMessages(BannerPager.MSG_AUTO_SCROLL);
            // Returns without reposting, which ends the loop.
            return;
        }
        if (msg.what != BannerPager.MSG_AUTO_SCROLL) {
            return;
        }
        BannerPager.BannerAdapter adapter = BannerPager.getBannerAdapterOf(pager);
        if (BannerPager.isAttachedOf(pager) && BannerPager.isAutoRunOf(pager) && adapter != null
                && adapter.getItemCount() > 1) {
            int next = BannerPager.getScrollPositionOf(pager) + 1;
            if (next >= adapter.getItemCount() + BannerPager.EXTRA_ITEM_COUNT) {
                // Past the end of the strip, it jumps without animation to the copy of the current
                // page counted from START_POSITION, so the smooth scroll that follows still has a
                // next item.
                int samePage = BannerPager.START_POSITION + adapter.getRealPosition(next - 1);
                pager.scrollToPosition(samePage);
                next = samePage + 1;
            }
            pager.smoothScrollToPosition(next);
            BannerPager.setScrollPositionOf(pager, next);
            selectPage(pager, adapter.getRealPosition(next));
        }
        // Reposts even when this tick could not move, so play resumes once the pager is attached
        // again or gains pages.
        if (BannerPager.isAutoRunOf(pager)) {
            sendEmptyMessageDelayed(BannerPager.MSG_AUTO_SCROLL, BannerPager.AUTO_SCROLL_INTERVAL);
        }
    }
}
