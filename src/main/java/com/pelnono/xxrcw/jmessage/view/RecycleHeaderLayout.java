/*
 * Keeps a header view pinned over a RecyclerView's first items: attachTo wraps the RecyclerView
 * and its layout manager, adds an item decoration that pushes the first row of items down (or
 * right) by the header's size, and registers scroll and child-attach listeners built from this
 * layout. After attach, each changed onLayout measures the header plus its margins and hands that
 * size to the decoration. onScrollChanged then translates the header by the scroll offset so it
 * moves with the content, and hides it once position 0 is no longer the first visible item.
 * Touches on the header are passed to the RecyclerView, shifted by how far the header has moved.
 * attachTo must be called after the RecyclerView has a LayoutManager.
 */
package com.pelnono.xxrcw.jmessage.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.ui.widget.HeaderAttachListener;
import app.ui.widget.HeaderLayoutRunnable;
import app.ui.widget.HeaderScrollListener;

public  class RecycleHeaderLayout extends RelativeLayout {

    public RecyclerHelper recyclerHelper;
    public LayoutManagerWrapper layoutManager;

    /**
     * True when the layout manager scrolls vertically; it chooses between height and Y or width
     * and X in every calculation below.
     */
    public boolean vertical;
    /**
     * Recomputed on each intercept check; while true, onTouchEvent forwards events to the
     * RecyclerView instead of handling them here.
     */
    public boolean intercepting;
    /**
     * Header offset recorded on a MOVE while intercepting; later events are shifted by the
     * difference between this value and the current offset.
     */
    public int touchStartOffset;
    /**
     * Set by attachTo; until then touches are not intercepted and onLayout does not report the
     * header size.
     */
    public boolean awaitingLayout;
    /**
     * Visibility asked for by callers, kept apart from the real view visibility so that scrolling
     * can hide the header without losing the request.
     */
    public int requestedVisibility = View.VISIBLE;
    /**
     * True while items exist and the first item is off screen; the header is then INVISIBLE
     * whatever requestedVisibility says.
     */
    public boolean hiddenByContent = false;

    public RecycleHeaderLayout(Context context) {
        super(context);
    }

    public RecycleHeaderLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public RecycleHeaderLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public static void notifyScrollChanged(RecycleHeaderLayout layout) {
        layout.onScrollChanged();
    }

    public static RecyclerHelper getRecyclerHelper(RecycleHeaderLayout layout) {
        return layout.recyclerHelper;
    }

    public static LayoutManagerWrapper getLayoutManagerWrapper(RecycleHeaderLayout layout) {
        return layout.layoutManager;
    }

    public static boolean isHeaderVertical(RecycleHeaderLayout layout) {
        return layout.vertical;
    }

    /**
     * Reports the caller's requested visibility, which may differ from the actual one while
     * hiddenByContent is set.
     */
    @Override
    public final int getVisibility() {
        return requestedVisibility;
    }

    /**
     * Applies the request at once only when content isn't hiding the header; otherwise the next
     * onScrollChanged applies it.
     */
    @Override
    public final void setVisibility(int visibility) {
        requestedVisibility = visibility;

        if (!hiddenByContent) {
            super.setVisibility(requestedVisibility);
        }
    }

