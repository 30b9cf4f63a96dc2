package support.core.app.ui.activity;

import com.pelnono.library.widget.search.LSearchView;

import app.network.util.StringUtils;

import com.pelnono.xxrcw.ui.activity.CompanysActivity;

/**
 * Runs after the search button was handled: the search bar stops showing progress, the header
 * names the keyword searched for and the bar closes.
 */
public class SearchRunnable implements Runnable {

    public final CompanysActivity activity;

    public SearchRunnable(CompanysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LSearchView searchView = CompanysActivity.getSearchView(activity);
        searchView.setSearching(false);
        String keyword = CompanysActivity.getCompanysFragment(activity).getKeyword();
        if (StringUtils.isEmpty(keyword)) {
            CompanysActivity.getHeaderTitle(activity).setText("企业库");
        } else {
            CompanysActivity.getHeaderTitle(activity).setText(String.format("%s 的搜索结果", keyword));
        }
        searchView.toggleSearch();
    }
}
