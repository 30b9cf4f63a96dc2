package app.home.callback;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.pelnono.xxrcw.entity.liveevent.SearchEntity;
import com.pelnono.xxrcw.ui.activity.fragment.IndexFragment;

/**
 * Applies a keyword posted from the search screen and reloads the home list.
 */
public class IndexSearchObserver implements Observer<SearchEntity> {
    public final IndexFragment fragment;

    public IndexSearchObserver(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(SearchEntity entity) {
        IndexFragment.accessSetKeyword(fragment, entity.getSearch_charSequence());
        IndexFragment.accessSearchKeyView(fragment).setText(IndexFragment.accessKeyword(fragment));
        IndexFragment.accessCloseView(fragment).setVisibility(View.VISIBLE);
        IndexFragment.accessSetCity(fragment, 0);
        IndexFragment.accessAdapter(fragment).setKeyword(IndexFragment.accessKeyword(fragment));
        IndexFragment.accessRefreshLayout(fragment).autoRefresh();
    }
}
