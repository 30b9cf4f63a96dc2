/*
 * Draws the index letters evenly down the view and turns touches on it into list jumps. The
 * letters come from INDEX_STRING or, in real-index mode, from the tags of the entries passed to
 * setSourceDatas. onDraw also works out each letter's slot height, which onTouchEvent uses to map
 * a finger position to a letter. onIndexPressed then shows the letter in the hint view and scrolls
 * the layout manager to the first entry with that tag.
 */
package com.ma.app.mindexselection.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ma.app.mindexselection.model.IndexBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The letter bar at the side of an indexed list: touching a letter shows it in the hint view and
 * scrolls the list to the first entry of that group. With setNeedRealIndex(true) only the letters
 * present in the data are shown, otherwise A-Z and #.
 */
public class IndexBar extends View {

    public static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * initIndexDatas replaces this list rather than editing it, so the shown letters follow the
     * latest mode and data.
     */
    public List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    public boolean isNeedRealIndex;
    public List<? extends IndexBean> mSourceDatas;
    public LinearLayoutManager mLayoutManager;
    public TextView mPressedShowTextView;
    /**
     * A 20%-opaque black shown behind the letters while they are touched.
     */
    public int mPressedBackground = 0x33000000;
    public int mGapHeight;
    public int mWidth;
    public int mHeight;
    public Paint mPaint;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setColor(0xff666666);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setHintTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        // Calling this before or after setSourceDatas both work, since each call rebuilds the
        // letters.
        initIndexDatas();
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * The list's entries, in the order shown.
     */
    public IndexBar setSourceDatas(List<? extends IndexBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        initIndexDatas();
        requestLayout();
        invalidate();
        return this;
    }

    public final void initIndexDatas() {
        if (!isNeedRealIndex) {
            mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
            return;
        }
        // Tags keep their first-seen order and each appears once: tags B, B, D, B give B, D.
        mIndexDatas = new ArrayList<>();
        if (mSourceDatas != null) {
            for (IndexBean bean : mSourceDatas) {
                String tag = bean.getSuspensionTag();
                if (!mIndexDatas.contains(tag)) {
                    mIndexDatas.add(tag);
                }
            }
        }
    }

    /**
     * Data position of the first entry of the group, or -1.
     */
    public int getPosByTag(String tag) {
        if (mSourceDatas == null || tag == null) {
            return -1;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            // A linear scan from the top, so the first entry with the tag wins.
            if (tag.equals(mSourceDatas.get(i).getSuspensionTag())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndexDatas.isEmpty()) {
            return;
        }
        int height = mHeight - getPaddingTop() - getPaddingBottom();
        // The slot height is an integer, with the remainder left unused at the bottom: 540px for
        // 27 letters gives 20px each.
        mGapHeight = height / mIndexDatas.size();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float centerY = getPaddingTop() + mGapHeight * i + mGapHeight / 2f;
            // ascent is negative, so subtracting the average of ascent and descent moves the
            // baseline to centre the glyph on centerY.
            canvas.drawText(mIndexDatas.get(i), mWidth / 2f, centerY - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(mPressedBackground);
            // DOWN falls through on purpose, so the first touch already selects a letter.
            case MotionEvent.ACTION_MOVE:
                // mGapHeight is set only in onDraw, so touches before the first draw are simply
                // consumed.
                if (mIndexDatas.isEmpty() || mGapHeight <= 0) {
                    return true;
                }
                int index = (int) ((event.getY() - getPaddingTop()) / mGapHeight);
                // The index is clamped, so dragging above or below the bar keeps the first or last
                // letter. A y of 45 with top padding 5 and 20px slots gives index 2, "C".
                index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                onIndexPressed(index, mIndexDatas.get(index));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                // Replaces any background with transparent and hides the hint.
                setBackgroundResource(android.R.color.transparent);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                break;
        }
        // Claiming every event keeps the whole gesture coming to this view.
        return true;
    }

    /**
     * Shows the letter and scrolls the list to its group.
     */
    public void onIndexPressed(int index, String text) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(text);
        }
        if (mLayoutManager != null) {
            int position = getPosByTag(text);
            // A letter with no matching entry, which can happen in A-Z mode, shows the hint but
            // does not scroll.
            if (position != -1) {
                // An offset of 0 puts the group's first entry at the top of the list.
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }
}
