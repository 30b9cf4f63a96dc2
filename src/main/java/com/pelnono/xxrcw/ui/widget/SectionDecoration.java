/*
 * Reserves and paints group headers for a RecyclerView, starting from the callback's group id for
 * each adapter position. isFirstInGroup compares a position's id with the previous one.
 * getItemOffsets opens a gap of height() pixels above each such row, and onDraw fills that gap
 * through drawHeader. onDrawOver then paints one more header for the first visible child's group
 * at the top padding. getItemOffsets and onDraw both use height(), so a painted header exactly
 * fills its gap; the paints are built once in the constructor from the builder, and textBounds is
 * a scratch rect reused by every text measurement.
 */
package com.pelnono.xxrcw.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Group headers of a RecyclerView list: rows with the same group id form a group, a header
 * (optional icon, the group's first line at the left and second line at the right) is drawn above
 * the first row of each group, and the current group's header stays at the top while scrolling,
 * pushed up by the next one. Built with SectionDecorationBuilder.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Supplies group ids, texts, icon and optional height per adapter position; it is asked on
     * every layout and draw pass, so its answers should match the adapter's current data.
     */
    public final DecorationCallback callback;
    public final int groupHeight;
    public final Paint bgPaint;
    public final Paint textPaint;
    public final Paint secondPaint;
    /**
     * Scratch rectangle filled by getTextBounds before each drawText in drawHeader; shared by all
     * calls, so it only ever holds the last measured string.
     */
    public final Rect textBounds = new Rect();

    public SectionDecoration(SectionDecorationBuilder builder) {
        this.callback = builder.callback;
        this.groupHeight = builder.groupHeight;
        bgPaint = new Paint();
        bgPaint.setColor(builder.groupBackground);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(builder.textColor);
        textPaint.setTextSize(builder.textSize);
        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setColor(builder.secondTextColor);
        // The right-hand line is drawn smaller: with the default text size 40 it gets 34.
        secondPaint.setTextSize(builder.textSize * 0.85f);
        // Right alignment makes the x given to drawText the end of the text, so the second line
        // ends padding pixels before the header's right edge.
        secondPaint.setTextAlign(Paint.Align.RIGHT);
    }

    /**
     * A positive callback height wins; getGroupHeight() returning 0 falls back to the builder's
     * height, 120 by default.
     */
    public final int height() {
        int h = callback.getGroupHeight();
        return h > 0 ? h : groupHeight;
    }

    /**
     * True when the row starts a group: a valid position with a non-negative id that is either
     * position 0 or differs from the previous row's id. A negative position, as
     * getChildAdapterPosition returns for a view not bound to the adapter, never gets a header.
     */
    public final boolean isFirstInGroup(int position) {
        if (position < 0) {
            return false;
        }
        long id = callback.getGroupId(position);
        if (id < 0) {
            return false;
        }
        // Example: ids 5, 5, 7 at positions 0, 1, 2 give true, false, true.
        return position == 0 || callback.getGroupId(position - 1) != id;
    }

    /**
     * Only the top offset is set; rows inside a group keep whatever the superclass put into
     * outRect.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (isFirstInGroup(position)) {
            outRect.top = height();
        }
    }

    /**
     * Draws headers only for visible children that start a group, into the gap getItemOffsets left
     * above them; a group whose first row is off screen gets its header from onDrawOver instead.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isFirstInGroup(position)) {
                // The header spans from height() above the child's top down to that top, matching
                // the reserved offset.
                drawHeader(c, parent, left, child.getTop() - height(), right, child.getTop(), position);
            }
        }
    }

    /**
     * Draws the sticky header over the list content for the group of the first attached child,
     * whether or not that child starts its group.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        // No sticky header when the first child has no adapter position or its group's id is
        // negative.
        if (position < 0 || callback.getGroupId(position) < 0) {
            return;
        }
        int h = height();
        int top = parent.getPaddingTop();
        int itemCount = state.getItemCount();
        // The header is pushed only when the first child is the last row of its group and its
        // bottom has risen above the header's lower edge; position + 1 < itemCount keeps the
        // lookup in range. Example: h 120, top padding 0 and first child's bottom at 80 give top
        // -40, so the header spans -40 to 80 and ends where the next group's header begins.
        if (position + 1 < itemCount && callback.getGroupId(position + 1) != callback.getGroupId(position)
                && first.getBottom() < top + h) {
            // the next group's header pushes this one up
            top = first.getBottom() - h;
        }
        drawHeader(c, parent, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + h, position);
    }

    /**
     * Paints one header into the given box: background, optional icon, left text, right text, all
     * sized from the box height. Example with height 120: padding 40, an 80 by 80 icon starting 20
     * below the top, and the first line moved 100 pixels right of where it would start without an
     * icon.
     */
    public final void drawHeader(Canvas c, RecyclerView parent, int left, int top, int right, int bottom, int position) {
        c.drawRect(left, top, right, bottom, bgPaint);
        int padding = (bottom - top) / 3;
        int textLeft = left + padding;
        int iconRes = callback.getIconRes(position);
        if (iconRes != 0) {
            // The bitmap is decoded from resources on every draw; a failed decode (null) leaves
            // the text where it would be without an icon.
            Bitmap icon = BitmapFactory.decodeResource(parent.getResources(), iconRes);
            if (icon != null) {
                int size = (bottom - top) - padding;
                Rect dst = new Rect(textLeft, top + padding / 2, textLeft + size, top + padding / 2 + size);
                c.drawBitmap(icon, null, dst, null);
                textLeft += size + padding / 2;
            }
        }
        String first = callback.getGroupFirstLine(position);
        if (!TextUtils.isEmpty(first)) {
            textPaint.getTextBounds(first, 0, first.length(), textBounds);
            // Baseline at the box's vertical middle plus half the measured text height, which
            // roughly centres the text.
            c.drawText(first, textLeft, top + (bottom - top) / 2f + textBounds.height() / 2f, textPaint);
        }
        String second = callback.getGroupSecondLine(position);
        if (!TextUtils.isEmpty(second)) {
            secondPaint.getTextBounds(second, 0, second.length(), textBounds);
            c.drawText(second, right - padding, top + (bottom - top) / 2f + textBounds.height() / 2f, secondPaint);
        }
    }

    /**
     * Tells the decoration the groups: rows with the same group id (>= 0) share a header; a
     * negative id means no header.
     */
    public abstract static class DecorationCallback {

        /**
         * Default id from the first line: equal lines share a group, and the mask keeps the hash
         * non-negative, so only a null line yields -1 and no header.
         */
        public long getGroupId(int position) {
            String first = getGroupFirstLine(position);
            return first == null ? -1 : first.hashCode() & 0x7fffffffL;
        }

        public abstract String getGroupFirstLine(int position);

        /**
         * Empty by default, which drawHeader skips.
         */
        public String getGroupSecondLine(int position) {
            return "";
        }

        /**
         * Drawable resource shown before the first line, 0 for none.
         */
        public int getIconRes(int position) {
            return 0;
        }

        /**
         * Header height in pixels; 0 or less uses the builder's height.
         */
        public int getGroupHeight() {
            return 0;
        }
    }

    /**
     * Holds pixel sizes and ARGB colours; build() passes the builder to the SectionDecoration
     * constructor, which reads the values once, so later changes to the builder do not reach that
     * decoration.
     */
    public static class SectionDecorationBuilder {
        public DecorationCallback callback;
        public int groupHeight = 120;
        public int groupBackground = 0xfff5f5f5;
        public int textColor = 0xff666666;
        public int secondTextColor = 0xff999999;
        public float textSize = 40;

        public SectionDecorationBuilder(DecorationCallback callback) {
            this.callback = callback;
        }

        /**
         * init, create and setSectionListener are three names for the same factory.
         */
        public static SectionDecorationBuilder init(DecorationCallback callback) {
            return new SectionDecorationBuilder(callback);
        }

        public static SectionDecorationBuilder create(DecorationCallback callback) {
            return init(callback);
        }

        public static SectionDecorationBuilder setSectionListener(DecorationCallback callback) {
            return init(callback);
        }

        /**
         * Header height in pixels; the text size follows it.
         */
        public SectionDecorationBuilder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            // Text size follows the height at 0.38, so a height of 100 gives text size 38; assign
            // textSize after this call, or it is overwritten.
            this.textSize = groupHeight * 0.38f;
            return this;
        }

        /**
         * Alias of setGroupHeight.
         */
        public SectionDecorationBuilder setSectionHeight(int groupHeight) {
            return setGroupHeight(groupHeight);
        }

        public SectionDecoration build() {
            return new SectionDecoration(this);
        }
    }
}
