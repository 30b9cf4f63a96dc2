/*
 * Stacks panel views, each keyed by an int, in one vertical layout and shows at most one at a
 * time; currentKey tracks which one is visible. showFuncView and hideAllFuncView keep the panel
 * views, currentKey and this layout's own visibility in step, and report changes to an optional
 * listener.
 */
package com.pelnono.xxrcw.jmessage.utils.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 输入框下方的功能面板（表情页、"更多"页……）：每个面板以一个 key 登记，一次显示一个
 */
public class FuncLayout extends LinearLayout {

    public interface OnFuncChangeListener {
        void onFuncChange(int key);

        void onFuncClose();
    }

    /**
     * Marks that no panel is shown, so real panel keys must differ from it.
     */
    public static final int DEF_KEY = Integer.MIN_VALUE;

    /**
     * Holds each registered panel by key; registering a key again replaces the old view.
     */
    public final SparseArray<View> funcViews = new SparseArray<>();
    public int currentKey = DEF_KEY;
    public OnFuncChangeListener listener;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 登记一个面板，同一 key 的旧面板被替换
     */
    public void addFuncView(int key, View view) {
        View old = funcViews.get(key);
        if (old != null) {
            removeView(old);
        }
        funcViews.put(key, view);
        // A new panel starts hidden until showFuncView selects its key.
        view.setVisibility(GONE);
        // 面板自己给了高度（如表情页）时保留它
        ViewGroup.LayoutParams own = view.getLayoutParams();
        // Example: the emoticon pager arrives with a 200 dp height and keeps it, while a view with
        // no layout params wraps its content.
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, own != null ? own.height : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 显示 key 的面板；它已显示时关闭
     */
    public void toggleFuncView(int key) {
        if (isFuncShown() && currentKey == key) {
            hideAllFuncView();
        } else {
            showFuncView(key);
        }
    }

    public void showFuncView(int key) {
        // An unregistered key is ignored: nothing changes and the listener is not called.
        if (funcViews.get(key) == null) {
            return;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentKey = key;
        setVisibility(VISIBLE);
        if (listener != null) {
            // Switching straight from one panel to another fires only onFuncChange, with no
            // onFuncClose in between.
            listener.onFuncChange(key);
        }
    }

    public void hideAllFuncView() {
        boolean wasShown = isFuncShown();
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(GONE);
        }
        currentKey = DEF_KEY;
        setVisibility(GONE);
        // onFuncClose fires only on a change from shown to hidden, so repeated hides notify once.
        if (wasShown && listener != null) {
            listener.onFuncClose();
        }
    }

    public boolean isFuncShown() {
        // Counts as shown only when the layout is visible and a key is set.
        return getVisibility() == VISIBLE && currentKey != DEF_KEY;
    }

    public int getCurrentFuncKey() {
        return currentKey;
    }
}