    /**
     * The check runs first so that a missing manager fails with a clear message before the wrapper
     * reads it. LayoutManagerWrapper.wrap throws for any manager that is not exactly a
     * LinearLayoutManager or GridLayoutManager. The decoration is created after layoutManager is
     * set, because its constructor reads the span count.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void attachTo(RecyclerView recyclerView) {
        checkLayoutManager(recyclerView);
        recyclerHelper = RecyclerHelper.wrap(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        layoutManager = LayoutManagerWrapper.wrap(lm);
        vertical = layoutManager.isVertical();
        awaitingLayout = true;
        recyclerHelper.addHeaderDecoration(new HeaderItemDecoration());
        recyclerHelper.setOnScrollListener(new HeaderScrollListener(this));
        recyclerHelper.setScrollCallback(new HeaderAttachListener(this, recyclerView));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepts whenever the RecyclerView itself would intercept this event; on a MOVE the
        // current header offset becomes the reference for shifting later events.
        intercepting = awaitingLayout && recyclerHelper.onInterceptTouchEvent(e);

        if (intercepting && e.getAction() == MotionEvent.ACTION_MOVE) {
            touchStartOffset = getHeaderOffset();
        }

        return intercepting || super.onInterceptTouchEvent(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (intercepting) {
            // The header is translated with the scroll, so the distance it has moved since
            // touchStartOffset is taken off the event position along the scroll axis. Example:
            // vertical, start offset 0 and now -30 after scrolling 30px gives offsetDelta 30, so y
            // is lowered by 30.
            int offsetDelta = touchStartOffset - getHeaderOffset();
            int yOffset = vertical ? offsetDelta : 0;
            int xOffset = vertical ? 0 : offsetDelta;

            // A shifted copy is sent so the original event stays unchanged; it is recycled right
            // after use.
            MotionEvent copy = MotionEvent.obtain(
                    e.getDownTime(), e.getEventTime(), e.getAction(), e.getX() - xOffset, e.getY() - yOffset, e.getMetaState());
            recyclerHelper.onTouchEvent(copy);
            copy.recycle();

            return false;
        }

        return super.onTouchEvent(e);
    }

    public final void checkLayoutManager(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        if (manager == null) {
            throw new IllegalStateException("Be sure to attach RecyclerViewHeader after " +
                    "setting your RecyclerView's LayoutManager.");
        }
    }

    /**
     * Runs only on a changed layout after attach. The reported size includes the margins so items
     * clear the whole header box: a height of 200 with top and bottom margins of 8 each gives 216.
     * onScrollChanged then places the header for the current scroll.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed && awaitingLayout) {
            int marginY = 0, marginX = 0;

            if (getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) getLayoutParams();
                marginY = margins.topMargin + margins.bottomMargin;
                marginX = margins.leftMargin + margins.rightMargin;
            }
            recyclerHelper.setHeaderSize(getHeight() + marginY, getWidth() + marginX);
            onScrollChanged();
        }
    }

    /**
     * For a normal layout this is minus the scrolled distance; for a reversed layout it is the
     * distance left to the far end. Example, vertical with 120px scrolled: not reversed gives
     * -120; reversed, with range 1000 and height 800 (max 200), gives 80.
     */
    public final int getHeaderOffset() {
        int scrolled = recyclerHelper.getScrollOffset(vertical);
        int scrolledTo = 0;

        if (layoutManager.isReversed()) {
            scrolledTo = recyclerHelper.getMaxScrollOffset(vertical);
        }

        return scrolledTo - scrolled;
    }

    public final void onScrollChanged() {
        // An empty or missing adapter keeps the header shown; with items, it hides as soon as
        // position 0 stops being the first visible item.
        hiddenByContent = recyclerHelper.hasItems() && !layoutManager.isAtTop();
        super.setVisibility(hiddenByContent ? View.INVISIBLE : requestedVisibility);

        // The translation is only updated while the header is visible.
        if (!hiddenByContent) {
            int offset = getHeaderOffset();
            if (vertical) {
                setTranslationY(offset);
            } else {
                setTranslationX(offset);
            }
        }
    }

    /**
     * Holds at most one decoration, scroll listener and child-attach listener; each setter removes
     * the previous one before adding the new one, so repeated calls don't stack.
     */
    public static class RecyclerHelper {
        public final RecyclerView recyclerView;
        public RecyclerView.OnScrollListener scrollListener;
        public RecyclerView.OnChildAttachStateChangeListener scrollCallback;
        public HeaderItemDecoration headerDecoration;

        public RecyclerHelper(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public static void callScrollToTop(RecyclerHelper helper) {
            helper.scrollToTop();
        }

        public static RecyclerHelper wrap(RecyclerView recyclerView) {
            return new RecyclerHelper(recyclerView);
        }

        /**
         * Only re-runs item offsets so that a new header size takes effect; it is skipped during a
         * layout pass, where RecyclerView rejects invalidating decorations.
         */
        public final void scrollToTop() {
            if (!recyclerView.isComputingLayout()) {
                recyclerView.invalidateItemDecorations();
            }
        }

        /**
         * Does nothing before addHeaderDecoration has run; otherwise it stores the size and posts
         * a HeaderLayoutRunnable for this helper to the view's message queue.
         */
        public final void setHeaderSize(int height, int width) {
            if (headerDecoration == null) return;

            headerDecoration.setHeight(height);
            headerDecoration.setWidth(width);
            recyclerView.post(new HeaderLayoutRunnable(this));
        }

        public final int getScrollOffset(boolean vertical) {
            return vertical ? recyclerView.computeVerticalScrollOffset() : recyclerView.computeHorizontalScrollOffset();
        }

        /**
         * The furthest scroll position: the content range minus the visible size along the axis.
         */
        public final int getMaxScrollOffset(boolean vertical) {
            return vertical ?
                    recyclerView.computeVerticalScrollRange() - recyclerView.getHeight() :
                    recyclerView.computeHorizontalScrollRange() - recyclerView.getWidth();
        }

        public final void setScrollCallback(RecyclerView.OnChildAttachStateChangeListener callback) {
            removeScrollCallback();
            scrollCallback = callback;
            recyclerView.addOnChildAttachStateChangeListener(scrollCallback);
        }

        public final void removeHeaderDecoration() {
            if (headerDecoration != null) {
                recyclerView.removeItemDecoration(headerDecoration);
                headerDecoration = null;
            }
        }

        public final void removeScrollCallback() {
            if (scrollCallback != null) {
                recyclerView.removeOnChildAttachStateChangeListener(scrollCallback);
                scrollCallback = null;
            }
        }

        public final void removeScrollListener() {
            if (scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
                scrollListener = null;
            }
        }

        /**
         * False both for a null adapter and for zero items.
         */
        public final boolean hasItems() {
            return recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() != 0;
        }

        public boolean onInterceptTouchEvent(MotionEvent e) {
            return recyclerView.onInterceptTouchEvent(e);
        }

        public boolean onTouchEvent(MotionEvent e) {
            return recyclerView.onTouchEvent(e);
        }

        public final void setOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
            removeScrollListener();
            this.scrollListener = scrollListener;
            recyclerView.addOnScrollListener(scrollListener);
        }

