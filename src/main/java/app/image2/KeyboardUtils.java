package app.image2;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import app.image2.emoticon.adapter.EmoticonBaseAdapter;
import app.image2.emoticon.adapter.EmoticonPagerAdapter;
import app.image2.emoticon.bean.ChatMessageContent;
import app.image2.emoticon.listener.ChatInputCallback;
import app.ui.adapter.EmoticonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入的软键盘与表情面板
 */
public class KeyboardUtils {
    /**
     * 表情面板每页的行数与列数
     */
    public static final int EMOTICON_LINES = 3;
    public static final int EMOTICON_COLUMNS = 7;

    /**
     * 让输入框取得焦点（光标放在末尾）
     */
    public static void focusEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(EditText editText) {
        focusEditText(editText);
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * 表情面板：emoji 表情（U+1F600 起的笑脸）分页排成格子，点击时交给 callback（KIND_FIRST，内容为 emoji 文字）
     */
    public static PagerAdapter createInputAdapter(Context context, ChatInputCallback callback) {
        List<ChatMessageContent> emojis = new ArrayList<>();
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            emojis.add(new ChatMessageContent(null, new String(Character.toChars(codePoint))));
        }
        int perPage = EMOTICON_LINES * EMOTICON_COLUMNS;
        List<android.view.View> pages = new ArrayList<>();
        for (int from = 0; from < emojis.size(); from += perPage) {
            List<ChatMessageContent> data = emojis.subList(from, Math.min(from + perPage, emojis.size()));
            EmoticonAdapter adapter = new EmoticonAdapter();
            adapter.setup(context, new EmoticonBaseAdapter.PageEntity<>(data, EMOTICON_LINES, EMOTICON_COLUMNS, -1), callback);
            GridView grid = new GridView(context);
            grid.setNumColumns(EMOTICON_COLUMNS);
            grid.setAdapter(adapter);
            FrameLayout page = new FrameLayout(context);
            page.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pages.add(page);
        }
        return new EmoticonPagerAdapter(pages);
    }
}
