package lib.ui.core.widget.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.pelnono.library.widget.search.LSearchView;

/**
 * Toggled reveals after the first: when the circle has closed to nothing, the view is hidden;
 * when it has opened, the search field takes the focus.
 */
public class RevealEndListener extends AnimatorListenerAdapter {

    public final LSearchView searchView;

    public RevealEndListener(LSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (searchView.getRevealRadius() > 0f) {
            searchView.getSearchEdit().requestFocus();
        } else {
            searchView.setVisibility(View.INVISIBLE);
        }
    }
}
