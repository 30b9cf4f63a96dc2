/*
 * Shows a looping banner list with an auto-scroll timer. setBannerAdapter wraps the caller's
 * BannerAdapter in LoopPagerAdapter, which adds EXTRA_ITEM_COUNT positions once there are two or
 * more real items and maps each list position to a real index through getRealPosition. It then
 * jumps the list to START_POSITION. The timer is a delayed MSG_AUTO_SCROLL message on a
 * BannerHandler built with this pager. Touches, window attach and detach, visibility changes and
 * adapter changes all start or stop it through setAutoRun.
 */
package com.pelnono.xxrcw.ui.modular.recycleveiw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.main.ui.list.support.BannerFlingListener;
import com.app.main.ui.list.support.BannerHandler;

import java.util.ArrayList;
import java.util.List;

public class BannerPager extends RecyclerView {

    /**
     * Codes for messages queued on handler; setAutoRun drops pending messages of both kinds before
     * it posts a new tick.
     */
    public static final int MSG_AUTO_SCROLL = 1;
    public static final int MSG_STOP_AUTO_SCROLL = 2;
    /** 自动滑动间隔时间 */
    public static final int AUTO_SCROLL_INTERVAL = 5 * 1000;
    public static final int ANIMATION_DURATION = 1000;
    /** 额外需要创建的位置（无限滚动时使用）*/
    public final static int EXTRA_ITEM_COUNT = 5 * 2;
    /** 开始滚动的位置 */
    public final static int START_POSITION = 3;
    public static final int DEFAULT_PAGE_COUNT = 7;

    //是否正在绑定到window
    public boolean isAttached;
    public boolean isAutoRun;

    @SuppressLint("HandlerLeak")
    public Handler handler = new BannerHandler(this);

    public BannerAdapter adapter;
    public LoopPagerAdapter loopAdapter;
    //当前显示的position
    public int currentItem = -1;
    //主动设置item会将其保存起来
    public int scrollPosition = -1;


