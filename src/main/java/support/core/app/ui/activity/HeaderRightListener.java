package support.core.app.ui.activity;

import android.view.View;

import com.pelnono.xxrcw.ui.BaseActivity;
import com.pelnono.xxrcw.ui.activity.CompanysActivity;

/**
 * The search icon in the header of the company directory opens the search bar; the header shows
 * no other action there.
 */
public class HeaderRightListener implements BaseActivity.HeaderActionListener {

    public final CompanysActivity activity;

    public HeaderRightListener(CompanysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchClick(View view) {
        CompanysActivity.getSearchView(activity).showSearch();
    }

    @Override
    public void onMoreClick(View view) {
    }

    @Override
    public void onCollectClick(View view) {
    }

    @Override
    public void onCommitClick(View view) {
    }

    @Override
    public void onShareClick(View view) {
    }

    @Override
    public void onReportClick(View view) {
    }

    @Override
    public void onAddClick(View view) {
    }
}
