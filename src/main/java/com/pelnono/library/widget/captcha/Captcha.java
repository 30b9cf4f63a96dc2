/*
 * Assembles a slider puzzle. A 160 dp frame stacks the PictureVertifyView, a success bar and a
 * failure bar at the bottom (both hidden at first), and a refresh icon at the top right, with a
 * SeekBar below. Listener objects in another package receive this view and reach its children and
 * counters through the static accessors and handleClick. reset and retry both put the bar back at
 * 0 and enable it. reset also hides the success bar and starts a new puzzle, while retry keeps the
 * current one.
 */
package com.pelnono.library.widget.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.captcha.widget.BitmapLoadTask;
import app.captcha.widget.CaptchaBitmapReceiver;
import app.captcha.widget.CaptchaClickListener;
import app.captcha.widget.CaptchaSeekListener;
import app.captcha.widget.CaptchaVerifyListener;
import app.resources.IdIds;

/**
 * 滑块拼图验证：上面是拼图（PictureVertifyView），下面是拖动条。把拼块拖到缺口处即通过，
 * 通过/失败时显示提示条并回调CaptchaListener；失败后点提示条重试同一题，点刷新换一题。
 * 失败达到最大次数（默认3）后不再接受操作
 */
public class Captcha extends LinearLayout {

    /**
     * The mode constants mirror PictureVertifyView's, so values given to setMode pass straight
     * through to it.
     */
    public static final int MODE_BAR = PictureVertifyView.MODE_BAR;
    public static final int MODE_NONBAR = PictureVertifyView.MODE_NONBAR;

    public PictureVertifyView vertifyView;
    public SeekBar seekBar;
    public LinearLayout accessLayout;
    public TextView accessText;
    public LinearLayout failedLayout;
    public TextView failedText;
    public ImageView refreshView;

    public CaptchaListener captchaListener;
    public int mode = MODE_BAR;
    public int maxFailCount = 3;
    /**
     * Failures so far. It starts at 0 and is not cleared by reset or retry.
     */
    public int failCount;
    /** 这次拖动条按下后还没有收到进度 */
    public boolean isNewTouch;
    /** 这次拖动是否从拖动条起点开始（否则不移动拼块） */
    public boolean moveAllowed;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Captcha(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initViews();
    }

    public static void handleClick(Captcha captcha, View v) {
        // Once failures reach the limit, clicks on refresh and on the failure bar are ignored.
        // Direct calls to reset or retry still work.
        if (captcha.failCount >= captcha.maxFailCount) {
            return;
        }
        // Chooses the action by which view was clicked; any other view does nothing.
        if (v == captcha.refreshView) {
            captcha.reset();
        } else if (v == captcha.failedLayout) {
            captcha.retry();
        }
    }

    public static boolean isNewTouch(Captcha captcha) {
        return captcha.isNewTouch;
    }

    public static void setNewTouch(Captcha captcha, boolean newTouch) {
        captcha.isNewTouch = newTouch;
    }

    public static boolean isMoveAllowed(Captcha captcha) {
        return captcha.moveAllowed;
    }

    public static void setMoveAllowed(Captcha captcha, boolean allowed) {
        captcha.moveAllowed = allowed;
    }

    public static LinearLayout getFailedLayout(Captcha captcha) {
        return captcha.failedLayout;
    }

    public static LinearLayout getAccessLayout(Captcha captcha) {
        return captcha.accessLayout;
    }

    public static TextView getAccessText(Captcha captcha) {
        return captcha.accessText;
    }

    public static TextView getFailedText(Captcha captcha) {
        return captcha.failedText;
    }

    public static PictureVertifyView getVertifyView(Captcha captcha) {
        return captcha.vertifyView;
    }

    public static SeekBar getSeekBar(Captcha captcha) {
        return captcha.seekBar;
    }

    public static CaptchaListener getCaptchaListener(Captcha captcha) {
        return captcha.captchaListener;
    }

    public static int getFailCount(Captcha captcha) {
        return captcha.failCount;
    }

    public static void setFailCount(Captcha captcha, int failCount) {
        captcha.failCount = failCount;
    }

    public static int getMaxFailCount(Captcha captcha) {
        return captcha.maxFailCount;
    }

