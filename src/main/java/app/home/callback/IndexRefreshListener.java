package app.home.callback;

import androidx.annotation.NonNull;

import com.pelnono.xxrcw.ui.activity.fragment.IndexFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh on the home list: everything is loaded again from page 0.
 */
public class IndexRefreshListener implements OnRefreshListener {
    public final IndexFragment fragment;

    public IndexRefreshListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        IndexFragment.accessSetPage(fragment, 0);
        IndexFragment.accessAdapter(fragment).clearItems();
        IndexFragment.accessLoadHomeContent(fragment);
        refreshLayout.finishRefresh(1000);
    }
}
