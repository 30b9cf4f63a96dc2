package app.personal.listener;

import android.support.v7.widget.RecyclerView;

import com.pelnono.xxrcw.ui.activity.personal.ApplyJobsActivity;

/**
 * Loads the next page of applied jobs when the list is scrolled to its last item. Loading is
 * delayed by one second and guarded by the activity's refreshing flag, so repeated scroll
 * callbacks during the wait queue only one page load.
 */
public class ApplyJobsScrollListener extends RecyclerView.OnScrollListener {

    private final ApplyJobsActivity applyJobsActivity;

    public ApplyJobsScrollListener(ApplyJobsActivity applyJobsActivity) {
        this.applyJobsActivity = applyJobsActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Continues only when the last visible position is the final adapter slot, e.g. position 9
        // with 10 items.
        if(ApplyJobsActivity.getLayoutManager(applyJobsActivity).findLastVisibleItemPosition() + 1 != ApplyJobsActivity.getApplyAdapter(applyJobsActivity).getItemCount()){
            return;
        }
        if (ApplyJobsActivity.getRefreshLayout(applyJobsActivity).isRefreshing()){
            ApplyJobsActivity.getApplyAdapter(applyJobsActivity).notifyItemRemoved(
                    ApplyJobsActivity.getApplyAdapter(applyJobsActivity).getItemCount());
        }else {
            //滑动到最后一项时，延迟加载下一页
            if (ApplyJobsActivity.isHasMore(applyJobsActivity) && !ApplyJobsActivity.isRefreshing(applyJobsActivity)){
                // Set before posting so further scroll callbacks skip this branch; it is cleared
                // once reloadApplyList returns.
                ApplyJobsActivity.setRefreshing(applyJobsActivity, true);
                ApplyJobsActivity.getHandler(applyJobsActivity).postDelayed(() -> {
                    ApplyJobsActivity.incrementPageIndex(applyJobsActivity);
                    ApplyJobsActivity.reloadApplyList(applyJobsActivity);
                    ApplyJobsActivity.setRefreshing(applyJobsActivity, false);
                }, 1000);
            }
        }
    }
}
