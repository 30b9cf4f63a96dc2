/*
 * Draws an on/off switch from three bitmaps: one background for each state and a thumb, and the
 * view handles its own touches. Touch events move thumbX, and onDraw chooses the background by
 * which half thumbX is in, then places the thumb clamped inside the background. On release, the
 * side of the lift point sets checked, and the listener hears of a change only when notifyEnabled
 * is true. setChecked sets the state from code and redraws.
 */
package com.pelnono.xxrcw.jmessage.view;

import android.content.Context;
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

public class SlipButton extends View implements View.OnTouchListener {

    //是否可用
    public boolean enabled = true;

    //是否设置开关
    public boolean flag = false;

    //是否开关
    public boolean checked = true;

    //是否滑动
    public boolean dragging = false;

    public Bitmap onBitmap;
    public Bitmap offBitmap;
    public Bitmap thumbBitmap;
    /**
     * Thumb bounds at the off and on ends; only their left edges are read, in onDraw.
     */
    public Rect leftRect;
    public Rect rightRect;

    //当前手指滑动位置
    public float downX = 0;
    /**
     * Raw finger x while dragging; onDraw compares it against half the background width to choose
     * a background.
     */
    public float thumbX = 0;

    public OnChangeListener mListener;
    /**
     * The listener is called only when this is true; it is false by default.
     */
    public boolean notifyEnabled = false;
    /**
     * Passed back to the listener so that one listener can tell several switches apart.
     */
    public int mId;
    public Matrix mMatrix;
    public Paint paint;
     
    public SlipButton(Context context) {
        super(context);
        init();
    }

    public SlipButton(Context context,AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    public final void init() {
        mMatrix = new Matrix();
        paint = new Paint();

        // 获取图片资源
        onBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.slip_on);
        offBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.slip_off);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.slip);

        leftRect = new Rect(0, 0, thumbBitmap.getWidth(),thumbBitmap.getHeight());
        rightRect = new Rect(offBitmap.getWidth()-thumbBitmap.getWidth(), 0,offBitmap.getWidth(), thumbBitmap.getHeight());

        setOnTouchListener(this);
    }

    public interface OnChangeListener {
		void onCheckedChanged(int id,boolean checked);
	}

    /**
     * 设置关闭与打开
     */
    public void setChecked(boolean isChecked) {
        // Example with a 100px background and a 40px thumb: checking sets thumbX to 100 - 20 - 5 =
        // 75, past the midpoint of 50, so the on background is drawn; unchecking sets 5, on the
        // off side. flag makes onDraw apply the on position once more before clearing it.
        if (isChecked) {
            flag = true;
            checked = true;
            thumbX = onBitmap.getWidth() - thumbBitmap.getWidth() / 2 - 5;
        } else {
            flag = false;
            checked = false;
            thumbX = 5;
        }
        invalidate();
    }

    /**
     * 重写onDraw方法
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flag) {
            thumbX = onBitmap.getWidth() - thumbBitmap.getWidth() / 2 - 5;
            flag = false;
        }

        if(thumbX < onBitmap.getWidth() / 2){
            canvas.drawBitmap(offBitmap, mMatrix, paint);
        }else{
            canvas.drawBitmap(onBitmap, mMatrix, paint);
        }

        float realThumbX;
        // While dragging, the thumb is centred under the finger, and past the background's right
        // edge it snaps to the on end; otherwise it sits at the end for the current state. With
        // the 100/40 sizes, a finger at 30 gives 10, and checked while not dragging gives
        // rightRect.left - 5 = 55 if the off bitmap is also 100px wide.
        if(dragging){
            if(thumbX >= onBitmap.getWidth()){
                realThumbX = onBitmap.getWidth() - thumbBitmap.getWidth() / 2 - 5;
            }else{
                realThumbX = thumbX - thumbBitmap.getWidth() / 2;
            }
        }else{
            realThumbX = checked ? rightRect.left - 5 : leftRect.left + 5;
        }

        // Keeps the thumb inside the background: a negative x becomes 5, and anything past the
        // background width minus the thumb width (60 in the example) is capped there.
        if(realThumbX < 0){
            realThumbX = 5;
        }else if(realThumbX > onBitmap.getWidth() - thumbBitmap.getWidth()){
            realThumbX = onBitmap.getWidth() - thumbBitmap.getWidth();
        }
        canvas.drawBitmap(thumbBitmap, realThumbX, 3, paint);
    }

    /**
     * 重写触摸方法
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When disabled, the touch is not consumed and nothing is redrawn.
        if (!enabled) { return false; }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                thumbX = event.getX();// 滑动中
                break;

            case MotionEvent.ACTION_DOWN:// 按下
                // A press outside the background's bounds is not consumed and leaves the state
                // untouched.
                if (event.getX() > onBitmap.getWidth() || event.getY()>onBitmap.getHeight()) {
                    return false;
                }
                downX = event.getX();
                thumbX = downX;
                break;


            // A cancelled drag returns thumbX to the position for the unchanged checked state.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                thumbX = checked ? onBitmap.getWidth() - thumbBitmap.getWidth() / 2 - 5 : 5;
                break;

            case MotionEvent.ACTION_UP:// 松开
                dragging = false;
                boolean lastChecked = checked;
                // The new state depends only on where the finger lifts: at or past half the
                // background width means on. With a 100px background, lifting at 50 checks the
                // switch and lifting at 49 unchecks it.
                checked = event.getX() >= (onBitmap.getWidth() / 2);
                if(notifyEnabled && lastChecked !=checked){
                    mListener.onCheckedChanged(mId,checked);
                }
                break;
        }
        // Every handled event triggers a redraw and is consumed.
        invalidate();// 刷新视图
        return true;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
