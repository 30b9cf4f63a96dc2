/*
 * Draws a vertical wheel of strings around a selected index and lets vertical drags move it. Drag
 * distance builds up in moveLen. Each time it passes half an item step, currentSelected shifts by
 * one and moveLen is pulled back by a step, so the drawn offset stays within about half a step. On
 * release, doUp either reports the selection at once or starts a 10 ms Timer whose task posts
 * messages to a DatePickerScrollHandler built with this view. The static accessors expose the
 * offset, the task and the select callback to code outside the view.
 */
package com.pelnono.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui.picker.DatePickerScrollHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚轮选择器：竖直滑动选择一项，选中项居中放大，上下各项逐渐缩小变淡。
 * 松手后每10毫秒回位10像素（DatePickerScrollHandler），回位完成时回调OnSelectListener。
 * isLoop为true时首尾相接循环滚动
 */
public class DatePickerView extends View {

    /** 相邻两项的间距与最小字号之比 */
    public static final float MARGIN_ALPHA = 2.8f;

    /**
     * Stored by reference as passed to setData. It is never null after setData, since a null
     * argument becomes an empty list.
     */
    public List<String> dataList = new ArrayList<>();
    /**
     * Index into dataList of the centred item. It stays 0 for an empty list.
     */
    public int currentSelected;
    public Paint paint;
    /**
     * These defaults hold until the first measure with a positive height replaces them.
     */
    public float maxTextSize = 80;
    public float minTextSize = 40;
    public int textColor = 0xff333333;
    public int viewHeight;
    public int viewWidth;
    /**
     * Holds the Y of the previous touch event, not only of the down event. Each move adds the
     * delta since the last event and then updates this value.
     */
    public float lastDownY;
    /** 当前滑动偏移，向下为正 */
    public float moveLen = 0;
    /**
     * When false, moves are ignored, but a touch still cancels a running return task and a release
     * still runs doUp.
     */
    public boolean canScroll = true;
    public boolean isLoop = true;
    public OnSelectListener selectListener;
    /**
     * Created lazily in doUp as a daemon timer and reused afterwards. It is dropped on detach.
     */
    public Timer timer;
    public TimerTask timerTask;
    public DatePickerScrollHandler updateHandler;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The handler is given this view, so its messages can act on this instance.
        updateHandler = new DatePickerScrollHandler(this);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // CENTER alignment makes the x passed to drawText the horizontal middle of the text.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    public static float getMoveLen(DatePickerView view) {
        return view.moveLen;
    }

    public static void setMoveLen(DatePickerView view, float moveLen) {
        view.moveLen = moveLen;
    }

    public static TimerTask getTimerTask(DatePickerView view) {
        return view.timerTask;
    }

    public static void setTimerTask(DatePickerView view, TimerTask task) {
        view.timerTask = task;
    }

    /**
     * Reports the current item. It does nothing when no listener is set or the data is empty.
     */
    public static void performSelect(DatePickerView view) {
        if (view.selectListener != null && !view.dataList.isEmpty()) {
            view.selectListener.onSelect(view.dataList.get(view.currentSelected));
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setData(List<String> datas) {
        dataList = datas == null ? new ArrayList<String>() : datas;
        // The selection starts in the middle: 5 items select index 2, and 4 items also select
        // index 2. moveLen is not reset here.
        currentSelected = dataList.isEmpty() ? 0 : dataList.size() / 2;
        invalidate();
    }

    public void setSelected(int selected) {
        // Out-of-range indices are ignored. This also covers -1 from setSelected(String) when the
        // text is not in the list.
        if (selected >= 0 && selected < dataList.size()) {
            currentSelected = selected;
            // Clearing the offset puts the new item exactly at the centre.
            moveLen = 0;
            invalidate();
        }
    }

    public void setSelected(String selected) {
        setSelected(dataList.indexOf(selected));
    }

    public String getSelected() {
        // Returns null for an empty list rather than throwing.
        return dataList.isEmpty() ? null : dataList.get(currentSelected);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        if (viewHeight > 0) {
            // 7项的高度放满视图
            maxTextSize = viewHeight / 7.0f;
            // Example: a 700 px tall view gives sizes 100 and 50, so one item step is 2.8 × 50 =
            // 140 px.
            minTextSize = maxTextSize / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        drawItem(canvas, 0);
        // Three items are drawn on each side of the selection, seven in all. drawItem skips any
        // offset that has no item.
        int visible = 3;
        for (int i = 1; i <= visible; i++) {
            drawItem(canvas, -i);
            drawItem(canvas, i);
        }
    }

    /**
     * 画与选中项相距offset的一项（负为上方）
     */
    public final void drawItem(Canvas canvas, int offset) {
        int index = currentSelected + offset;
        if (isLoop) {
            int size = dataList.size();
            // In loop mode, an offset of a whole list length or more would wrap back onto an item
            // already drawn. With 3 items, offsets ±3 are skipped because they would repeat the
            // selected item.
            if (Math.abs(offset) >= size && offset != 0) {
                return;
            }
            // The double modulo keeps negative indices in range: index -1 with 5 items becomes 4.
            index = ((index % size) + size) % size;
        } else if (index < 0 || index >= dataList.size()) {
            return;
        }
        // Vertical distance from the centre: one step per offset plus the live drag offset.
        float d = MARGIN_ALPHA * minTextSize * offset + moveLen;
        // Scale falls from 1 at the centre to 0 at a quarter of the view height. With height 700,
        // offset 1 and no drag, d is 140 and scale is 1 − (140/175)² = 0.36. That gives text size
        // 50 × 0.36 + 50 = 68 and alpha 135 × 0.36 + 120 ≈ 168.
        float scale = parabola(viewHeight / 4.0f, d);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((255 - 120) * scale + 120));
        float x = viewWidth / 2.0f;
        float y = viewHeight / 2.0f + d;
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Font top is negative and bottom is positive, so subtracting their mean puts the glyphs'
        // vertical middle on y.
        float baseline = y - (fmi.bottom / 2.0f + fmi.top / 2.0f);
        canvas.drawText(dataList.get(index), x, baseline, paint);
    }

    /**
     * 抛物线：离中心越远越小，zero为取0的距离
     */
    public final float parabola(float zero, float x) {
        // A non-positive zero, such as height 0 before the first measure, draws every item at full
        // size.
        if (zero <= 0) {
            return 1;
        }
        float f = (float) (1 - Math.pow(x / zero, 2));
        // Clamped so that items beyond the zero distance stay at minimum size and alpha 120
        // instead of shrinking further.
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running return task, so the finger takes over from the
                // current offset.
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                lastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canScroll || dataList.isEmpty()) {
                    break;
                }
                moveLen += (event.getY() - lastDownY);
                // One item step in pixels, the same spacing that drawItem uses.
                float step = MARGIN_ALPHA * minTextSize;
                if (moveLen > step / 2) {
                    // 向下滑：上一项移到中间
                    if (isLoop || currentSelected > 0) {
                        // Example with step 140: moveLen 80 selects the previous item and becomes
                        // −60, so the text stays where it was on screen. Adding size before the
                        // modulo turns index 0 into the last index.
                        currentSelected = (currentSelected - 1 + dataList.size()) % dataList.size();
                        moveLen -= step;
                    } else {
                        // At the first item without looping, the offset is held at half a step so
                        // the list cannot be dragged past its start.
                        moveLen = step / 2;
                    }
                } else if (moveLen < -step / 2) {
                    if (isLoop || currentSelected < dataList.size() - 1) {
                        currentSelected = (currentSelected + 1) % dataList.size();
                        moveLen += step;
                    } else {
                        moveLen = -step / 2;
                    }
                }
                lastDownY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                doUp();
                break;
        }
        // Always consumes the event, so the moves and the release keep coming to this view.
        return true;
    }

    public final void doUp() {
        // Already centred: report the selection now, without starting a return task.
        if (Math.abs(moveLen) < 0.0001f) {
            moveLen = 0;
            performSelect(this);
            return;
        }
        // Cancels any earlier task, so only one return task ticks at a time.
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer == null) {
            // A daemon timer, so its thread does not keep the process alive.
            timer = new Timer(true);
        }
        // Ticks start at once and repeat every 10 ms until the task is cancelled.
        timerTask = new ScrollTimerTask(updateHandler);
        timer.schedule(timerTask, 0, 10);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            // Nulling it makes the next doUp create a new timer, because a cancelled Timer cannot
            // schedule more tasks.
            timer = null;
        }
    }

    /**
     * 定时发消息给回位的Handler
     */
    public static class ScrollTimerTask extends TimerTask {
        public final DatePickerScrollHandler handler;

        public ScrollTimerTask(DatePickerScrollHandler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // run executes on the timer's thread. It only posts an empty message and leaves the
            // view work to the handler's looper.
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /**
     * Receives the selected string, either once the wheel settles or when a release needs no
     * return.
     */
    public interface OnSelectListener {
        void onSelect(String text);
    }
}
