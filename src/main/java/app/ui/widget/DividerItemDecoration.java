/*
 * Draws separators between RecyclerView items with the theme's list divider, a solid paint color,
 * or both, and reserves room for them by setting each child's margin. The constructor checks the
 * orientation and loads the divider; the four-argument constructor adds a filled Paint and a
 * custom size. onDraw and onDrawOver both dispatch on orientation, so the strips are painted under
 * and over the items. The last visible child gets no strip and a zero margin unless
 * setDrawLastItem(true) is called.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * RecyclerView的布局方向
     */
    public int orientation;

    /**
     * 分隔线大小
     */
    public int dividerSize = 2;

    /**
     * 绘制
     */
    public Paint paint;

    /**
     * 分隔线
     */
    public Drawable divider;

    /**
     * 是否绘制最后一项的分割线，默认不绘制
     */
    public boolean drawLastItem;

    /**
     * A single-attribute list for obtainStyledAttributes, so index 0 of the TypedArray is the
     * theme's listDivider drawable.
     */
    public static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * 构造方法
     *
     * @param c           context
     * @param orientation 布局方向
     */
    public DividerItemDecoration(Context c, int orientation) {
        // Only LinearLayoutManager.VERTICAL or HORIZONTAL is accepted; any other value throws
        // before any field is set.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }

        this.orientation = orientation;
        final TypedArray array = c.obtainStyledAttributes(ATTRS);
        // Null when the theme defines no listDivider, in which case only the paint, if present,
        // draws.
        divider = array.getDrawable(0);
        array.recycle();
    }

    public DividerItemDecoration(Context c, int orientation, int dividerSize, int dividerColor) {

        // Chains to load the theme divider first, so when the theme has one, both the drawable and
        // the paint fill the same rectangle.
        this(c, orientation);
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // VERTICAL routes to drawHorizontal, which places strips right of each child; HORIZONTAL
        // routes to drawVertical, which places them below.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /**
     * 是否绘制最后一项的分隔线.
     *
     * @param drawLastItem
     */
    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /**
     * Each strip spans the parent's padded width and starts at the child's bottom edge: with
     * dividerSize 2 and a child bottom of 300, it covers y 300 to 302.
     */
    public final void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Only attached children are visited, so "last" means the last visible child; its
            // margin is reset to 0 so that a view which earlier held a middle position keeps no
            // gap.
            if (!drawLastItem && i == childCount - 1) {
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = 0;
                child.setLayoutParams(params);
                break;
            }
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = dividerSize;
            child.setLayoutParams(params);
            int top = child.getBottom();
            int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * Mirrors drawVertical: a child right edge of 100 with dividerSize 2 gives a strip from x 100
     * to 102 over the padded height, and rightMargin reserves that width.
     */
    public final void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!drawLastItem && i == childCount - 1) {
                ((ViewGroup.MarginLayoutParams) params).rightMargin = 0;
                child.setLayoutParams(params);
                break;
            }
            ((ViewGroup.MarginLayoutParams) params).rightMargin = dividerSize;
            child.setLayoutParams(params);
            int left = child.getRight();
            int right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

}
