/*
 * Applies a search event to the home fragment. It stores the event's keyword, shows it in the top
 * search bar with its close icon, passes it to the adapter and refreshes.
 */
package app.home.callback;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.pelnono.xxrcw.entity.liveevent.SearchEntity;
import com.pelnono.xxrcw.ui.activity.fragment.HomeFragment;

public class HomeSearchObserver implements Observer<SearchEntity> {
    public final HomeFragment fragment;

    public HomeSearchObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(SearchEntity entity) {
        // The keyword is stored first because the text view and the adapter read it back from the
        // fragment.
        HomeFragment.setKeyword(fragment, entity.getSearch_charSequence());

        HomeFragment.getTopSearchText(fragment).setText(HomeFragment.getKeyword(fragment));
        HomeFragment.getTopSearchClose(fragment).setVisibility(View.VISIBLE);
        // City is set to 0 for a keyword search; HomeClearClickListener later sets it back to 324.
        HomeFragment.setCity(fragment, 0);

        HomeFragment.getAdapter(fragment).setKeyword(HomeFragment.getKeyword(fragment));
        HomeFragment.triggerRefresh(fragment);
    }
}
