/*
 * Pages the saved-jobs list. When the last adapter item becomes visible and no pull-to-refresh is
 * running, it waits one second, advances the page and reloads. The activity's refreshing flag is
 * raised before the wait, so scroll events arriving meanwhile cannot queue a second load.
 */
package app.personal.listener;

import android.support.v7.widget.RecyclerView;

import com.pelnono.xxrcw.ui.activity.personal.CollectionJobsActivity;

public class CollectionJobsScrollListener extends RecyclerView.OnScrollListener {
    private final CollectionJobsActivity collectionJobsActivity;

    public CollectionJobsScrollListener(CollectionJobsActivity collectionJobsActivity) {
        this.collectionJobsActivity = collectionJobsActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Passes only when the last visible position plus one equals the item count, e.g. position
        // 19 of 20 items.
        if(CollectionJobsActivity.getLayoutManager(collectionJobsActivity).findLastVisibleItemPosition() + 1 != CollectionJobsActivity.getAdapter(collectionJobsActivity).getItemCount()){
            return;
        }
        if (CollectionJobsActivity.getRefreshLayout(collectionJobsActivity).isRefreshing()){
            // While the refresh layout is busy, no page is requested; the adapter is only told
            // that the slot at the current count was removed.
            CollectionJobsActivity.getAdapter(collectionJobsActivity).notifyItemRemoved(
                    CollectionJobsActivity.getAdapter(collectionJobsActivity).getItemCount());
        }else {
            //滑动到最后一项时，延迟加载下一页
            if (CollectionJobsActivity.hasMoreOf(collectionJobsActivity) && !CollectionJobsActivity.isRefreshingOf(collectionJobsActivity)){
                CollectionJobsActivity.setRefreshingFlag(collectionJobsActivity, true);
                CollectionJobsActivity.getHandler(collectionJobsActivity).postDelayed(() -> {
                    CollectionJobsActivity.nextPage(collectionJobsActivity);
                    CollectionJobsActivity.reloadData(collectionJobsActivity);
                    CollectionJobsActivity.setRefreshingFlag(collectionJobsActivity, false);
                }, 1000);
            }
        }
    }
}
