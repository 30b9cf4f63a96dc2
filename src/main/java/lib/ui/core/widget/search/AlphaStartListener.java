package lib.ui.core.widget.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.pelnono.library.widget.search.LSearchView;

/**
 * Showing: the view is visible from the start of the fade-in.
 */
public class AlphaStartListener extends AnimatorListenerAdapter {

    public final LSearchView searchView;

    public AlphaStartListener(LSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        searchView.setVisibility(View.VISIBLE);
    }
}