        /**
         * Index 0 puts the header decoration ahead of any other decorations.
         */
        public final void addHeaderDecoration(HeaderItemDecoration decoration) {
            removeHeaderDecoration();
            headerDecoration = decoration;
            recyclerView.addItemDecoration(headerDecoration, 0);
        }
    }

    /**
     * The class is compared exactly, so a subclass of either supported manager also throws; since
     * GridLayoutManager extends LinearLayoutManager, this exact comparison is what tells the two
     * apart.
     */
    private static class LayoutManagerWrapper {
        public final LinearLayoutManager linear;
        public final GridLayoutManager grid;
        public final StaggeredGridLayoutManager staggered;

        public LayoutManagerWrapper(RecyclerView.LayoutManager lm) {
            final Class<?> lmClass = lm.getClass();

            if (lmClass == LinearLayoutManager.class) {
                linear = (LinearLayoutManager) lm;
                grid = null;
                staggered = null;
            } else if (lmClass == GridLayoutManager.class) {
                linear = null;
                grid = (GridLayoutManager) lm;
                staggered = null;
            } else {
                throw new IllegalArgumentException("Currently RecyclerViewHeader supports only LinearLayoutManager and GridLayoutManager.");
            }
        }

        public static LayoutManagerWrapper wrap(RecyclerView.LayoutManager lm) {
            return new LayoutManagerWrapper(lm);
        }

        /**
         * A linear list counts as a single span; the span count decides how many leading items
         * make up the row beside the header.
         */
        public final int getSpanCount() {
            return linear != null ? 1 : grid != null ? grid.getSpanCount() : 0;
        }

        /**
         * At top means that adapter position 0 is the first visible item.
         */
        public final boolean isAtTop() {
            return linear != null ? linear.findFirstVisibleItemPosition() == 0 : grid != null && grid.findFirstVisibleItemPosition() == 0;
        }

        public final boolean isReversed() {
            return linear != null ? linear.getReverseLayout() : grid != null && grid.getReverseLayout();
        }

        public final boolean isVertical() {
            return linear != null && linear.getOrientation() == LinearLayoutManager.VERTICAL ||
                    grid != null && grid.getOrientation() == GridLayoutManager.VERTICAL;
        }
    }

    private class HeaderItemDecoration extends  RecyclerView.ItemDecoration{
        public int spanCount;
        public int headerHeight;
        public int headerWidth;

        public HeaderItemDecoration() {
            // The span count is read once, when the decoration is created, from the wrapper that
            // attachTo has already set.
            spanCount = layoutManager.getSpanCount();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Items whose layout position is below the span count form the first row, and each one
            // gets the header size as its offset. Example, vertical grid with 3 spans: positions
            // 0, 1 and 2 get top = headerHeight, and position 3 gets 0.
            boolean inHeaderRange =  parent.getChildLayoutPosition(view) < spanCount;
            int top = inHeaderRange && vertical ? headerHeight : 0;
            int left = inHeaderRange && !vertical ? headerWidth : 0;

            // In a reversed layout the first items sit at the far end, so the gap goes on the
            // bottom or right instead.
            if (layoutManager.isReversed()) {
                outRect.bottom = top;
                outRect.right = left;
            } else {
                outRect.top = top;
                outRect.left = left;
            }
        }

        public void setHeight(int height) {
            headerHeight = height;
        }

        public void setWidth(int width) {
            headerWidth = width;
        }
    }
}
