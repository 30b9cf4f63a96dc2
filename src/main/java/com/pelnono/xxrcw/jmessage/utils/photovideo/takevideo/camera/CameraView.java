/*
 * Lies over the camera preview as a transparent touch layer. A one-finger tap that stays within
 * the touch slop draws a focus square at that point and calls handleFocus. A two-finger pinch
 * calls handleZoom each time the finger distance changes by more than 20 dp. The square's size
 * follows progress, which showFocus sets to 1 and an RxJava interval then updates through
 * CameraViewProgressSubscriber; onDraw draws nothing at 0. release stops that interval and drops
 * the listener.
 */
package com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.camera.capture.CameraViewProgressSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * 覆盖在预览上的触摸层：单指点按时在该处显示收缩的对焦框并通知对焦，双指张合时通知缩放
 */
public class CameraView extends View {

    public interface OnViewTouchListener {
        void handleFocus(float x, float y);

        void handleZoom(boolean zoomIn);
    }

    public OnViewTouchListener listener;
    /**
     * 对焦框的大小比例（1 到 0.5），为0时不显示
     */
    public float progress;
    public float focusX;
    public float focusY;
    /**
     * Finger distance at the last zoom step, or when the last extra pointer went down.
     */
    public float lastDistance;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Subscription animation;
    /**
     * Set once a second finger joins, so lifting the last finger of a pinch is not taken as a tap.
     */
    private boolean multiTouch;
    private float downX;
    private float downY;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2EC36B"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public static void setProgress(CameraView view, float progress) {
        view.progress = progress;
    }

    public static float getProgress(CameraView view) {
        return view.progress;
    }

    public void setOnViewTouchListener(OnViewTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                multiTouch = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                // Resetting the baseline on each new pointer avoids a zoom jump from an old
                // distance.
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    // Example: at density 3 the threshold is 60 px. lastDistance moves only when a
                    // step fires, so a slow pinch adds up to the next step.
                    if (Math.abs(distance - lastDistance) > 20 * getResources().getDisplayMetrics().density) {
                        if (listener != null) {
                            listener.handleZoom(distance > lastDistance);
                        }
                        lastDistance = distance;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // The finger must end within the system touch slop of where it went down, so a
                // drag never counts as a tap.
                if (event.getPointerCount() == 1 && !multiTouch
                        && Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    showFocus(event.getX(), event.getY());
                    if (listener != null) {
                        listener.handleFocus(event.getX(), event.getY());
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Measures only pointers 0 and 1; both call sites run only while two or more pointers are
     * down.
     */
    public static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 在 (x, y) 显示对焦框，约0.6秒内收缩后消失
     */
    public void showFocus(float x, float y) {
        focusX = x;
        focusY = y;
        progress = 1f;
        invalidate();
        if (animation != null) {
            // The previous animation is cancelled, so only the latest tap's interval drives
            // progress.
            animation.unsubscribe();
        }
        // Twenty ticks 30 ms apart take about 0.6 s.
        animation = Observable.interval(30, TimeUnit.MILLISECONDS).take(20).subscribe(new CameraViewProgressSubscriber(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0) {
            // The half side is 40 dp times progress; at density 3 and progress 1 that is 120 px,
            // giving a 240 px square.
            float half = 40 * getResources().getDisplayMetrics().density * progress;
            canvas.drawRect(focusX - half, focusY - half, focusX + half, focusY + half, paint);
        }
    }

    public void release() {
        // Unsubscribing stops the interval from reaching this view after it is gone, and clearing
        // the listener stops further callbacks.
        if (animation != null) {
            animation.unsubscribe();
            animation = null;
        }
        listener = null;
    }
}
