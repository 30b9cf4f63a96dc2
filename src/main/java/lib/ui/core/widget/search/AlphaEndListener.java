package lib.ui.core.widget.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelnono.library.widget.search.LSearchView;

/**
 * Toggled fades after the first: when a fade ends fully out, the keyboard is closed and the view
 * is hidden.
 */
public class AlphaEndListener extends AnimatorListenerAdapter {

    public final LSearchView searchView;

    public AlphaEndListener(LSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (searchView.getAlphaValue() > 0f) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchView.getSearchEdit().getWindowToken(), 0);
        }
        searchView.setVisibility(View.INVISIBLE);
    }
}
