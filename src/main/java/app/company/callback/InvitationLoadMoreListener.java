/*
 * Loads further invitation pages as the user scrolls. Once the last adapter item is visible and
 * the activity reports more data, it schedules nextPage() and a reload after a one-second delay.
 * The activity's refreshing flag keeps a second load from being queued while one is pending.
 */
package app.company.callback;

import android.support.v7.widget.RecyclerView;

import com.pelnono.xxrcw.ui.activity.company.CompanyInvitationActivity;

public class InvitationLoadMoreListener extends RecyclerView.OnScrollListener {
    public final CompanyInvitationActivity activity;

    public InvitationLoadMoreListener(CompanyInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // True when the last item is on screen; for example, with 20 items it fires when the last
        // visible position is 19.
        if (activity.getLayoutManager().findLastVisibleItemPosition() + 1 == activity.getAdapter().getItemCount()) {
            if (activity.getSwipeRefreshLayout().isRefreshing()) {
                activity.getAdapter().notifyItemRemoved(activity.getAdapter().getItemCount());
            } else {
                if (activity.hasMoreFlag() && !activity.isRefreshing()) {
                    activity.setRefreshing(true);
                    activity.getHandler().postDelayed(() -> {
                        activity.nextPage();
                        activity.reloadInvitations();
                        activity.setRefreshing(false);
                    }, 1000);
                }
            }
        }
    }
}
