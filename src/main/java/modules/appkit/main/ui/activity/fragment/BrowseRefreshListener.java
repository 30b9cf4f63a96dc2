/*
 * On a pull to refresh, waits 2 s on the fragment's handler, then resets the paging state, empties
 * the list, asks for page 0 again and ends the refresh indicator.
 */
package modules.appkit.main.ui.activity.fragment;

import androidx.annotation.NonNull;

import com.pelnono.xxrcw.ui.activity.fragment.RecordsFragment_BrowseCompany;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh on the browsed companies: after 2 s the list restarts at page 0.
 */
public class BrowseRefreshListener implements OnRefreshListener {

    public final RecordsFragment_BrowseCompany fragment;

    public BrowseRefreshListener(RecordsFragment_BrowseCompany fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.handler.postDelayed(() -> {
            fragment.loadingMore = false;
            fragment.page = 0;
            // The list is cleared and the adapter told before the new request, so rows of earlier
            // pages are not kept alongside the reloaded ones.
            fragment.itemList.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.requestRecords();
            // finishRefresh(true) runs as soon as requestRecords returns and reports success
            // whatever that request yields.
            refreshLayout.finishRefresh(true);
        }, 2 * 1000);
    }
}
