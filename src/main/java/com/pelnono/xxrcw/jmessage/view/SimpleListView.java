/*
 * A list view that asks its listener for more rows in two ways: a downward drag of about 60dp that
 * starts at the top of the list calls onLoad(true), and coming to rest with the last row shown
 * calls onLoad(false). Both go through load(), which sets the loading flag and shows the footer
 * progress or text; setLoadCompleted clears the flag and records whether more pages exist. Until
 * setLoadCompleted is called, later triggers are ignored, and after it reports no more data, only
 * a pull can load again.
 */
package com.pelnono.xxrcw.jmessage.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 可下拉刷新、滑到底自动加载下一页的列表：在顶部下拉时 onLoad(true)，滑到最后一行时 onLoad(false)（进度与提示都在列表尾部，列表没有头部，点击的位置就是数据的位置）。
 * 每次加载完调用 setLoadCompleted（没有更多数据时之后不再自动加载）
 */
public class SimpleListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad(boolean pullToRefresh);
    }

    /**
     * Set through setOnLoadListener; while it is null, load() does nothing.
     */
    public OnLoadListener loadListener;
    /**
     * True from load() until setLoadCompleted, so that a scroll and a pull at the same time cannot
     * start two loads.
     */
    public boolean loading;
    public boolean noMoreData;
    /**
     * Y where the current pull began, or -1 while no pull is being tracked.
     */
    public float downY = -1;
    /**
     * Despite its name, this sits in the footer above footerText and shows only during a
     * pull-to-refresh.
     */
    public ProgressBar headerProgress;
    public TextView footerText;

    public SimpleListView(Context context) {
        this(context, null);
    }

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10dp in pixels, so 20px at density 2; the progress bar is three of these square.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        // no header view: the callers read their own lists at the clicked position
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(View.GONE);

        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(padding, padding, padding, padding);
        footerText.setTextColor(Color.parseColor("#999999"));
        footerText.setVisibility(View.GONE);
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        footer.setGravity(Gravity.CENTER);
        footer.addView(headerProgress, new LinearLayout.LayoutParams(3 * padding, 3 * padding));
        footer.addView(footerText);
        // Not selectable, so taps on the footer give no item click; with no header, clicked
        // positions match data positions.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * 一次加载结束；noMore 为真时已到最后一页
     */
    public void setLoadCompleted(boolean noMore) {
        loading = false;
        noMoreData = noMore;
        headerProgress.setVisibility(View.GONE);
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(noMore ? "没有更多了" : "上拉加载更多");
    }

    public final void load(boolean pullToRefresh) {
        // An auto-load after the last page is refused, but a pull is always allowed when nothing
        // is loading.
        if (loading || loadListener == null || (!pullToRefresh && noMoreData)) {
            return;
        }
        // Set before calling the listener, so a listener that finishes synchronously through
        // setLoadCompleted leaves it false.
        loading = true;
        if (pullToRefresh) {
            // A refresh starts again from the first page, so auto-loading becomes possible again.
            noMoreData = false;
            headerProgress.setVisibility(View.VISIBLE);
        } else {
            footerText.setVisibility(View.VISIBLE);
            footerText.setText("正在加载…");
        }
        loadListener.onLoad(pullToRefresh);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so the list must have at least one data row; with 3 rows
        // plus the footer, the count is 4, and the load fires once position 3, the footer, is
        // visible.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1) {
            load(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that begins below the top does not start a pull.
                downY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that scrolls the list back to the top records its baseline there, so the
                // distance is measured from that point.
                if (downY < 0 && isAtTop()) {
                    downY = ev.getY();
                }
                // Threshold is 60dp, so 120px at density 2; clearing downY first means one gesture
                // triggers at most one refresh.
                if (downY >= 0 && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
                    downY = -1;
                    load(true);
                }
                break;
            default:
                // Up, cancel and any other action end the tracked pull.
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    public final boolean isAtTop() {
        // Top means row 0 is first and its top has not scrolled above the top padding; an empty
        // list also counts as at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }
}
