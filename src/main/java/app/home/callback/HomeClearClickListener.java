/*
 * Undoes what HomeSearchObserver applies. It hides the close icon, puts the city back from 0 to
 * 324, and empties the keyword on the fragment, the top search text and the adapter.
 */
package app.home.callback;

import android.view.View;

import com.pelnono.xxrcw.ui.activity.fragment.HomeFragment;

public class HomeClearClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public HomeClearClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.getTopSearchClose(fragment).setVisibility(View.GONE);
        HomeFragment.setCity(fragment, 324);
        HomeFragment.setKeyword(fragment, "");
        HomeFragment.getTopSearchText(fragment).setText("");
        HomeFragment.getAdapter(fragment).setKeyword("");
        // The refresh comes last so it runs with the cleared keyword and the restored city.
        HomeFragment.triggerRefresh(fragment);
    }
}
