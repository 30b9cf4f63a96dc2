package com.ma.app.mindexselection.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ma.app.mindexselection.model.IndexBean;

import java.util.List;

/**
 * Group titles of an indexed list: a title row above the first entry of each group, and the
 * current group's title kept at the top of the list while scrolling (pushed up by the next one).
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    public List<? extends IndexBean> mDatas;
    public Paint mPaint;
    public Rect mBounds;
    public int mTitleHeight;
    public int mTitleTextColor = 0xff999999;
    public int mTitleBgColor = 0xffeeeeee;
    public int mTitleTextPadding;

    public SuspensionDecoration(Context context, List<? extends IndexBean> datas) {
        mDatas = datas;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBounds = new Rect();
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        mTitleTextPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setDatas(List<? extends IndexBean> datas) {
        mDatas = datas;
        return this;
    }

    /**
     * Title of the entry at this data position, or null outside the data.
     */
    public String tagAt(int position) {
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position).getSuspensionTag();
    }

    /**
     * True when the entry starts a group.
     */
    public boolean isGroupStart(int position) {
        String tag = tagAt(position);
        return tag != null && (position == 0 || !tag.equals(tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isGroupStart(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isGroupStart(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String tag = tagAt(position);
        if (tag == null) {
            return;
        }
        int top = parent.getPaddingTop();
        int offset = 0;
        // the next group's title pushes this one up
        String next = tagAt(position + 1);
        if (next != null && !next.equals(tag) && first.getHeight() + first.getTop() < mTitleHeight) {
            offset = first.getHeight() + first.getTop() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top + offset, top + offset + mTitleHeight, tag);
    }

    public final void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        mPaint.setColor(mTitleBgColor);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(mTitleTextColor);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        c.drawText(tag, left + mTitleTextPadding, top + (bottom - top) / 2f + mBounds.height() / 2f, mPaint);
    }
}
