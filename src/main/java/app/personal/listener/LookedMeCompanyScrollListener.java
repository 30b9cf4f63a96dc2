/*
 * Loads the next page of LookedMeCompanyActivity's list when the user scrolls to its last item.
 * Each scroll event compares the last visible position with the adapter's item count. At the end
 * of the list, it either notifies a removal while pull-to-refresh runs or, if more data exists and
 * no load is pending, sets the activity's loading flag and posts a delayed page advance and
 * reload.
 */
package app.personal.listener;

import android.support.v7.widget.RecyclerView;

import com.pelnono.xxrcw.ui.activity.personal.LookedMeCompanyActivity;

public class LookedMeCompanyScrollListener extends RecyclerView.OnScrollListener {
    private final LookedMeCompanyActivity activity;

    public LookedMeCompanyScrollListener(LookedMeCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //拿到当前屏幕最后一个View的位置
        int endPosition = activity.getLayoutManager().findLastVisibleItemPosition();
        //拿到总的item个数
        int count = activity.getAdapter().getItemCount();
        // Example: with 20 items and index 19 last visible, 19 + 1 equals 20, so the end is
        // reached.
        if (endPosition + 1 == count) {
            if (activity.getRefreshLayout().isRefreshing()) {
                activity.getAdapter().notifyItemRemoved(activity.getAdapter().getItemCount());
            } else {
                if (activity.hasMoreOf() && !activity.isRefreshingOf()) {
                    // The flag is set before posting, so scroll events during the one-second delay
                    // queue no second load; it is cleared after reloadData.
                    activity.setRefreshingFlag(true);
                    activity.getHandler().postDelayed(() -> {
                        activity.nextPage();
                        activity.reloadData();
                        activity.setRefreshingFlag(false);
                    }, 1000);
                }
            }
        }
    }
}
