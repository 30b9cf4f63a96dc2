package lib.ui.core.widget.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.pelnono.library.widget.search.LSearchView;

/**
 * Showing: once the bar is revealed, the search field takes the focus.
 */
public class RevealListener extends AnimatorListenerAdapter {

    public final LSearchView searchView;

    public RevealListener(LSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        searchView.getSearchEdit().requestFocus();
    }
}
