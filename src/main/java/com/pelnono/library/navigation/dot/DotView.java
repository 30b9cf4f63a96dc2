package com.pelnono.library.navigation.dot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.dragdot.DensityUtil;
import app.dragdot.DragBubbleView;

/**
 * Dot View
 */

public class DotView extends View
{

    public boolean dotMode;
    public Paint paint;
    public PointF center;
    public Rect textBounds;
    public PointF textPosition;

    public float radius;
    public float padding;
    /**
     * Text shown inside the dot; starts empty so it is never null
     */
    public String showNum = "";
    public boolean layoutRequested;
    public Context mContext;

    public DragBubbleView badgeHelper;

    public DotView(Context context)
    {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public final void init()
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DensityUtil.spToPx(mContext, 8));
        paint.setColor(Color.RED);
        textBounds = new Rect();
        center = new PointF();
        textPosition = new PointF();
    }

    /**
     * Chooses the padding around the text for the given number
     *
     * @param num
     */
    private void setPaddingValue(int num)
    {
        // A value of 1 also raises the text size to 9sp. Values above 99 get 2 raw pixels rather
        // than dp. Negative values fall through to 3dp.
        paint.setTextSize(DensityUtil.spToPx(mContext, 8));
        if (num == 1)
        {
            padding = DensityUtil.dpToPx(mContext, 4);
            paint.setTextSize(DensityUtil.spToPx(mContext, 9));
        }
        else if (num > 0 && num < 10)
        {
            padding = DensityUtil.dpToPx(mContext, 4);
        }
        else if (num > 99)
        {
            padding = 2;
        }
        else
        {
            padding = DensityUtil.dpToPx(mContext, 3);
        }
    }

    /**
     * Creates a DragBubbleView and attaches this view to it
     */
    public final void attachBadge()
    {
        badgeHelper = new DragBubbleView(mContext);
        badgeHelper.setDotView(this);
    }

    /**
     * Hide Dot view, then show nothing!
     */
    public void hideDot()
    {
        dotMode = false;
        setVisibility(GONE);
        if (badgeHelper != null)
            badgeHelper.release();
    }

    /**
     * Returns the location of this view on screen
     */
    public int[] getCircleCenterOnRaw()
    {
        final int[] location = new int[2];
        getLocationOnScreen(location);
        return location;
    }

    public int getNumHeight()
    {
        return textBounds.height();
    }

    public int getNumWidth()
    {
        return textBounds.width();
    }

    public float getRadius()
    {
        return radius;
    }

    public String getShowNum()
    {
        return showNum;
    }

    public boolean isDotMode()
    {
        return dotMode;
    }

    /**
     * Calculate the data of{@link #center}, {@link #textBounds} and so on！
     */
    public final void measureContent()
    {
        paint.getTextBounds(showNum, 0, showNum.length(), textBounds);
        float oldRadius = radius;
        // The radius is half the text box's diagonal plus padding, so the box's corners sit inside
        // the circle. For bounds of 10 by 14, the halves are 5 and 7, giving sqrt(25 + 49) ≈ 8.6
        // plus padding. The shifts truncate odd sizes, so a width of 11 halves to 5.
        radius = (float) Math.sqrt(
                Math.pow(textBounds.height() >> 1, 2) + Math.pow(textBounds.width() >> 1, 2)) + padding;

        center.set(radius, radius);
        // drawText takes a baseline, so y moves down by half the text height and x moves left by
        // half the width to centre the text on the circle.
        textPosition.set(radius - (textBounds.width() >> 1), radius + (textBounds.height() >> 1));

        // The radius is only known after drawing starts, so layout is requested once to let
        // onMeasure pick it up. The flag stops a fresh layout request on later draws unless the radius changed.
        if (radius != 0 && (!layoutRequested || radius != oldRadius))
        {
            requestLayout();
            layoutRequested = true;
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (dotMode)
        {
            // In dot mode the circle is 3dp across its radius and offset by 3dp, which fills the
            // 6dp square measured in onMeasure.
            canvas.drawCircle(DensityUtil.dpToPx(mContext, 3), DensityUtil.dpToPx(mContext, 3), DensityUtil.dpToPx(mContext, 3), paint);
        }
        else
        {
            measureContent();
            if (!TextUtils.isEmpty(showNum))
            {
                drawBackground(canvas);
                drawNumber(canvas);
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = 0;
        int height = 0;
        if (isDotMode())
        {
            width = MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(mContext, 3) * 2, MeasureSpec.EXACTLY);
            height = MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(mContext, 3) * 2, MeasureSpec.EXACTLY);
        }
        else
        {
            // The +1 keeps the circle's edge from being clipped when the float diameter is
            // truncated. A radius of 8.6 gives (int) 18.2 = 18.
            width = MeasureSpec.makeMeasureSpec((int) (radius * 2 + 1), MeasureSpec.EXACTLY);
            height = MeasureSpec.makeMeasureSpec((int) (radius * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(width, height);
    }

    public final void drawBackground(Canvas canvas)
    {
        canvas.drawCircle(center.x, center.y, radius, paint);
    }

    public final void drawNumber(Canvas canvas)
    {

        // This paint also draws the red background. The colour and style are switched for the text
        // here and restored afterwards, so the next background is drawn red and filled.
        paint.setColor(Color.WHITE);
        paint.setStyle(Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1.0f);
        // Text containing a "1" is drawn 1dp further left.
        canvas.drawText(showNum, textPosition.x - (showNum.contains("1") ? DensityUtil.dpToPx(mContext, 1) : 0), textPosition.y, paint);
        paint.setColor(Color.RED);
        paint.setStyle(Style.FILL);
    }

    /**
     * Shows the given number, or a plain dot when it is negative
     */
    public void setNumber(int num, boolean initBadge)
    {
        // Dot mode is cleared first so that a positive number after a dot call shows text again.
        dotMode = false;
        setOnTouchListener(null);
        if (getVisibility() == GONE)
            setVisibility(VISIBLE);

        // Zero hides the view and returns. The previous showNum and padding stay as they were.
        if (num < 0)
        {
            dotMode = true;
        }
        else if (num > 0)
        {
            showNum = num > 99 ? "99+" : String.valueOf(num);
        }
        else
        {
            hideDot();
            return;
        }
        // Each call with initBadge creates a new DragBubbleView.
        if (initBadge)
            resetBadge(initBadge);
        setPaddingValue(num);
        invalidateSafely();
    }

    public final void resetBadge(boolean initBadge)
    {
        badgeHelper = new DragBubbleView(mContext);
        if (initBadge)
            badgeHelper.setDotView(this);
    }

    public void setBadgeNumber(int num)
    {
        dotMode = false;
        setOnTouchListener(null);
        if (getVisibility() == GONE)
            setVisibility(VISIBLE);

        if (num < 0)
        {
            dotMode = true;
        }
        else if (num > 0)
        {
            showNum = num > 99 ? "99+" : String.valueOf(num);
        }
        else
        {
            hideDot();
            return;
        }
        // A drag badge is attached only for numbers, never for the plain dot.
        if (!isDotMode())
            attachBadge();
        setPaddingValue(num);
        invalidateSafely();
    }

    public final void invalidateSafely()
    {
        // invalidate() is used on the main thread; other threads post the redraw instead.
        if (Looper.getMainLooper() == Looper.myLooper())
            invalidate();
        else
            postInvalidate();
    }
}
