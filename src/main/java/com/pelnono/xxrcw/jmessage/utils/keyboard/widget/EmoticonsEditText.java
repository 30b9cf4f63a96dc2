/*
 * Extends EditText so that every text change is passed, in insertion order, to a list of emoticon
 * filters. The list starts with a UnicodeEmojiWatcher added in the constructor. The field also
 * inserts a mention at the cursor and forwards size changes to one optional listener.
 */
package com.pelnono.xxrcw.jmessage.utils.keyboard.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import app.emoji.input.UnicodeEmojiWatcher;
import app.emoticons.filter.EmoticonFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入框：文字变化时经过表情过滤器（把 emoji 换成图片），可插入 @某人，尺寸变化时回调
 */
public class EmoticonsEditText extends EditText {

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    /**
     * Stays null until the first addEmoticonFilter, which the constructor makes.
     */
    public List<EmoticonFilter> filters;
    public OnSizeChangedListener sizeChangedListener;

    public EmoticonsEditText(Context context) {
        this(context, null);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmoticonFilter(new UnicodeEmojiWatcher());
    }

    /**
     * Creates the list lazily on the first add; adding the same filter twice makes it run twice.
     */
    public void addEmoticonFilter(EmoticonFilter filter) {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        filters.add(filter);
    }

    public void removeEmoticonFilter(EmoticonFilter filter) {
        if (filters != null) {
            // Removes the first equal filter, if any, and does nothing for a filter that was never
            // added.
            filters.remove(filter);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造中就会调用，此时过滤器表还没有建好
        if (filters != null) {
            for (EmoticonFilter filter : filters) {
                // Each filter receives this field together with the changed range, so it can
                // rewrite spans in place.
                filter.onTextChanged(this, text, start, lengthBefore, lengthAfter);
            }
        }
    }

    /**
     * 在光标处插入 "@name "
     */
    public void insertMention(String name) {
        Editable editable = getText();
        // getSelectionStart is -1 when the field has no selection, so clamping to 0 inserts at the
        // start. Example: text "hi" with the cursor at 2 and name "x" becomes "hi@x " with a
        // trailing space. The insert fires onTextChanged, so the filters see it too.
        int start = Math.max(getSelectionStart(), 0);
        editable.insert(start, "@" + name + " ");
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
