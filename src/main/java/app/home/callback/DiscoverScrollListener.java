/*
 * On each scroll of the discover list, toggles the back-to-top button by scroll distance. When the
 * last item is in view, it schedules loading the next page. It shares the fragment's hasMore and
 * isLoading flags as a guard. isLoading is set before the delayed task is posted and cleared
 * inside it, so scroll events during that second post no second load.
 */
package app.home.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnono.xxrcw.ui.activity.fragment.DiscoverFragment;

public class DiscoverScrollListener extends RecyclerView.OnScrollListener {
    public final DiscoverFragment fragment;

    public DiscoverScrollListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Hidden at or below scrollBase, and also above it while still under scrollThreshold.
        // Shown from scrollThreshold upward, e.g. with threshold 500 it shows at 500 but not at
        // 499.
        if (fragment.computeScrollOffset() <= fragment.scrollBase) {
            fragment.getBackTopButton().setVisibility(View.GONE);
        } else if (fragment.scrollBase < fragment.computeScrollOffset()) {
            if (fragment.computeScrollOffset() < fragment.scrollThreshold) {
                // no show for not enough distance
                fragment.getBackTopButton().setVisibility(View.GONE);
            } else {
                fragment.getBackTopButton().setVisibility(View.VISIBLE);
            }
        } else {
            fragment.getBackTopButton().setVisibility(View.VISIBLE);
        }

        // Example: with 20 items, last visible position 19 gives 19 + 1 == 20, so the end is
        // reached.
        int lastVisibleItem = fragment.getLayoutManager().findLastVisibleItemPosition();
        // Load more if the last visible item position is the last item: (lastVisibleItem + 1) == adapter.getItemCount()
        if (lastVisibleItem + 1 == fragment.getAdapter().getItemCount()) {
            // While a pull-to-refresh is running, no page is requested. The adapter is only
            // notified of a removal at position getItemCount().
            if (fragment.getSwipeRefreshLayout().isRefreshing()) {
                // refresh is still running
                fragment.getAdapter().notifyItemRemoved(fragment.getAdapter().getItemCount());
            } else {
                // When hasMore is false, reaching the end does nothing.
                if (fragment.hasMore) {
                    if (!fragment.isLoading) {
                        // The flag is set before posting, so scroll events during the 1000 ms
                        // delay cannot queue a second load.
                        fragment.isLoading = true;
                        // Delay
                        fragment.getHandler().postDelayed(() -> {
                            // Increase page and call load
                            fragment.nextPage();
                            fragment.triggerRefresh();

                            // isLoading is cleared inside the delayed task right after
                            // triggerRefresh returns.
                            fragment.isLoading = false;
                        }, 1000L);
                    }
                }
            }
        }
    } // onScrolled
}
