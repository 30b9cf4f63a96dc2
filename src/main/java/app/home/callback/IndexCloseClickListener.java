package app.home.callback;

import android.view.View;

import com.pelnono.xxrcw.ui.activity.fragment.IndexFragment;

/**
 * Clears the search of the home list: default city, no keyword, then reloads.
 */
public class IndexCloseClickListener implements View.OnClickListener {
    public final IndexFragment fragment;

    public IndexCloseClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IndexFragment.accessCloseView(fragment).setVisibility(View.GONE);
        IndexFragment.accessSetCity(fragment, 324);
        IndexFragment.accessSetKeyword(fragment, "");
        IndexFragment.accessSearchKeyView(fragment).setText("");
        IndexFragment.accessAdapter(fragment).setKeyword("");
        IndexFragment.accessRefreshLayout(fragment).autoRefresh();
    }
}
