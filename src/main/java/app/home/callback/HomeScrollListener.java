/*
 * Gives the home list the same scroll handling as DiscoverScrollListener, reaching the fragment's
 * state through static HomeFragment accessors. It toggles the back-to-top button by scroll
 * distance and, at the last item, posts a delayed next-page load. The loading flag is set before
 * posting and cleared inside the task, so scrolls during the 1000 ms wait post no second load.
 */
package app.home.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnono.xxrcw.ui.activity.fragment.HomeFragment;

public class HomeScrollListener extends RecyclerView.OnScrollListener {
    public final HomeFragment fragment;

    public HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // A distance at or below getScrollY keeps the button hidden. Above it, the button appears
        // only once the distance reaches getScrollThreshold.
        if (fragment.computeScrollDistance() <= HomeFragment.getScrollY(fragment)) {
            HomeFragment.getBackTopButton(fragment).setVisibility(View.GONE);
        } else if (HomeFragment.getScrollY(fragment) < fragment.computeScrollDistance()) {
            if (fragment.computeScrollDistance() < HomeFragment.getScrollThreshold(fragment)) {
                HomeFragment.getBackTopButton(fragment).setVisibility(View.GONE);
            } else {
                HomeFragment.getBackTopButton(fragment).setVisibility(View.VISIBLE);
            }
        } else {
            HomeFragment.getBackTopButton(fragment).setVisibility(View.VISIBLE);
        }

        // Example: with 15 items, last visible position 14 gives 14 + 1 == 15, and the load branch
        // is entered.
        int lastVisibleItem = HomeFragment.getLayoutManager(fragment).findLastVisibleItemPosition();
        // Load more if the last visible item position is the last item: (lastVisibleItem + 1) == adapter.getItemCount()
        if (lastVisibleItem + 1 == HomeFragment.getAdapter(fragment).getItemCount()) {
            // During a pull-to-refresh no load is posted; the adapter is only notified of a
            // removal at position getItemCount().
            if (HomeFragment.getSwipeRefresh(fragment).isRefreshing()) {
                // refresh is still running
                HomeFragment.getAdapter(fragment).notifyItemRemoved(HomeFragment.getAdapter(fragment).getItemCount());
            }
            else {
                // When isHasMore is false, reaching the end does nothing.
                if (HomeFragment.isHasMore(fragment)) {
                    if (!HomeFragment.isLoading(fragment)) {
                        // Set before posting, so further scroll events within the delay skip the
                        // load branch.
                        HomeFragment.setLoading(fragment, true);
                        // Delay
                        HomeFragment.getHandler(fragment).postDelayed(() -> {
                            // Increase page and call load
                            HomeFragment.getAndIncrementPage(fragment);
                            // After advancing the page this path calls triggerLoad, whereas the
                            // discover list calls triggerRefresh.
                            HomeFragment.triggerLoad(fragment);

                            // The flag clears as soon as triggerLoad returns.
                            HomeFragment.setLoading(fragment, false);
                        }, 1000L);
                    }
                }
            }
        }
    }
}
