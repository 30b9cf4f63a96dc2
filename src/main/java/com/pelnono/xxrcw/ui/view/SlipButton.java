/*
 * A touch-driven on/off switch view that draws one of two background bitmaps plus a knob bitmap,
 * moving the knob with the finger while dragging and snapping it to a side otherwise. onTouch
 * records the drag position in nowX and the onSlip flag, decides the checked state on release,
 * notifies a registered listener when the state changed, and calls invalidate so onDraw repaints
 * from these shared fields. setChecked sets the state and knob position from code without
 * notifying the listener.
 */
package com.pelnono.xxrcw.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelnono.xxrcw.R;

/**
 * @Description 自定义滑动开关控件
 */

public class SlipButton extends View implements View.OnTouchListener {
    public boolean mEnabled=true;
    public boolean isChgLsnOn  =false;
    public OnChangedListener mListener;
    public int mId;

    // 开关按钮
    public Bitmap onBg;
    public Bitmap offBg;
    public Bitmap slipBtn;
    public Rect leftRect;
    public Rect rightRect;

    /** 通过checked来记录*/
    public boolean checked = true;
    public boolean onSlip = false;
    public float downX = 0;
    public float nowX = 0;
    public Matrix mMatrix = new Matrix();
    public Paint mPaint = new Paint();

    public SlipButton(Context context) {
        super(context);
        init();
    }

    public SlipButton(Context ctx, AttributeSet attr) {
        super(ctx, attr);
        init();
    }

    private void init() {
        Resources r = this.getResources();
        onBg = BitmapFactory.decodeResource(r, R.mipmap.slip_on);
        offBg = BitmapFactory.decodeResource(r, R.mipmap.slip_off);
        slipBtn = BitmapFactory.decodeResource(r, R.mipmap.slip);
        // These are the knob's resting areas at the left and right edges of the background;
        // drawing uses only their left coordinates.
        leftRect = new Rect(0, 0, slipBtn.getWidth(), slipBtn.getHeight());
        rightRect = new Rect(offBg.getWidth() - slipBtn.getWidth(), 0,offBg.getWidth(), slipBtn.getHeight());
        this.setOnTouchListener(this);
    }

    /**
     * Registering sets isChgLsnOn, which onTouch checks before calling mListener; the id is passed
     * back unchanged.
     */
    public void setOnChangedListener(int id, OnChangedListener l) {
        this.mId = id;
        isChgLsnOn = true;
        mListener = l;
    }

    //重写这个方法完成绘图
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = 0;
        // flag, set by setChecked(true), makes one draw put nowX near the right edge and then
        // clears itself.
        if (flag) {
            nowX = onBg.getWidth() - slipBtn.getWidth() / 2 - 5;
            flag = false;
        }
        // The background follows nowX, not checked; with a 100 px wide background, nowX 49 draws
        // off and 50 draws on.
        if (nowX < (onBg.getWidth() / 2)) {// 画背景图
            canvas.drawBitmap(offBg, mMatrix, mPaint);
        } else {
            canvas.drawBitmap(onBg, mMatrix, mPaint);
        }
        if (onSlip) {// 是否是在滑动状态,
            // While dragging, the knob is centred on the finger; past the right edge its centre is
            // held 5 px inside the background's width.
            if (nowX >= onBg.getWidth()) {
                x = onBg.getWidth() - slipBtn.getWidth() / 2-5;
            }else {// 中间部分
                x = nowX - slipBtn.getWidth() / 2;
            }
        } else {// 非滑动状态
            if (checked == false) {// 通过checked来判断,并且改变按钮的位置
                x = leftRect.left+5;
            } else {
                x = rightRect.left-5;
            }
        }


        // x below 0 becomes 5, not 0; e.g. background 100 px and knob 40 px cap x at 60, so x 70
        // is drawn at 60.
        if (x < 0) {// 靠左
            x = 5;
        }else if (x > onBg.getWidth() - slipBtn.getWidth()) {// 靠右
            x = onBg.getWidth() - slipBtn.getWidth();
        }
        canvas.drawBitmap(slipBtn, x, 3, mPaint);
    }

    /** 为true时下次绘制强制显示打开 */
    public boolean flag = false;

    @Override
    public boolean onTouch(View view, MotionEvent mv) {
        if (!mEnabled){
            // When disabled, the touch is not consumed and no repaint is requested.
            return false;
        }

        switch (mv.getAction()) {
        case MotionEvent.ACTION_MOVE:// 滑动
            onSlip = true;
            nowX = mv.getX();
            break;
        case MotionEvent.ACTION_DOWN:// 按下
            // A press outside the background bitmap's area is rejected and not consumed.
            if (mv.getX() > onBg.getWidth()|| mv.getY() > onBg.getHeight()){
                return false;
            }
            downX = mv.getX();
            nowX = downX;
            break;
        case MotionEvent.ACTION_UP:// 松开
            onSlip = false;
            boolean laskChecked = checked;
            // Only the release point decides; with a 100 px background, lifting at x 50 checks and
            // at 49 unchecks, wherever the drag began.
            if (mv.getX() >= (onBg.getWidth() / 2)) {
                checked = true;

            }else {
                checked = false;
            }
            // 如果设置了监听器,就调用此方法
            if (isChgLsnOn && laskChecked!=checked){
                mListener.onChanged(mId, checked);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            onSlip = false;
            // Cancel puts nowX back at the resting position of the current state, leaving checked
            // unchanged.
            nowX = checked ? onBg.getWidth() - slipBtn.getWidth() / 2 - 5 : 5;
            break;
        default:
            break;
        }

        invalidate();
        return true;
    }

    public void setChecked(boolean check) {
        if (check) {
            flag=true;
            this.checked=true;
            this.nowX = onBg.getWidth() - slipBtn.getWidth() / 2 - 5;
        }else {
            flag=false;
            this.checked=false;
            this.nowX = 5;
        }

        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled){
        // Only mEnabled changes; super.setEnabled is not called, so the View's own enabled state
        // stays as it was.
        this.mEnabled=enabled;
    }



    // 开关状态改变时的回调
    public interface OnChangedListener {
        public void onChanged(int id, boolean CheckState);
    }
}
