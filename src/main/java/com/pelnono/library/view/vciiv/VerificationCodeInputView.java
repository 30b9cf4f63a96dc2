/*
 * Builds a row of equal-width boxes and lays a full-size EditText over them. The EditText holds
 * the real text but draws nothing visible, and its TextWatcher redraws the boxes after each
 * change. The box count and type are read from android attributes in the constructor before
 * initViews runs, since both the box array and the length filter depend on them. When the text
 * length reaches the box count, both listeners get the completed code; otherwise they get a change
 * notice.
 */
package com.pelnono.library.view.vciiv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.picker.input.InputTypeSwitchMap;

/**
 * 验证码输入框：一排单字符的格子，输入由覆盖在格子上的一个透明输入框接收，逐格显示；
 * 输满时回调onInputComplete。格子数取布局的android:maxLength（默认6），
 * 输入类型取android:inputType（number、numberPassword、text、textPassword，默认number）
 */
public class VerificationCodeInputView extends FrameLayout {

    /**
     * Namespace used to read the standard android: attributes straight from the AttributeSet.
     */
    public static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public int digits = 6;
    public VCInputType inputType = VCInputType.NUMBER;
    public LinearLayout boxLayout;
    public TextView[] boxes;
    public EditText editText;
    public OnInputListener onInputListener;
    public CodeInputListener codeInputListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Keeps at least one box, even when maxLength is 0 or negative.
            digits = Math.max(1, attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6));
            inputType = typeOf(attrs.getAttributeIntValue(ANDROID_NS, "inputType", InputType.TYPE_CLASS_NUMBER));
        }
        initViews();
    }

    public static VCInputType typeOf(int androidInputType) {
        // Only the class and the password variation matter: a text class gives a text type, and
        // any other class gives a number type. Example: textPassword is TYPE_CLASS_TEXT with the
        // password variation, so it maps to TEXTPASSWORD.
        boolean password = (androidInputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || (androidInputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        if ((androidInputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
            return password ? VCInputType.TEXTPASSWORD : VCInputType.TEXT;
        }
        return password ? VCInputType.NUMBERPASSWORD : VCInputType.NUMBER;
    }

    public final void initViews() {
        boxLayout = new LinearLayout(getContext());
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        boxes = new TextView[digits];
        for (int i = 0; i < digits; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(0xff333333);
            // Width 0 with weight 1 splits the row evenly between the boxes. Height is a fixed 44
            // dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(44), 1);
            lp.leftMargin = dp(4);
            lp.rightMargin = dp(4);
            boxLayout.addView(box, lp);
            boxes[i] = box;
        }
        addView(boxLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editText = new EditText(getContext());
        editText.setBackground(null);
        // Transparent text, a hidden cursor and no long-click keep the field invisible and block
        // its selection menu, while it still takes focus and key input.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        // Caps the text at the box count, so the watcher never sees more characters than there are
        // boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(digits)});
        // The case comes from the lookup table's entry for the type's ordinal. Any value other
        // than 1, 2 or 3 falls back to plain number input.
        switch (InputTypeSwitchMap.VC_INPUT_TYPE_SWITCH_MAP[inputType.ordinal()]) {
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
        editText.addTextChangedListener(new CodeWatcher());
        // Added after the box row, so it sits on top in the FrameLayout and receives touches
        // across the whole area.
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Draws the empty state: blank boxes with the first one highlighted.
        showCode("");
    }

    public final void showCode(String code) {
        // Password types show a dot for each entered character instead of the character itself.
        boolean hidden = inputType == VCInputType.NUMBERPASSWORD || inputType == VCInputType.TEXTPASSWORD;
        for (int i = 0; i < digits; i++) {
            boxes[i].setText(i < code.length() ? (hidden ? "●" : String.valueOf(code.charAt(i))) : "");
            // A new border drawable is built for every box on each call, because the stroke colour
            // follows the next position.
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setCornerRadius(dp(4));
            // 下一个待输入的格子高亮
            border.setStroke(dp(1), i == Math.min(code.length(), digits - 1) ? 0xff00B4C9 : 0xffcccccc);
            boxes[i].setBackground(border);
        }
    }

    /**
     * 当前已输入的内容
     */
    public String getCode() {
        // Read straight from the hidden field, so it holds whatever the length filter let through.
        return editText.getText().toString();
    }

    /**
     * 清空已输入的内容
     */
    public void clearCode() {
        // This change goes through the watcher, so listeners get a change with length 0.
        editText.setText("");
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    /**
     * A separate slot from the OnInputListener overload. Both can be set, and both are notified.
     */
    public void setOnInputListener(CodeInputListener listener) {
        this.codeInputListener = listener;
    }

    private int dp(float value) {
        // Fractional pixels are truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public class CodeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String code = s.toString();
            showCode(code);
            // Completion fires only when the length equals the box count exactly. Deleting below
            // that reports a change instead.
            if (code.length() == digits) {
                if (onInputListener != null) {
                    onInputListener.onInputComplete(code);
                }
                if (codeInputListener != null) {
                    codeInputListener.onComplete(code);
                }
            } else {
                if (onInputListener != null) {
                    onInputListener.onInputChanged();
                }
                if (codeInputListener != null) {
                    // position is the current code length, for example 2 after typing two
                    // characters.
                    codeInputListener.onModify(code.length(), code);
                }
            }
        }
    }

    /**
     * Order matters, because the ordinal indexes the lookup table used in initViews.
     */
    public enum VCInputType {
        NUMBER, NUMBERPASSWORD, TEXT, TEXTPASSWORD
    }

    public interface OnInputListener {
        void onInputComplete(String code);

        void onInputChanged();
    }

    public interface CodeInputListener {
        void onComplete(String code);

        void onModify(int position, String code);
    }
}
