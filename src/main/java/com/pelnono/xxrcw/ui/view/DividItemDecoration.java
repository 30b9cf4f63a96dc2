/*
 * Draws a divider between RecyclerView items, using the theme's android listDivider drawable.
 * getItemOffsets reserves a gap after each item, below it for VERTICAL or to its right for
 * HORIZONTAL, sized to the drawable's intrinsic height or width. onDraw then paints the drawable
 * into that gap for each child currently in the parent. setOrientation rejects any orientation
 * value other than these two.
 */
package com.pelnono.xxrcw.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividItemDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public Drawable mDivider;
    public int mOrientation;

    public DividItemDecoration(Context context, int orientation) {
        // Reads the single theme attribute listed in ATTRS; the array is recycled as soon as the
        // drawable is taken.
        final TypedArray array = context.obtainStyledAttributes(ATTRS);
        mDivider = array.getDrawable(0);
        array.recycle();

        setOrientation(orientation);
    }

    /**
     * 测量itemView的相应方向上偏移量
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * 在item中画divider
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 绘制水平的divider
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Horizontal-mode dividers are vertical strips that span the parent's padded height and
        // sit just past each child's right margin.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        int childSize = parent.getChildCount();

        for(int i = 0; i < childSize; i ++){
            View child = parent.getChildAt(i);
            if(child == null){
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int left = child.getRight() + params.rightMargin;
            int right = left + mDivider.getIntrinsicWidth();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * 绘制垂直的divider
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childSize = parent.getChildCount();

        for(int i = 0; i < childSize; i ++){
            View child = parent.getChildAt(i);
            if(child == null){
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts after the child's bottom margin: a bottom of 200 with margin 8
            // and a 2 px drawable gives bounds from 208 to 210, spanning the padded width.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * 设置orientation
     * 无效时抛出异常
     */
    public void setOrientation(int orientation){
        // Only HORIZONTAL (0) and VERTICAL (1) are accepted; any other value throws, including
        // when passed to the constructor.
        if(orientation != HORIZONTAL && orientation != VERTICAL){
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }
}
