/*
 * Builds the chat input bar from a layout: a text field, a voice button, emoticon and "more"
 * buttons, a send button, and a FuncLayout panel below them. The emoticon ViewPager is created in
 * code and registered with the panel under FUNC_TYPE_EMOTION. The "more" page arrives later
 * through setAppsLayout under FUNC_TYPE_APPS. Tapping a panel button hides the soft keyboard and
 * any voice button before toggling the panel, and touching the text field closes an open panel.
 * Typing text swaps the "more" button for the send button.
 */
package com.pelnono.xxrcw.jmessage.utils.keyboard;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.jmessage.utils.keyboard.widget.EmoticonsEditText;
import com.pelnono.xxrcw.jmessage.utils.keyboard.widget.FuncLayout;
import com.pelnono.xxrcw.jmessage.utils.keyboard.widget.RecordVoiceButton;

/**
 * 聊天输入键盘：输入框、语音/文字切换、表情与"更多"按钮、发送按钮（有文字时代替"更多"显示），
 * 下方的功能面板显示表情页（setAdapter）或"更多"页（setAppsLayout）。显示面板时收起软键盘，点输入框时收起面板
 */
public class XhsEmoticonsKeyBoard extends LinearLayout implements View.OnClickListener {

    /**
     * Panel keys are negative and differ from FuncLayout.DEF_KEY, which marks that no panel is
     * shown.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPS = -2;

    public EmoticonsEditText etChat;
    public ImageView btnVoiceOrText;
    public RecordVoiceButton btnVoice;
    public TextView btnFace;
    public ImageView btnMultimedia;
    public Button btnSend;
    public FuncLayout funcLayout;
    public ViewPager emoticonPager;

    public XhsEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_xhs_emoticons_keyboard, this, true);
        etChat = (EmoticonsEditText) findViewById(R.id.et_chat);
        btnVoiceOrText = (ImageView) findViewById(R.id.btn_voice_or_text);
        btnVoice = (RecordVoiceButton) findViewById(R.id.btn_voice);
        btnFace = (TextView) findViewById(R.id.btn_face);
        btnMultimedia = (ImageView) findViewById(R.id.btn_multimedia);
        btnSend = (Button) findViewById(R.id.btn_send);
        funcLayout = (FuncLayout) findViewById(R.id.ly_kvml);

        // Gives the voice button the text field to swap visibility with when voice input is
        // toggled.
        btnVoice.setInputView(etChat);
        btnFace.setOnClickListener(this);
        btnMultimedia.setOnClickListener(this);
        // Returning false lets the field still take focus and raise the soft keyboard after the
        // panel closes.
        etChat.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && funcLayout.isFuncShown()) {
                funcLayout.hideAllFuncView();
            }
            return false;
        });
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing one character shows send and hides "more", and deleting it
                // brings "more" back.
                boolean hasText = !TextUtils.isEmpty(s);
                btnSend.setVisibility(hasText ? VISIBLE : GONE);
                btnMultimedia.setVisibility(hasText ? GONE : VISIBLE);
            }
        });

        emoticonPager = new ViewPager(context);
        // The pager is not inflated from the layout, so it gets a unique generated id here.
        emoticonPager.setId(View.generateViewId());
        // The pager is 200 dp tall, for example 600 px at density 3. FuncLayout.addFuncView keeps
        // this height instead of wrapping content.
        emoticonPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (200 * getResources().getDisplayMetrics().density)));
        funcLayout.addFuncView(FUNC_TYPE_EMOTION, emoticonPager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_face) {
            toggleFuncView(FUNC_TYPE_EMOTION);
        } else if (id == R.id.btn_multimedia) {
            toggleFuncView(FUNC_TYPE_APPS);
        }
    }

    public final void toggleFuncView(int key) {
        // 面板与语音输入不同时显示：打开面板时回到文字输入
        if (btnVoice.getVisibility() == VISIBLE) {
            btnVoice.setVisibility(GONE);
            etChat.setVisibility(VISIBLE);
        }
        // The soft keyboard is hidden before the panel toggles, so the keyboard and the panel are
        // not shown together.
        hideSoftInput();
        funcLayout.toggleFuncView(key);
    }

    /**
     * 表情页的adapter
     */
    public void setAdapter(PagerAdapter adapter) {
        emoticonPager.setAdapter(adapter);
    }

    public void setFuncListener(FuncLayout.OnFuncChangeListener listener) {
        funcLayout.setOnFuncChangeListener(listener);
    }

    /**
     * "更多"页（图片、拍摄……）
     */
    public void setAppsLayout(View view) {
        // Until this is called, toggling FUNC_TYPE_APPS only hides the keyboard, because
        // FuncLayout.showFuncView ignores unregistered keys.
        funcLayout.addFuncView(FUNC_TYPE_APPS, view);
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public ImageView getVoiceOrText() {
        return btnVoiceOrText;
    }

    public RecordVoiceButton getBtnVoice() {
        return btnVoice;
    }

    public FuncLayout getFuncLayout() {
        return funcLayout;
    }

    public boolean isFuncLayoutShown() {
        return funcLayout.isFuncShown();
    }

    public void hideFuncLayout() {
        funcLayout.hideAllFuncView();
    }

    /**
     * 收起软键盘与功能面板
     */
    public void reset() {
        hideSoftInput();
        funcLayout.hideAllFuncView();
    }

    public final void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the text field's window token to name the window whose keyboard is hidden.
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }

    /**
     * 面板显示时，返回键先收起面板
     */
    public boolean handleKeyEvent(KeyEvent event) {
        // While a panel is shown, both the down and the up back event are consumed, but reset runs
        // only on up. One press therefore closes the panel once, and the caller does not act on
        // that press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && funcLayout.isFuncShown()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                reset();
            }
            return true;
        }
        return false;
    }
}
