/*
 * Watches scrolling on the second discover list. When the scroll state changes with the end of the
 * list in view, it appends the fragment's other list to the adapter. On each scroll step it shows
 * or hides the back-to-top view depending on scroll distance.
 */
package app.home.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnono.xxrcw.ui.activity.fragment.DiscoverFragment2;

public class DiscoverFragment2ScrollListener extends RecyclerView.OnScrollListener {
    public final DiscoverFragment2 fragment;

    public DiscoverFragment2ScrollListener(DiscoverFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The end is in view when offset plus visible extent covers the full range, e.g. offset
        // 1200 plus extent 800 against range 2000. A list with no children is skipped.
        if (recyclerView.getChildCount() > 0 &&
                recyclerView.computeVerticalScrollOffset() + recyclerView.computeVerticalScrollExtent() >= recyclerView.computeVerticalScrollRange()) {
            // The check runs on each state change, not only when scrolling stops.
            DiscoverFragment2.getDiscoverAdapter(fragment).addOthers(fragment.getOtherList());
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The view is hidden when the distance is at or below scrollOffset, or above it but under
        // scrollThreshold. It shows only once the distance reaches scrollThreshold.
        if (fragment.computeScrollDistance() <= fragment.scrollOffset) {
            DiscoverFragment2.getBackTopView(fragment).setVisibility(View.GONE);
        } else if (fragment.scrollOffset < fragment.computeScrollDistance()) {
            // Example: with scrollOffset 0 and scrollThreshold 500, a distance of 300 keeps the
            // view hidden and 600 shows it.
            if (fragment.computeScrollDistance() < fragment.scrollThreshold) {
                // no show for not enough distance
                DiscoverFragment2.getBackTopView(fragment).setVisibility(View.GONE);
            } else {
                DiscoverFragment2.getBackTopView(fragment).setVisibility(View.VISIBLE);
            }
        } else {
            DiscoverFragment2.getBackTopView(fragment).setVisibility(View.VISIBLE);
        }
    }
}
