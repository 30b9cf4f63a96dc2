/*
 * Custom view that draws a centred horizontal row of equal dots, the selected one opaque white and
 * the rest translucent white. Callers set the count first, then move the selection as pages
 * change.
 */
package com.pelnono.xxrcw.ui.modular.recycleveiw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per banner page, the dot of the shown page filled.
 */
public class BannerIndicator extends View {

    public int indicatorCount;
    public int currentIndicator;
    public float radius;
    public float spacing;
    public Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius 3dp and gap 8dp converted to pixels: at density 2 that is 6px and 16px.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        selectedPaint.setColor(Color.WHITE);
        normalPaint.setColor(Color.argb(120, 255, 255, 255));
    }

    public void setIndicatorCount(int count) {
        indicatorCount = count;
        // Selection returns to the first dot, and layout is requested because the measured width
        // depends on the count.
        currentIndicator = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndicator(int position) {
        currentIndicator = position;
        // Only a redraw is needed because the size does not depend on the selection; an index
        // outside 0..count-1 leaves every dot unselected.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With count 3 at density 2: 3*12 + 2*16 = 68px plus padding, 12px high; Math.max keeps a
        // count of 0 at zero width instead of minus one gap.
        int width = (int) (indicatorCount * 2 * radius + Math.max(0, indicatorCount - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = indicatorCount * 2 * radius + Math.max(0, indicatorCount - 1) * spacing;
        // Starts at the centre of the first dot so the row is centred in the full view width.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < indicatorCount; i++) {
            canvas.drawCircle(x, y, radius, i == currentIndicator ? selectedPaint : normalPaint);
            x += 2 * radius + spacing;
        }
    }
}