    public final void initViews() {
        FrameLayout pictureFrame = new FrameLayout(getContext());

        vertifyView = new PictureVertifyView(getContext());
        // Ids from IdIds let the children be found with findViewById.
        vertifyView.setId(IdIds.vertifyView);
        vertifyView.setCallback(new CaptchaVerifyListener(this));
        pictureFrame.addView(vertifyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        accessLayout = tipLayout(0xcc2fbf5f);
        accessLayout.setId(IdIds.accessRight);
        accessText = tipText();
        accessText.setId(IdIds.accessText);
        accessLayout.addView(accessText);
        // Both bars share the frame's bottom 32 dp; only their visibility decides which one shows.
        pictureFrame.addView(accessLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(32), Gravity.BOTTOM));

        failedLayout = tipLayout(0xccf04848);
        failedLayout.setId(IdIds.accessFailed);
        failedText = tipText();
        failedText.setId(IdIds.accessFailedText);
        failedLayout.addView(failedText);
        // The failure bar and the refresh icon each get their own CaptchaClickListener bound to
        // this view.
        failedLayout.setOnClickListener(new CaptchaClickListener(this));
        pictureFrame.addView(failedLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(32), Gravity.BOTTOM));

        refreshView = new ImageView(getContext());
        refreshView.setId(IdIds.refresh);
        refreshView.setImageResource(android.R.drawable.ic_popup_sync);
        refreshView.setPadding(dp(6), dp(6), dp(6), dp(6));
        refreshView.setOnClickListener(new CaptchaClickListener(this));
        pictureFrame.addView(refreshView, new FrameLayout.LayoutParams(dp(36), dp(36), Gravity.TOP | Gravity.RIGHT));

        addView(pictureFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(160)));

        seekBar = new SeekBar(getContext());
        seekBar.setId(IdIds.seekbar);
        // Sets the bar's range to the puzzle view's MAX_PROGRESS constant, so both use one
        // progress scale.
        seekBar.setMax(PictureVertifyView.MAX_PROGRESS);
        seekBar.setOnSeekBarChangeListener(new CaptchaSeekListener(this));
        LayoutParams seekParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seekParams.topMargin = dp(12);
        addView(seekBar, seekParams);
    }

    private LinearLayout tipLayout(int color) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(dp(10), 0, dp(10), 0);
        layout.setBackgroundColor(color);
        // Hidden until a result is shown.
        layout.setVisibility(GONE);
        return layout;
    }

    private TextView tipText() {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return text;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * MODE_BAR（1）用拖动条，MODE_NONBAR（2）直接拖拼块
     */
    public void setMode(int mode) {
        this.mode = mode;
        vertifyView.setMode(mode);
        // MODE_NONBAR hides the bar, and any other value shows it. The puzzle is reset after every
        // mode change.
        seekBar.setVisibility(mode == MODE_NONBAR ? GONE : VISIBLE);
        reset();
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.captchaListener = listener;
    }

    public void setBitmap(Bitmap bitmap) {
        // A null bitmap keeps the current image but still starts a fresh round.
        if (bitmap != null) {
            vertifyView.setImageBitmap(bitmap);
        }
        reset();
    }

    /**
     * 从网址下载拼图图片
     */
    public void setBitmap(String url) {
        // Runs on the thread-pool executor, so several loads can run at once instead of queuing on
        // AsyncTask's serial executor. The result goes to a CaptchaBitmapReceiver bound to this
        // view.
        new BitmapLoadTask(new CaptchaBitmapReceiver(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * 换一题（已失败的次数保留）
     */
    public void reset() {
        accessLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
        vertifyView.reset();
        seekBar.setEnabled(true);
        // Progress goes back to 0, so the next drag starts from the bar's start.
        seekBar.setProgress(0);
    }

    /**
     * 同一题重试
     */
    public void retry() {
        // The success bar is left as it is.
        failedLayout.setVisibility(GONE);
        vertifyView.retry();
        seekBar.setEnabled(true);
        seekBar.setProgress(0);
    }

    /**
     * 验证结果的回调，返回的文字显示在提示条上（null时显示默认文字）
     */
    public interface CaptchaListener {
        String onAccess(long time);

        String onFailed(int failCount);

        String onMaxFailed();
    }

    /**
     * 以onVerified代替onAccess的CaptchaListener
     */
    public interface VerifyListener extends CaptchaListener {
        String onVerified(long time);

        /**
         * With this default, implementers supply onVerified, onFailed and onMaxFailed, and calls
         * to onAccess reach onVerified with the same time.
         */
        @Override
        default String onAccess(long time) {
            return onVerified(time);
        }
    }
}
