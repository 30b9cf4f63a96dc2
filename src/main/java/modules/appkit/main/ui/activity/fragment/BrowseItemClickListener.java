package modules.appkit.main.ui.activity.fragment;

import com.pelnono.xxrcw.ui.activity.fragment.RecordsFragment_BrowseCompany;
import com.pelnono.xxrcw.ui.adapter.BrowseRecordsListAdapter;

/**
 * A click on a browsed company asks for the next page, unless the last page was short or a load
 * is pending.
 */
public class BrowseItemClickListener implements BrowseRecordsListAdapter.OnItemClickListener {

    public final RecordsFragment_BrowseCompany fragment;

    public BrowseItemClickListener(RecordsFragment_BrowseCompany fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (!fragment.hasMoreData || fragment.loadingMore) {
            return;
        }
        fragment.loadingMore = true;
        fragment.handler.postDelayed(() -> {
            fragment.page++;
            fragment.requestRecords();
        }, 1000);
    }
}
