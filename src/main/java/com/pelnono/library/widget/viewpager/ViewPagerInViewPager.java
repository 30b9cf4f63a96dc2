/*
 * A ViewPager that keeps its swipes from being taken by an enclosing scrolling parent and reports
 * quick taps to a listener. On press it records the touch point, and on press or move it asks the
 * parent not to intercept once it holds more than one child page. On release, a release close to
 * the press point is handed to notifySingleTouch and consumed. Every other event goes on to the
 * normal ViewPager handling.
 */
package com.pelnono.library.widget.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerInViewPager extends ViewPager {
    /**
     * View-local coordinates of the latest ACTION_DOWN, read back on ACTION_UP to measure how far
     * the finger travelled.
     */
    public PointF touchDownPoint = new PointF();
    public OnSingleTouchListener onSingleTouchListener;

    public interface OnSingleTouchListener{
        void onSingleTouch(View v);
    }

    public ViewPagerInViewPager(Context context) {
        super(context);
    }

    public ViewPagerInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // getAction() keeps the pointer-index bits, so secondary-pointer down and up events match
        // none of these cases and go straight to super.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownPoint.x = motionEvent.getX();
                this.touchDownPoint.y = motionEvent.getY();
                // With zero or one child pages there is nothing to swipe to, so the parent is left
                // free to intercept.
                if (getChildCount() > 1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                // a release less than 5px from the press counts as a single touch
                if (PointF.length(motionEvent.getX() - this.touchDownPoint.x, motionEvent.getY() - this.touchDownPoint.y) < 5.0f){
                    notifySingleTouch(this);
                    // Returning here means super.onTouchEvent never sees this ACTION_UP. Press
                    // (100,100) and release (103,103) gives about 4.24 and counts as a tap;
                    // release (103,104) gives exactly 5.0 and does not.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (getChildCount() > 1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void notifySingleTouch(View view){
        // With no listener set, a tap is consumed but has no other effect.
        if(onSingleTouchListener != null) onSingleTouchListener.onSingleTouch(view);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }
}
