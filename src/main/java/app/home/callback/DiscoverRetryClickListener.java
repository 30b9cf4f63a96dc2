/*
 * Retry clicks go to the discover fragment's resetSearchMode, the same call
 * SearchEntryClickListener makes when a search is already active.
 */
package app.home.callback;

import android.view.View;

import com.pelnono.xxrcw.ui.activity.fragment.DiscoverFragment;

public class DiscoverRetryClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public DiscoverRetryClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetSearchMode();
    }
}
