/*
 * On click, shows a short toast on the discover fragment's activity and nothing more; no search
 * state changes and nothing is started.
 */
package app.home.callback;

import android.view.View;
import android.widget.Toast;

import com.pelnono.xxrcw.ui.activity.fragment.DiscoverFragment;

public class RecentSearchClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public RecentSearchClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(fragment.getActivity(), "最近搜索记录", Toast.LENGTH_SHORT).show();
    }
}
