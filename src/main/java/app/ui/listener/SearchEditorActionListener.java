/*
 * Runs a search from the keyboard's search action on the search box.
 */
package app.ui.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import app.network.util.StringUtils;

import com.pelnono.xxrcw.ui.activity.SearchActivity;

/**
 * 搜索
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Surrounding spaces are trimmed, so input of only spaces counts as empty and shows
            // the prompt toast instead of searching.
            String keyword = v.getText().toString().trim();
            if (!StringUtils.isEmpty(keyword)) {
                SearchActivity.search(activity, keyword);
            } else {
                Toast.makeText(SearchActivity.getContext(activity), "请输入要搜索的关键字，再点击搜索按钮进行搜索！",
                        Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs, for other actions too.
        return false;
    }
}
