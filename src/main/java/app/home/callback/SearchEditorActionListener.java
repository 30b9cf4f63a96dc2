/*
 * Handles the keyboard's search action on the discover search field. A non-blank trimmed keyword
 * switches the fragment into search mode from page 0 and reloads, while a blank one only shows a
 * toast.
 */
package app.home.callback;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import app.network.util.AppUtils;
import app.network.util.StringUtils;

import com.pelnono.xxrcw.ui.activity.fragment.DiscoverFragment;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final DiscoverFragment fragment;

    public SearchEditorActionListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions fall through untouched.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = v.getText().toString().trim();

            if (!StringUtils.isEmpty(keyword)) {
                fragment.setKeyword(keyword);
                // City id 0 goes with a keyword search, as in HomeSearchObserver.
                fragment.setCityId(0);
                fragment.setPage(0);
                fragment.setSearching(true);
                // The adapter takes the keyword back from the fragment after setKeyword has stored
                // it.
                fragment.getAdapter().setKeyword(fragment.getKeyword());

                // The keyboard is hidden before the reload begins.
                AppUtils.hideKeyboard(fragment.getActivity(), fragment.getSearchInput());
                fragment.triggerRefresh();
            } else {
                Toast.makeText(fragment.getActivity(),
                        "请输入要搜索的关键字，再点击搜索按钮进行搜索！", Toast.LENGTH_SHORT).show();
            }
        }

        // Returning false leaves the action unconsumed, so the platform's default handling still
        // runs.
        return false;
    }
}
