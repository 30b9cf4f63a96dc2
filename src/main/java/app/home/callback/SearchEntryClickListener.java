/*
 * Toggles the discover search entry. While a search is active, a click leaves search mode;
 * otherwise it subscribes to the discover search channel on LiveEventBus and opens SearchActivity.
 * When a SearchEntity arrives on that channel, the observer runs the search and puts the keyword
 * back into the visible, focused input.
 */
package app.home.callback;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.view.View;

import app.network.util.AppUtils;
import app.constants.ActionConstants;
import app.constants.ExtraKeys;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.entity.liveevent.SearchEntity;
import com.pelnono.xxrcw.ui.activity.SearchActivity;
import com.pelnono.xxrcw.ui.activity.fragment.DiscoverFragment;

public class SearchEntryClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;
    /**
     * Null until the first click that opens search; afterwards it holds the last registered
     * observer.
     */
    private Observer<SearchEntity> searchObserver;

    public SearchEntryClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens at all when isActionAllowed fails.
        if (AppUtils.isActionAllowed(fragment.getHostContext())) {
            if (fragment.isSearching()) {
                fragment.resetSearchMode();
            } else {
                // Removing the old observer first keeps repeated clicks from stacking observers,
                // so one event does not run searchWith several times.
                if (searchObserver != null) {
                    LiveEventBus.get(ActionConstants.searchDiscoverFragmentAction, SearchEntity.class).removeObserver(searchObserver);
                }
                // Observation is tied to the host activity's lifecycle, so the cast throws
                // ClassCastException if that activity is not a LifecycleOwner.
                LiveEventBus.get(ActionConstants.searchDiscoverFragmentAction, SearchEntity.class).observe((LifecycleOwner) fragment.getActivity(),
                        searchObserver = (Observer<SearchEntity>) entity -> {
                            fragment.searchWith(entity.getSearch_charSequence());
                            AppUtils.focusAndShowKeyboard(fragment.getActivity(), fragment.getSearchInput());
                            fragment.getSearchInput().setVisibility(View.VISIBLE);
                            fragment.getSearchInput().setText(fragment.getKeyword());
                            // The cursor goes to the trimmed text's length; for a 4-character
                            // keyword it sits after the last character.
                            fragment.getSearchInput().setSelection(fragment.getSearchInput().getText().toString().trim().length());
                            // Reattaching the editor listener lets the keyboard's search key run
                            // further searches from this field.
                            fragment.getSearchInput().setOnEditorActionListener(fragment.onSearchEditorAction);
                        });

                Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
                // SearchActivity receives ExtraKeys.intOne under ExtraKeys.serializableKey in its
                // intent.
                intent.putExtra(ExtraKeys.serializableKey, ExtraKeys.intOne);
                fragment.getActivity().startActivity(intent);
            }
        }
    }
}
