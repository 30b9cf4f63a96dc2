package app.home.callback;

import androidx.annotation.NonNull;

import com.pelnono.xxrcw.ui.activity.fragment.CompanysFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh on the company list: the list is loaded again from page 0.
 */
public class CompanysRefreshListener implements OnRefreshListener {
    public final CompanysFragment fragment;

    public CompanysRefreshListener(CompanysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        CompanysFragment.accessSetPage(fragment, 0);
        CompanysFragment.accessAdapter(fragment).clearItems();
        CompanysFragment.accessLoadCompanies(fragment);
        refreshLayout.finishRefresh(1000);
    }
}
