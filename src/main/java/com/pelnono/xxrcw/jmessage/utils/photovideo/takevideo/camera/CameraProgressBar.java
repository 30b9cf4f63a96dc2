/*
 * Draws a round capture button and turns touches into listener calls; during a long press the
 * button grows and shows a clockwise progress arc. Every touch goes first to a GestureDetector
 * backed by CameraGestureListener. This view then treats vertical drags as zoom steps and treats
 * lifting the finger as the end of a long press. The long-press flag, the last Y position and the
 * listener can also be reached through static accessors. Progress is clamped to the range 0 to
 * maxProgress, and maxProgress is kept at 1 or more.
 */
package com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.camera.capture.CameraGestureListener;

/**
 * 拍摄按钮：点按拍照；长按录像，按住期间外圈显示录像进度（progress/maxProgress），按住上下滑动缩放，松开结束
 */
public class CameraProgressBar extends View {

    public interface OnProgressTouchListener {
        void onClick(CameraProgressBar progressBar);

        void onLongClick(CameraProgressBar progressBar);

        void onLongClickUp(CameraProgressBar progressBar);

        void onZoom(boolean zoomIn);
    }

    public int maxProgress = 100;
    public int progress;
    public boolean isLongPressing;
    /**
     * Y position of the last fired zoom step, the baseline for the next drag distance.
     */
    public float lastY;
    public OnProgressTouchListener listener;
    public final GestureDetector gestureDetector;
    public final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcRect = new RectF();

    public CameraProgressBar(Context context) {
        this(context, null);
    }

    public CameraProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new CameraGestureListener(this));
        gestureDetector.setIsLongpressEnabled(true);
        outerPaint.setColor(Color.parseColor("#99FFFFFF"));
        innerPaint.setColor(Color.WHITE);
        progressPaint.setColor(Color.parseColor("#2EC36B"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * Apart from this accessor, only reset and finger release change isLongPressing, and both set
     * it false.
     */
    public static void setLongPressing(CameraProgressBar bar, boolean longPressing) {
        bar.isLongPressing = longPressing;
    }

    public static void setLastY(CameraProgressBar bar, float y) {
        bar.lastY = y;
    }

    public static OnProgressTouchListener getListener(CameraProgressBar bar) {
        return bar.listener;
    }

    public void setOnProgressTouchListener(OnProgressTouchListener listener) {
        this.listener = listener;
    }

    public void setMaxProgress(int maxProgress) {
        // Keeping this at 1 or more stops the sweep division in onDraw from dividing by zero.
        this.maxProgress = Math.max(1, maxProgress);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setProgress(int progress) {
        // Clamped to the range 0 to maxProgress; postInvalidate lets callers off the UI thread
        // redraw the view.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void reset() {
        isLongPressing = false;
        progress = 0;
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (isLongPressing && listener != null) {
                    // A positive dy means the finger moved up, which is reported as zoom in. At
                    // density 2 the threshold is 60 px. lastY moves only when a step fires, so
                    // small moves add up to the next step.
                    float dy = lastY - event.getY();
                    if (Math.abs(dy) > 30 * getResources().getDisplayMetrics().density) {
                        listener.onZoom(dy > 0);
                        lastY = event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only an active long press produces onLongClickUp, so a plain tap ends without
                // it.
                if (isLongPressing) {
                    isLongPressing = false;
                    if (listener != null) {
                        listener.onLongClickUp(this);
                    }
                    postInvalidate();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 200x200 view gives radius 100; the idle circles are 80 and 60, and the
        // pressed circles are 100 and 45.
        float radius = Math.min(cx, cy);
        float outer = isLongPressing ? radius : radius * 0.8f;
        canvas.drawCircle(cx, cy, outer, outerPaint);
        canvas.drawCircle(cx, cy, isLongPressing ? radius * 0.45f : radius * 0.6f, innerPaint);
        if (isLongPressing && progress > 0) {
            // Insetting by half the stroke keeps the arc inside the outer circle. The sweep starts
            // at the top, so progress 25 of 100 sweeps 90 degrees.
            float inset = progressPaint.getStrokeWidth() / 2;
            arcRect.set(cx - outer + inset, cy - outer + inset, cx + outer - inset, cy + outer - inset);
            canvas.drawArc(arcRect, -90, 360f * progress / maxProgress, false, progressPaint);
        }
    }
}
