/*
 * Compound phone-number input that inflates a layout holding an EditText, a clear button and two
 * labels, and hands itself to a ClearButtonClickListener and a PhoneTextWatcher. Those listener
 * classes reach the widget's fields only through the static accessors below and can move the
 * floating label with startAnimation. When the window first reports focus, the widget records
 * where the labels sit and their text sizes, then lays tv_to_message over tv_message at the same
 * size. The shared location and size arrays keep those values for later animations.
 */
package com.pelnono.xxrcw.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.shared.base.common.utils.EditTextUtils;
import app.dragdot.DensityUtil;
import lib.shared.base.widget.listener.ClearButtonClickListener;
import lib.shared.base.widget.listener.PhoneTextWatcher;

import com.pelnono.xxrcw.R;

/**
 * 输入手机号控件
 */

public class PhoneInputEditText extends RelativeLayout {
    public EditText et_phone;
    public ImageView iv_phone_clear;

    public Context context;

    public TextView tv_message;
    public TextView tv_to_message;


    public String topMessage;
    public String hint;

    /**
     * Animation length in milliseconds for animateTextTo.
     */
    public int duration =200;

    public OnSuccessListener successListener;
    public boolean showTopMessage;

    /**
     * Starts at 0 and is changed only through setState.
     */
    public int state=0;

    public int[] windowLocation=new int[2];
    public int[] screenLocation=new int[2];
    public float[] textSizes=new float[2];

    /**
     * Set on the first focus change so the label is measured and placed once per widget.
     */
    private boolean positioned;

    public PhoneInputEditText(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    /**
     * Only this constructor reads XML attributes; with the other one, hint and topMessage stay
     * null and showTopMessage stays false.
     */
    public PhoneInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
        init(context);
    }

    /**
     * Indices follow the declared order of the styleable: 0 hint, 1 showTopMessage, 2 topMessage.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, com.pelnono.xxrcw.R.styleable.user_phone_edittext);
        showTopMessage = ta.getBoolean(1, false);
        topMessage = ta.getString(2);
        hint = ta.getString(0);
        ta.recycle();
    }

    private void init(Context context) {
        View viewRoot = inflate(context, R.layout.user_phone_edittext, this);
        bindViews(viewRoot);
        setListeners();
    }

    private void bindViews(View viewRoot) {
        //获取控件
        et_phone = (EditText) viewRoot.findViewById(R.id.et_phone);
        iv_phone_clear = (ImageView) viewRoot.findViewById(R.id.iv_phone_clear);

        tv_message = (TextView) viewRoot.findViewById(R.id.tv_message);
        tv_to_message = (TextView)viewRoot.findViewById(R.id.tv_to_message);

        // topMessage is only tested for null here; the floating label shows the hint.
        if(topMessage!=null){
            tv_to_message.setText(hint);
        }
    }

    // Accessors used by the listener classes
    public static EditText getEtPhone(PhoneInputEditText text) {
        return text.et_phone;
    }

    public static ImageView getIvPhoneClear(PhoneInputEditText text) {
        return text.iv_phone_clear;
    }

    public static String getTopMessage(PhoneInputEditText text) {
        return text.topMessage;
    }

    public static OnSuccessListener getSuccessListener(PhoneInputEditText text) {
        return text.successListener;
    }

    public static boolean isShowTopMessage(PhoneInputEditText text) {
        return text.showTopMessage;
    }

    public static TextView getTvToMessage(PhoneInputEditText text) {
        return text.tv_to_message;
    }

    public static int getState(PhoneInputEditText text) {
        return text.state;
    }

    /**
     * Returns the widget's own array, so a listener reading it sees values written later by
     * onWindowFocusChanged.
     */
    public static int[] getWindowLocation(PhoneInputEditText text) {
        return text.windowLocation;
    }

    public static int[] getScreenLocation(PhoneInputEditText text) {
        return text.screenLocation;
    }

    public static float[] getTextSizes(PhoneInputEditText text) {
        return text.textSizes;
    }

    public static String getHint(PhoneInputEditText text) {
        return text.hint;
    }

    /**
     * Returns the stored value so callers can assign and test in one expression.
     */
    public static int setState(PhoneInputEditText text, int state) {
        text.state = state;
        return state;
    }

    private void setListeners() {


        iv_phone_clear.setOnClickListener(new ClearButtonClickListener(this));

        et_phone.addTextChangedListener(new PhoneTextWatcher(this));
    }

    /**
     * Goes through EditTextUtils, while getText returns the field's raw contents.
     */
    public String getPhone() {
        return EditTextUtils.getPhoneNumber(et_phone);
    }
    public String getText(){
        return et_phone.getText().toString();
    }

    /**
     * 设置点击手机号中的完成回调
     */
    public void setOnSuccessListener(OnSuccessListener successListener) {
        this.successListener = successListener;
    }

    public interface OnSuccessListener {


        void onSuccess(String phone);
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if(positioned){
            return;
        }
        positioned=true;
        tv_message.getLocationInWindow(windowLocation);
        tv_to_message.getLocationOnScreen(screenLocation);
        // pxToSp converts the sizes to sp, the unit setTextSize(float) and the "TextSize" animator
        // expect.
        textSizes[0]=DensityUtil.pxToSp(context,tv_message.getTextSize());
        textSizes[1]=DensityUtil.pxToSp(context,tv_to_message.getTextSize());

        tv_to_message.setTextSize(textSizes[0]);
        // Offset is tv_message's in-window position minus tv_to_message's on-screen position; for
        // example (40,300) and (40,180) give a translation of (0,120), placing the label on the
        // message line.
        tv_to_message.setTranslationX(windowLocation[0]-screenLocation[0]);
        tv_to_message.setTranslationY(windowLocation[1]-screenLocation[1]);
    }

    public static void startAnimation(PhoneInputEditText text,float translationXStart,float translationXEnd,float translationYStart,float translationYEnd,float textSizeStart,float textSizeEnd ) {
            text.animateTextTo(translationXStart,translationXEnd,translationYStart,translationYEnd,textSizeStart,textSizeEnd);
    }

    /**
     * ObjectAnimator turns each property name into a setter call on tv_to_message:
     * setTranslationX, setTranslationY and setTextSize.
     */
    private void animateTextTo(final float translationXStart, final float translationXEnd, final float translationYStart, final float translationYEnd
            , final float textSizeStart, final float textSizeEnd) {

        ObjectAnimator builtInTranslationX = ObjectAnimator.ofFloat(tv_to_message, "TranslationX", translationXStart, translationXEnd);
        ObjectAnimator builtInTranslationY = ObjectAnimator.ofFloat(tv_to_message,"TranslationY",translationYStart,translationYEnd);
        ObjectAnimator builtInTextSize = ObjectAnimator.ofFloat(tv_to_message,"TextSize",textSizeStart,textSizeEnd);


        AnimatorSet builtInSet = new AnimatorSet();
        // The three animators run at the same time with one shared duration, so position and size
        // change in step.
        builtInSet.playTogether(builtInTranslationX,builtInTranslationY,builtInTextSize);
        builtInSet.setDuration(duration).start();
    }

}