    public BannerPager(Context context) {
        super(context);
        init();
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public static int getCurrentItemOf(BannerPager pager) {
        return pager.currentItem;
    }

    public static int getScrollPositionOf(BannerPager pager) {
        return pager.scrollPosition;
    }

    public static BannerAdapter getBannerAdapterOf(BannerPager pager) {
        return pager.adapter;
    }

    public static boolean isAttachedOf(BannerPager pager) {
        return pager.isAttached;
    }

    public static boolean isAutoRunOf(BannerPager pager) {
        return pager.isAutoRun;
    }

    public static Handler getHandlerOf(BannerPager pager) {
        return pager.handler;
    }

    public static List<OnPageChangeListener> getPageChangeListenersOf(BannerPager pager) {
        return pager.mOnPageChangeListeners;
    }

    public static int setCurrentItemOf(BannerPager pager, int currentItem) {
        pager.currentItem = currentItem;
        return currentItem;
    }

    public static int setScrollPositionOf(BannerPager pager, int scrollPosition) {
        pager.scrollPosition = scrollPosition;
        return scrollPosition;
    }

    /**
     * All three constructors end here; flings go to a BannerFlingListener that receives this pager
     * for both of its arguments.
     */
    private void init() {
        setHasFixedSize(true);
        setOnFlingListener(new BannerFlingListener(this, this));
    }

    //适配器只能通过 setBannerAdapter 设置
    @Override
    public void setAdapter(Adapter adapter) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {//手指抬起或事件取消时恢复自动滑动
        // The action is read before super gets the event, so a press pauses the timer even when a
        // child takes the touch; lifting or cancelling posts a fresh full delay rather than
        // resuming the old countdown, and moves change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下手指停止自动滑动
                setAutoRun(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setAutoRun(true);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Not an override: refreshes the wrapper and, with two or more real items, returns to
     * START_POSITION, which getRealPosition maps to real index 0 for every count of 2 or more;
     * currentItem is left unchanged.
     */
    public void notifyDataSetChanged() {
        if (loopAdapter != null && adapter != null) {
            loopAdapter.notifyDataSetChanged();
            if (adapter.getItemCount() > 1) {
                scrollToPosition(START_POSITION);
                scrollPosition = START_POSITION;
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        // Attaching resumes the timer, but a tick is queued only if an adapter is already set.
        setAutoRun(true);
    }

    @Override
    public void onDetachedFromWindow() {
        isAttached = false;
        // Stops the timer, then moves the list back to the saved scrollPosition before super
        // detaches it.
        setAutoRun(false);
        scrollToPosition(scrollPosition);
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        setAutoRun(visibility == VISIBLE);
    }

    public void setAutoRun(boolean run) {
        // Removing both message kinds first means calls here never leave more than one tick
        // queued, and each resume waits a full AUTO_SCROLL_INTERVAL of 5000 ms.
        handler.removeMessages(MSG_STOP_AUTO_SCROLL);
        handler.removeMessages(MSG_AUTO_SCROLL);
        isAutoRun = run;
        if (isAutoRun && adapter != null) {
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_INTERVAL);
        }
    }

    public void setBannerAdapter(BannerAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
            loopAdapter = new LoopPagerAdapter(adapter);
            super.setAdapter(loopAdapter);
            // With a single real item there is no padding and no jump, so the list stays at
            // position 0.
            if (adapter.getItemCount() > 1) {
                scrollPosition = START_POSITION;
                scrollToPosition(START_POSITION);
            }
            setAutoRun(true);
        } else {
            setAutoRun(false);
            super.setAdapter(null);
            this.adapter = null;
            loopAdapter = null;
        }
    }

    public BannerAdapter getBannerAdapter() {
        return adapter;
    }

    /**
     * 获取当前显示项
     */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前显示项
     */
    public void setCurrentItem(int item) {
        // Ignored without an adapter, when item already equals currentItem, or when item is not
        // below the real item count; currentItem itself is not updated here.
        if (adapter != null && currentItem != item && item < adapter.getItemCount()) {
            // With 4 items, item 2 becomes position 5, and getRealPosition(5) = (5 - 3) % 4 = 2; a
            // single item keeps its own index.
            scrollPosition = adapter.getItemCount() > 1 ? START_POSITION + item : item;
            scrollToPosition(scrollPosition);
        }
    }

    public List<BannerPager.OnPageChangeListener> mOnPageChangeListeners;

    public interface OnPageChangeListener {

        void onPageSelected(int position);

    }

    /**
     * 添加Page滚动监听
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners == null) {
            mOnPageChangeListeners = new ArrayList<>();
        }
        mOnPageChangeListeners.add(listener);
    }

    /**
     * 移除监听
     */
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.remove(listener);
        }
    }

    /**
     * Holds the real data; LoopPagerAdapter forwards RecyclerView callbacks here and converts
     * positions to real indexes for binding and view types.
     */
    public static abstract class BannerAdapter<VH extends BannerPageViewHolder> {

        public abstract int getItemCount();

        public abstract VH createHolder(ViewGroup parent, int viewType);

        public abstract void bindItem(VH holder, int realPosition);

        public void setHasStableIds(boolean hasStableIds) {
        }

        public int getItemViewType(int realPosition) {
            return 0;
        }

        public long getItemId(int realPosition) {
            return RecyclerView.NO_ID;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void onHolderAttached(VH holder) {
        }

        public void onHolderDetached(VH holder) {
        }

        public void resetHolderPosition(VH holder) {
            // Runs when a holder is recycled, so a reused holder carries no stale real index until
            // its next bind.
            holder.realPosition = NO_POSITION;
        }

        /**
         * 获取真实的数据角标
         *
         * @param position 当前 RecyclerView 的角标
         */
        public final int getRealPosition(int position) {
            // Maps a looped position to a real index, with START_POSITION landing on 0 and earlier
            // positions continuing the cycle backwards. With 4 items, start = 3 and offset = 1, so
            // positions 0, 1 and 2 give 1, 2 and 3, position 3 gives 0, and position 13 gives (13
            // - 3) % 4 = 2. Lists with fewer than 2 items are not looped.
            int realItemCount = getItemCount();
            if (realItemCount < 2) {
                return position;
            }
            int start = START_POSITION % realItemCount;
            if (start == 0) {
                return position % realItemCount;
            }
            int offset = realItemCount - start;
            return position < start ? offset + position : (position - start) % realItemCount;
        }

    }

    /**
     * Adapts a BannerAdapter to RecyclerView by forwarding each callback, turning list positions
     * into real indexes for binding and view types.
     */
    static class LoopPagerAdapter extends Adapter<BannerPageViewHolder> {

        public final BannerAdapter<BannerPageViewHolder> adapter;

        public LoopPagerAdapter(BannerAdapter<BannerPageViewHolder> adapter) {
            this.adapter = adapter;
        }

        @Override
        @NonNull
        public BannerPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return adapter.createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull BannerPageViewHolder holder, int position) {
            // The real index is stored on the holder first, and bindItem receives that same value.
            holder.realPosition = adapter.getRealPosition(position);
            adapter.bindItem(holder, holder.getRealPosition());
        }

        @Override
        public void onBindViewHolder(@NonNull BannerPageViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Delegates to the default payload handling, which does a full bind through the
            // two-argument method, so payloads are ignored.
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public int getItemCount() {
            int itemCount = adapter.getItemCount();
            // Padding applies only to looped lists: 4 real items give 14 positions, 1 item gives
            // 1, and 0 items give 0.
            return itemCount >= 2 ? itemCount + EXTRA_ITEM_COUNT : itemCount;
        }

        @Override
        public void setHasStableIds(boolean hasStableIds) {
            adapter.setHasStableIds(hasStableIds);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(adapter.getRealPosition(position));
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull BannerPageViewHolder holder) {
            adapter.onHolderAttached(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BannerPageViewHolder holder) {
            adapter.onHolderDetached(holder);
        }

        @Override
        public void onViewRecycled(@NonNull BannerPageViewHolder holder) {
            adapter.resetHolderPosition(holder);
        }

    }


    public static class BannerPageViewHolder extends RecyclerView.ViewHolder {
        public int realPosition = NO_POSITION;
        public final SparseArray<View> views = new SparseArray<>();

        public BannerPageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public int getRealPosition() {
            return realPosition;
        }

        public <T extends View> T findView(int id) {
            // A stored null reads as absent, so an id that was not found is searched again on
            // every call; the unchecked cast makes a wrong T fail where the caller assigns the
            // result.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }
    }


}
