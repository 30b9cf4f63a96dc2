/*
 * Closes the screen with a rightward swipe that starts at the left edge. dispatchTouchEvent checks
 * events before any view gets them: a down within 20 dp of the left edge starts tracking, and an
 * up that has moved right by more than a third of the window width, and more than it moved
 * vertically, calls finish() and is consumed. Every other event, and every event while swiping is
 * disabled, is passed on unchanged, so views still receive the down and move events of a swipe.
 */
package com.pelnono.xxrcw.jmessage.swipeback;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

/**
 * 右滑关闭：从屏幕左边缘按下并向右滑过屏幕宽度三分之一（横向位移大于纵向）时关闭当前页面
 */
public class SwipeBackActivity extends AppCompatActivity {

    /**
     * Converted to pixels on each down event; at density 3 the edge strip is 60 px wide.
     */
    private static final int EDGE_DP = 20;

    /**
     * Subclasses can switch the gesture off with setSwipeBackEnable(false).
     */
    private boolean swipeBackEnable = true;
    private boolean tracking;
    private float downX;
    private float downY;

    public void setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
    }

    public boolean isSwipeBackEnable() {
        return swipeBackEnable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    float edge = EDGE_DP * getResources().getDisplayMetrics().density;
                    // Only a down inside the edge strip starts tracking; any other down clears it.
                    tracking = ev.getX() <= edge;
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (tracking) {
                        tracking = false;
                        float dx = ev.getX() - downX;
                        float dy = Math.abs(ev.getY() - downY);
                        int width = getWindow().getDecorView().getWidth();
                        // Needs the decor width to be known and a rightward move: on a 1080 px
                        // wide window dx must exceed 360 and also exceed the vertical distance.
                        if (width > 0 && dx > width / 3f && dx > dy) {
                            finish();
                            // Returning true keeps this up event from reaching the views, because
                            // the screen is closing.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture cannot close the screen on a later up.
                    tracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
