/*
 * Hands each click on the back button straight to the search view's toggleSearch, the same call
 * the tap on the dimmed background makes.
 */
package lib.ui.core.widget.search;

import android.view.View;

import com.pelnono.library.widget.search.LSearchView;

/**
 * The back button hides the search view.
 */
public class BackClickListener implements View.OnClickListener {

    public final LSearchView searchView;

    public BackClickListener(LSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        searchView.toggleSearch();
    }
}
