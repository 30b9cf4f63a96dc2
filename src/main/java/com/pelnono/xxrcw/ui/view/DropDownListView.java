/*
 * ListView that watches touches for a downward drag of more than 50dp begun while the list sits at
 * its top. On such a drag it shows a spinner in a non-selectable header and calls the registered
 * listener once. refreshing blocks further calls until onRefreshComplete clears it. offset is only
 * stored and returned for callers.
 */
package com.pelnono.xxrcw.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 聊天消息列表：列表在顶部时向下拉，头部显示加载进度并通知 OnDropDownListener 读入更早的消息；
 * 读完后调用 onRefreshComplete 收起头部。
 */
public class DropDownListView extends ListView {

    public interface OnDropDownListener {
        void onDropDown();
    }

    public OnDropDownListener dropDownListener;
    public LinearLayout headerView;
    public ProgressBar headerProgress;
    public boolean refreshing;
    /**
     * -1 means no drag start is recorded; otherwise the Y where a drag from the top began.
     */
    public float downY = -1;
    /**
     * 最近一次读入的条数
     */
    public int offset;

    public DropDownListView(Context context) {
        super(context);
        init(context);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(View.GONE);
        int size = (int) (30 * context.getResources().getDisplayMetrics().density);
        headerView.addView(headerProgress, new LinearLayout.LayoutParams(size, size));
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // The header is position 0 and not selectable, so isAtTop counts the header row as the
        // top.
        addHeaderView(headerView, null, false);
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        this.dropDownListener = listener;
    }

    /**
     * 开始读入更早的消息（下拉到位时调用）
     */
    public void onDropDown() {
        // With no listener set the spinner never shows.
        if (refreshing || dropDownListener == null) {
            return;
        }
        refreshing = true;
        headerProgress.setVisibility(View.VISIBLE);
        dropDownListener.onDropDown();
    }

    public void onRefreshComplete() {
        refreshing = false;
        // Must be called after each load; until then refreshing stays true and every later pull is
        // ignored.
        headerProgress.setVisibility(View.GONE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public int getHeaderHeight() {
        return headerView.getHeight();
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public final boolean isAtTop() {
        // True when position 0 is visible and the first child is not above the top padding; an
        // empty list also counts as top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // The list can reach its top partway through a move, so the start point is taken
                // there.
                if (downY < 0 && isAtTop()) {
                    downY = ev.getY();
                }
                // 在顶部向下拉过 50dp 时读入
                if (downY >= 0 && ev.getY() - downY > 50 * getResources().getDisplayMetrics().density) {
                    // At density 3 the threshold is 150px; resetting downY means one gesture
                    // triggers at most once.
                    downY = -1;
                    onDropDown();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        // Every event still reaches ListView, so normal scrolling continues during the pull.
        return super.onTouchEvent(ev);
    }
}
