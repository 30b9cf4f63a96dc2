/*
 * Pages NearActivity's list while it scrolls. When the adapter's final item is visible, it either
 * removes the tail item during a pull-to-refresh or schedules the next page if more pages exist.
 */
package app.ui.listener;

import android.support.v7.widget.RecyclerView;

import com.pelnono.xxrcw.ui.activity.NearActivity;

public class NearScrollListener extends RecyclerView.OnScrollListener {
    public final NearActivity outer;

    public NearScrollListener(NearActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Load the next page once the last item is reached
        if (outer.layoutManager.findLastVisibleItemPosition() + 1 == NearActivity.getNearAdapter(outer).getItemCount()) {
            if (outer.swipeRefresh.isRefreshing()) {
                NearActivity.getNearAdapter(outer).notifyItemRemoved(NearActivity.getNearAdapter(outer).getItemCount());
            } else {
                if (NearActivity.isHasMore(outer) && !outer.loading) {
                    // Set before posting so scroll events during the one-second delay cannot queue
                    // another load; the posted task clears it.
                    outer.loading = true;

                    outer.handler.postDelayed(() -> {
                        NearActivity.nextPage(outer);
                        NearActivity.triggerLoad(outer);
                        outer.loading = false;
                    }, 1000);
                }
            }
        }
    }
}
