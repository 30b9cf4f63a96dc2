package lib.ui.core.widget.search;

import android.view.View;

import com.pelnono.library.widget.search.LSearchView;

/**
 * A tap outside the search bar (on the dimmed background) hides the search view.
 */
public class RootClickListener implements View.OnClickListener {

    public final LSearchView searchView;

    public RootClickListener(LSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        searchView.toggleSearch();
    }
}
