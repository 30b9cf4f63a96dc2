package support.core.app.ui.activity;

import android.view.View;

import com.pelnono.xxrcw.ui.BaseActivity;
import com.pelnono.xxrcw.ui.activity.CompanysActivity;

/**
 * Back in the header of the company directory: an open search bar is closed first, otherwise the
 * screen closes.
 */
public class HeaderLeftListener implements BaseActivity.NavigationListener {

    public final CompanysActivity activity;

    public HeaderLeftListener(CompanysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View view) {
        if (CompanysActivity.getSearchView(activity).getVisibility() == View.VISIBLE) {
            CompanysActivity.getSearchView(activity).toggleSearch();
        } else {
            activity.finish();
        }
    }
}
