package com.pelnono.library.swipemenu;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * One list row: the row's own view over its SwipeMenuView. Swiping moves the row aside and shows
 * the menu; past half the menu width (or on a fling) it opens, else it closes.
 */
public class SwipeMenuLayout extends FrameLayout {

    public static final int STATE_CLOSE = 0;
    public static final int STATE_OPEN = 1;
    /** The menu lies at the right and is opened by swiping left. */
    public static final int DIRECTION_LEFT = 1;
    /** The menu lies at the left and is opened by swiping right. */
    public static final int DIRECTION_RIGHT = -1;

    public View mContentView;
    public SwipeMenuView mMenuView;
    public int state = STATE_CLOSE;
    public int swipeDirection = DIRECTION_LEFT;
    public int downX;
    public int baseX;
    public boolean isFling;
    public boolean swipEnable = true;
    public GestureDetector gestureDetector;
    public Scroller openScroller;
    public Scroller closeScroller;
    public int minFling;
    public int maxVelocity;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView, Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(contentView.getContext());
        mContentView = contentView;
        mMenuView = menuView;
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        minFling = (int) (15 * density);
        maxVelocity = (int) (500 * density);
        closeScroller = closeInterpolator != null ? new Scroller(context, closeInterpolator) : new Scroller(context);
        openScroller = openInterpolator != null ? new Scroller(context, openInterpolator) : new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                isFling = false;
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 != null && Math.abs(e1.getX() - e2.getX()) > minFling && Math.abs(velocityX) > maxVelocity) {
                    isFling = true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mContentView.getLayoutParams() == null) {
            mContentView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mMenuView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mMenuView);
        addView(mContentView);
    }

    public View getContentView() {
        return mContentView;
    }

    public SwipeMenuView getMenuView() {
        return mMenuView;
    }

    public int getPosition() {
        return mMenuView.getPosition();
    }

    public void setPosition(int position) {
        mMenuView.setPosition(position);
    }

    public void setSwipeDirection(int swipeDirection) {
        this.swipeDirection = swipeDirection;
    }

    public boolean getSwipEnable() {
        return swipEnable;
    }

    public void setSwipEnable(boolean swipEnable) {
        this.swipEnable = swipEnable;
    }

    public boolean isOpen() {
        return state == STATE_OPEN;
    }

    /**
     * Feeds a touch of the list to this row. Returns true.
     */
    public boolean onSwipe(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                isFling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dis = (int) (downX - event.getX());
                if (state == STATE_OPEN) {
                    dis += mMenuView.getWidth() * swipeDirection;
                }
                swipe(dis);
                break;
            case MotionEvent.ACTION_UP:
                if ((isFling || Math.abs(downX - event.getX()) > (mMenuView.getWidth() / 2))
                        && Math.signum(downX - event.getX()) == swipeDirection) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * Moves the row dis pixels in the opening direction (clamped to the menu width).
     */
    public final void swipe(int dis) {
        if (!swipEnable) {
            return;
        }
        int menuWidth = mMenuView.getWidth();
        if (Math.signum(dis) != swipeDirection) {
            dis = 0;
        } else if (Math.abs(dis) > menuWidth) {
            dis = menuWidth * swipeDirection;
        }
        layoutChildren(-dis);
    }

    public final void layoutChildren(int contentLeft) {
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        mContentView.layout(contentLeft, mContentView.getTop(), contentLeft + width, mContentView.getTop() + height);
        int menuWidth = mMenuView.getMeasuredWidth();
        if (swipeDirection == DIRECTION_LEFT) {
            mMenuView.layout(contentLeft + width, mMenuView.getTop(), contentLeft + width + menuWidth, mMenuView.getBottom());
        } else {
            mMenuView.layout(contentLeft - menuWidth, mMenuView.getTop(), contentLeft, mMenuView.getBottom());
        }
    }

    @Override
    public void computeScroll() {
        if (state == STATE_OPEN) {
            if (openScroller.computeScrollOffset()) {
                swipe(openScroller.getCurrX() * swipeDirection);
                postInvalidate();
            }
        } else {
            if (closeScroller.computeScrollOffset()) {
                swipe((baseX - closeScroller.getCurrX()) * swipeDirection);
                postInvalidate();
            }
        }
    }

    public void smoothCloseMenu() {
        state = STATE_CLOSE;
        baseX = -mContentView.getLeft() * swipeDirection;
        closeScroller.startScroll(0, 0, baseX, 0, 350);
        postInvalidate();
    }

    public void smoothOpenMenu() {
        if (!swipEnable) {
            return;
        }
        state = STATE_OPEN;
        int current = -mContentView.getLeft() * swipeDirection;
        openScroller.startScroll(current, 0, mMenuView.getWidth() - current, 0, 350);
        postInvalidate();
    }

    /**
     * Closes at once, without animation.
     */
    public void closeMenu() {
        if (closeScroller.computeScrollOffset()) {
            closeScroller.abortAnimation();
        }
        if (state == STATE_OPEN) {
            state = STATE_CLOSE;
            swipe(0);
        }
    }

    public void openMenu() {
        if (!swipEnable) {
            return;
        }
        if (state == STATE_CLOSE) {
            state = STATE_OPEN;
            swipe(mMenuView.getWidth() * swipeDirection);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the row decides the height; the menu takes that height
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        int height = mContentView.getMeasuredHeight();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = mContentView.getMeasuredWidth();
        }
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        int contentLeft = 0;
        if (state == STATE_OPEN) {
            contentLeft = -mMenuView.getMeasuredWidth() * swipeDirection;
        }
        mContentView.layout(contentLeft, 0, contentLeft + width, height);
        int menuWidth = mMenuView.getMeasuredWidth();
        if (swipeDirection == DIRECTION_LEFT) {
            mMenuView.layout(contentLeft + width, 0, contentLeft + width + menuWidth, height);
        } else {
            mMenuView.layout(contentLeft - menuWidth, 0, contentLeft, height);
        }
    }
}
