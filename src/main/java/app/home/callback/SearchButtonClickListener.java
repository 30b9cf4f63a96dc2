/*
 * Passes the search input's text, trimmed of surrounding whitespace, to the discover fragment's
 * searchWith. A blank input arrives there as an empty string.
 */
package app.home.callback;

import android.view.View;

import com.pelnono.xxrcw.ui.activity.fragment.DiscoverFragment;

public class SearchButtonClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public SearchButtonClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchWith(fragment.getSearchInput().getText().toString().trim());
    }
}
