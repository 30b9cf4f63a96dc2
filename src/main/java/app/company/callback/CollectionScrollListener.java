/*
 * Implements endless scrolling for the company collection list. When the last item is visible and
 * neither a pull-to-refresh nor a page load is running, it waits one second, advances the page and
 * reloads. All state lives in the activity and is read and written through its static accessors,
 * including the flag that blocks overlapping loads.
 */
package app.company.callback;

import android.support.v7.widget.RecyclerView;

import com.pelnono.xxrcw.ui.activity.company.CompanyCollectionActivity;

public class CollectionScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The Activity.
     */
    public final CompanyCollectionActivity activity;

    public CollectionScrollListener(CompanyCollectionActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Adds one to the zero-based position so it can be compared with the count. For example,
        // 20 items with position 19 visible gives 20 == 20.
        int lastItem = CompanyCollectionActivity.getLayoutManager(activity).findLastVisibleItemPosition() + 1;
        int totalItemCount = CompanyCollectionActivity.getAdapter(activity).getItemCount();
        if (lastItem == totalItemCount) {
            if (!CompanyCollectionActivity.getRefreshLayout(activity).isRefreshing()) {
                if (CompanyCollectionActivity.isHasMore(activity) && !CompanyCollectionActivity.isRefreshing(activity)) {
                    // Set before posting, so scroll events during the one-second delay do not
                    // queue further loads.
                    CompanyCollectionActivity.setRefreshing(activity, true);
                    CompanyCollectionActivity.getHandler(activity).postDelayed(() -> {
                    CompanyCollectionActivity.incrementPage(activity);//当前页数
                    CompanyCollectionActivity.reloadData(activity);
                    CompanyCollectionActivity.setRefreshing(activity, false);
                }, 1000);
                }
            } else {
                CompanyCollectionActivity.getAdapter(activity).notifyItemRemoved(
                        CompanyCollectionActivity.getAdapter(activity).getItemCount());
            }
        }
    }
}
