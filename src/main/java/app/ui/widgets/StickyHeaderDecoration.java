/*
 * Draws section headers over a RecyclerView, taking each item's group title and header view from a
 * PageSource by adapter position. getItemOffsets reserves headerHeight pixels above the first item
 * of each group, and onDrawOver paints that group's header view into the space, pinning it at the
 * top while the group scrolls and pushing it up as the group's last item leaves. The Builder sets
 * only headerHeight; leftAligned keeps its default.
 */
package app.ui.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.ui.pager.PageSource;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    public PageSource sectionProvider;

    /**
     * Pixels used both for the gap above a group and for the header's laid-out height.
     */
    public int headerHeight = 80;
    public boolean leftAligned = true;

    public static class Builder {
        public StickyHeaderDecoration decoration;

        public Builder(PageSource sectionProvider) {
            decoration = new StickyHeaderDecoration(sectionProvider);
        }

        public static Builder of(PageSource sectionProvider) {
            return new Builder(sectionProvider);
        }

        public Builder setHeaderHeight(int headerHeight) {
            decoration.headerHeight = headerHeight;
            return this;
        }

        public StickyHeaderDecoration build() {
            return decoration;
        }
    }

    public StickyHeaderDecoration(PageSource sectionProvider) {
        this.sectionProvider = sectionProvider;
    }

    public final boolean isGroupStart(int position) {
        if (position == 0)
            return true;

        // A title change between neighbours starts a group; TextUtils.equals counts two nulls as
        // equal.
        return !TextUtils.equals(getTitle(position-1), getTitle(position));
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        int itemCount = state.getItemCount();

        int childCount = parent.getChildCount();
        int paddingLeft = parent.getPaddingLeft();
        int width = parent.getWidth() - parent.getPaddingRight();

        // Tracks the previous visible child's title so only the first visible child of each group
        // draws a header.
        String prevGroupTitle = null;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAdapterPosition(child = parent.getChildAt(i)) >= 0 ? child : child;
            int position = parent.getChildAdapterPosition(child);
            String groupTitle = getTitle(position);
            if (groupTitle == null || TextUtils.equals(groupTitle, prevGroupTitle)) {
                prevGroupTitle = groupTitle;
                continue;
            } else {
                prevGroupTitle = groupTitle;
            }

            int viewBottom = child.getBottom();
            // Clamping keeps the header pinned, e.g. child top -30 with height 80 gives top 80,
            // drawn from 0 to 80.
            int top = Math.max(headerHeight, child.getTop());
            // push up when meet next header
            if (position+1 < itemCount && !groupTitle.equals(getTitle(position+1)) && viewBottom < top) {
                top = viewBottom;
            }

            View headerView = getHeaderView(position);
            // A missing header view ends the whole drawing pass, not just this child.
            if (headerView == null)
                return;

            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, headerHeight));
            headerView.setDrawingCacheEnabled(true);
            // Measured unconstrained, then laid out to the parent's inner width and headerHeight,
            // so the drawing cache bitmap has that size.
            headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            headerView.layout(0, 0, width, headerHeight);
            headerView.buildDrawingCache();

            // Right alignment places the header at width minus its measured width, shifted by the
            // left padding.
            canvas.drawBitmap(headerView.getDrawingCache(), (leftAligned ? 0 : width - headerView.getMeasuredWidth()) + paddingLeft, top - headerHeight, null);
        }
    }

    public final String getTitle(int position) {
        return sectionProvider == null ? null : sectionProvider.getPageTitle(position);
    }

    public final View getHeaderView(int position) {
        return sectionProvider == null ? null : sectionProvider.getPageView(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        String title = getTitle(position);
        // Items without a title get no gap.
        if (title == null)
            return;

        if (position == 0 || isGroupStart(position)) {
            outRect.top = headerHeight;
        }
    }
}
