/*
 * Loads further pages of the looked-me resume list as the user scrolls. Once the last item is
 * visible, no pull-to-refresh is active, more pages remain and no load is running, it marks
 * loading, waits one second, advances the page and reloads. The loading flag, page counter and
 * handler live in the activity.
 */
package app.company.callback;

import android.support.v7.widget.RecyclerView;

import com.pelnono.xxrcw.ui.activity.company.LookedMeResumesActivity;

public class LookedMeScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The Activity.
     */
    public final LookedMeResumesActivity activity;

    public LookedMeScrollListener(LookedMeResumesActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Position plus one equals the item count only when the final item is visible. For
        // example, 15 items with position 14 last visible gives 15.
        int lastItem = LookedMeResumesActivity.getLayoutManager(activity).findLastVisibleItemPosition() + 1;
        int totalItemCount = LookedMeResumesActivity.getAdapter(activity).getItemCount();
        if (lastItem == totalItemCount) {
            if (!LookedMeResumesActivity.getRefreshLayout(activity).isRefreshing()) {
                if (LookedMeResumesActivity.isHasMore(activity) && !LookedMeResumesActivity.isLoading(activity)) {
                    LookedMeResumesActivity.setLoading(activity, true);
                    LookedMeResumesActivity.getHandler(activity).postDelayed(() -> {
                    LookedMeResumesActivity.getAndIncrementPage(activity);//当前页数
                    LookedMeResumesActivity.reloadData(activity);
                    // The flag clears once reloadData returns, which lets the next end-of-list
                    // scroll schedule another page.
                    LookedMeResumesActivity.setLoading(activity, false);
                }, 1000);
                }
            } else {
                LookedMeResumesActivity.getAdapter(activity).notifyItemRemoved(
                        LookedMeResumesActivity.getAdapter(activity).getItemCount());
            }
        }
    }
}
