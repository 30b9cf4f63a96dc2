/*
 * Draws a drag-to-dismiss badge effect: a full-screen transparent overlay shows a still circle at
 * the drag origin, a moving circle at the finger and a curved neck between them, then either
 * animates back or plays a burst image and removes itself. The drag listener classes drive it
 * through the static access methods, which read and write the shared points, flags and angle. A
 * typical cycle is to read the dot's state, set the points, call updateGeometry and refresh, then
 * call playRecover or showBoom. showBoom posts a delayed message whose handler runs destroy, which
 * tears the overlay down.
 */
package com.pelnono.library.widget.dot;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import common.ui.lib.AppRes;
import common.ui.lib.widget.drag.AnimEndListener;
import common.ui.lib.widget.drag.DimenUtils;
import common.ui.lib.widget.drag.DragTouchListener;
import common.ui.lib.widget.drag.DragUpdateListener;
import common.ui.lib.widget.drag.GeometryUtils;

public class DragView extends FrameLayout {
    private static final int DEFAULT_IMG_WH = 50;

    /**
     * Returned by getTag and passed to the burst listener; it shadows the View tag with a plain
     * String.
     */
    public String tag = "dragview";

    public interface OnBoomCompletedListener {
        void onBoomCompleted(@NonNull String tag, int index);
    }

    // 手动拖拽自定义序号
    public int dragviewIndex = 0;

    public int statusBarHeight;
    public Context mContext;
    public boolean isDrawing;
    public boolean isStretched;

    /**
     * radius, textWidth and numHeight are copied from the DotView in readDotState; zoomedRadius is
     * the shrinking radius of the still circle, set in updateGeometry.
     */
    public float radius, textWidth, numHeight, zoomedRadius;
    public boolean isOutOfRange;
    public boolean showText;

    public String showNum = "";

    /**
     * startPoint is the still circle's centre, centerPoint the dragged circle's centre;
     * startPoints and endPoints hold the two tangent-side points on each circle, and controlPoint
     * bends the neck curves.
     */
    public PointF controlPoint;
    public PointF[] startPoints;
    public PointF[] endPoints;
    public PointF startPoint;
    public PointF centerPoint;

    public double angle;
    public Paint p;

    public DotView dotView;
    public OnBoomCompletedListener boomListener;

    public ImageView boomView;

    public Handler handler;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    // Accessors used by the drag listener classes.
    public static void accessDestroy(DragView view) {
        view.destroy();
    }

    public static void accessUpdateGeometry(DragView view) {
        view.updateGeometry();
    }

    public static boolean accessIsOutOfRange(DragView view) {
        return view.isOutOfRange;
    }

    public static void accessShowBoom(DragView view) {
        view.showBoom();
    }

    public static PointF accessStartPoint(DragView view) {
        return view.startPoint;
    }

    public static float accessRadius(DragView view) {
        return view.radius;
    }

    public static PointF accessCenterPoint(DragView view) {
        return view.centerPoint;
    }

    public static double accessAngle(DragView view) {
        return view.angle;
    }

    public static void accessReadDotState(DragView view, DotView dotView) {
        view.readDotState(dotView);
    }

    public static boolean accessSetDrawing(DragView view, boolean isDrawing) {
        view.isDrawing = isDrawing;
        return isDrawing;
    }

    public static boolean accessSetShowText(DragView view, boolean showText) {
        view.showText = showText;
        return showText;
    }

    public static boolean accessSetStretched(DragView view, boolean isStretched) {
        view.isStretched = isStretched;
        return isStretched;
    }

    public static boolean accessSetOutOfRange(DragView view, boolean isOutOfRange) {
        view.isOutOfRange = isOutOfRange;
        return isOutOfRange;
    }

    public static void accessPlayRecover(DragView view, View insideView) {
        view.playRecover(insideView);
    }

    public static PointF[] accessSetEndPoints(DragView view, PointF[] endPoints) {
        view.endPoints = endPoints;
        return endPoints;
    }

    public static PointF accessSetControlPoint(DragView view, PointF controlPoint) {
        view.controlPoint = controlPoint;
        return controlPoint;
    }

    public static void accessSetPoint(DragView view, PointF point, float x, float y) {
        view.setPoint(point, x, y);
    }

    public static double accessSetAngle(DragView view, double angle) {
        view.angle = angle;
        return angle;
    }

    /*
        绘制两圆之间的粘连部分
     */
    private void drawOther(Canvas canvas) {
        // Builds a closed shape from startPoints[0] curving through controlPoint to endPoints[0],
        // straight across to endPoints[1], then curving back through the same control point to
        // startPoints[1], which gives the neck joining the two circles.
        Path path = new Path();
        path.moveTo(startPoints[0].x, startPoints[0].y);
        path.quadTo(controlPoint.x, controlPoint.y, endPoints[0].x, endPoints[0].y);
        path.lineTo(endPoints[1].x, endPoints[1].y);
        path.quadTo(controlPoint.x, controlPoint.y, startPoints[1].x, startPoints[1].y);
        path.close();
        canvas.drawPath(path, p);
    }

    private void drawCenter(Canvas canvas) {
        // fillRed and fillWhite only change the shared paint when it holds the opposite colour, so
        // they can be called repeatedly in any order.
        fillRed();
        canvas.drawCircle(centerPoint.x, centerPoint.y, radius, p);
        fillWhite();
        canvas.drawText(showNum, centerPoint.x - textWidth / 2, centerPoint.y + numHeight / 2, p);
    }

    private void destroy() {
        // Removing pending messages keeps a still-queued burst message from calling destroy a
        // second time.
        if(this.handler != null){
            this.handler.removeCallbacksAndMessages(null);
        }
        removeView(boomView);
        boomView = null;
        setVisibility(View.GONE);
        // Needs dotView to be set, so setDotView must have been called before destroy or release.
        clearTouchListener();
        mContext = null;
    }

    /**
     * 播放拖拽取消的动效
     *
     * @param insideView 被拖拽的视图
     */
    private void playRecover(View insideView) {
        // Copies centerPoint so the update listener keeps a fixed origin while centerPoint itself
        // is moved back.
        PointF start = new PointF(centerPoint.x, centerPoint.y);
        // With a single value the animator runs a float from 0 to 1; the overshoot interpolator
        // with tension 4 carries it past the end and back, giving a springy return over 500 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(1);
        animator.addUpdateListener(new DragUpdateListener(this, start));
        animator.setInterpolator(new OvershootInterpolator(4));
        animator.setDuration(500).start();
        animator.addListener(new AnimEndListener(this, animator, insideView));
    }

    /**
     * 更新几何数据
     */
    private void updateGeometry() {
        if (controlPoint == null)
            controlPoint = new PointF();
        if (startPoints == null)
            startPoints = new PointF[2];
        if (endPoints == null)
            endPoints = new PointF[2];

        // Must run first: besides computing the still radius it sets isOutOfRange, which onDraw
        // checks.
        zoomedRadius = getZoomedStillRadius();
        // The still circle's points use the shrunken radius, while the dragged circle keeps its
        // full radius.
        startPoints = GeometryUtils.getIntersectionPoints(startPoint, zoomedRadius, angle);
        endPoints = GeometryUtils.getIntersectionPoints(centerPoint, radius, angle);
        controlPoint = GeometryUtils.getMiddlePoint(startPoint, centerPoint);
    }

    private void init() {
        ViewGroup.LayoutParams parames = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((Activity) mContext).addContentView(this, parames);

        setBackgroundColor(Color.TRANSPARENT);
        centerPoint = new PointF();

        p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.RED);
        p.setStyle(Paint.Style.FILL);
        p.setTextSize(DimenUtils.sp2px(mContext, 8f));

        startPoint = new PointF();

        // The burst image is sized at 50 dp square and stays invisible until showBoom.
        boomView = new ImageView(mContext);
        boomView.setLayoutParams(new ViewGroup.LayoutParams(
                DimenUtils.dp2px(mContext, DEFAULT_IMG_WH),
                DimenUtils.dp2px(mContext, DEFAULT_IMG_WH)));
        boomView.setImageResource(AppRes.DrawableRes.drag_boom);
        boomView.setVisibility(View.INVISIBLE);
        addView(boomView);

        // Created with the no-argument Handler constructor, so it is bound to the looper of the
        // thread running the constructor.
        handler = new BoomHandler();
    }

    private void fillRed() {
        if (p.getColor() == Color.WHITE) {
            p.setColor(Color.RED);
            p.setStyle(Paint.Style.FILL);
        }
    }

    private void fillWhite() {
        if (p.getColor() == Color.RED) {
            p.setColor(Color.WHITE);
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setStrokeWidth(1);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDrawing) {
            canvas.save();
            // Shifts all drawing up by the status bar height, the same offset showBoom subtracts
            // when it places the burst image.
            canvas.translate(0, -statusBarHeight);
            // Past the range limit the still circle and neck are hidden, so only the dragged
            // circle is drawn.
            if (!isOutOfRange) {
                if (isStretched) {
                    fillRed();
                    canvas.drawCircle(startPoint.x, startPoint.y, zoomedRadius, p);
                    drawOther(canvas);
                    drawCenter(canvas);
                } else {
                    fillRed();
                    canvas.drawCircle(startPoint.x, startPoint.y, radius, p);
                }
                if (showText) {
                    fillWhite();
                    if (showNum.equals("1")) {
                        p.setTextSize(DimenUtils.sp2px(mContext, 9f));
                    }
                    // Text is centred on startPoint using the measured width and height, with an
                    // extra 1 dp shift left when the number contains a "1".
                    canvas.drawText(showNum, startPoint.x - textWidth / 2 - (showNum.contains("1") ? DimenUtils.dp2px(mContext, 1) : 0),
                            startPoint.y + numHeight / 2, p);
                }
            }
            if (isStretched) drawCenter(canvas);
            canvas.restore();
        }
    }

    public void refresh() {
        // invalidate may only be called on the main thread; other threads use postInvalidate,
        // which queues the redraw there.
        if(Looper.getMainLooper() == Looper.myLooper()){
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Read again on every size change so the drawing offset follows the current layout.
        statusBarHeight = DimenUtils.getStatusBarHeight(this);
    }

    public float lerp(float fraction, float beginValue, float endValue) {
        // Linear interpolation: fraction 0 gives beginValue and 1 gives endValue, for example
        // begin 10, end 3 and fraction 0.5 give 6.5.
        return beginValue + (endValue - beginValue) * fraction;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setDotView(DotView d) {
        this.dotView = d;
        // A DotView with dragging disabled is still stored, but no touch listener is attached, so
        // it cannot start a drag.
        if (d.isDragDisabled()) return;
        d.setOnTouchListener(new DragTouchListener(this));
    }

    private void readDotState(DotView dotView) {
        this.showNum = dotView.getShowNum();
        this.radius = dotView.getRadius();
        this.textWidth = dotView.getNumWidth();
        this.numHeight = dotView.getNumHeight();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    private void setPoint(PointF point, float x, float y) {
        point.set(x, y);
    }

    private float getZoomedStillRadius() {
        // The drag distance is capped at 370 px; any longer sets isOutOfRange. The still radius
        // shrinks linearly from radius to 30% of it, so with radius 10 a distance of 185 gives 10
        // + (3 − 10) × 0.5 = 6.5, and 500 is capped to give 3.
        float length = GeometryUtils.getDistance(startPoint, centerPoint);
        if (length > 370) {
            isOutOfRange = true;
            length = 370;
        } else {
            isOutOfRange = false;
        }
        float fraction = Math.min(length, 370) / 370;
        return lerp(fraction, radius, radius * 0.3f);
    }

    public void release() {
        destroy();
    }

    public OnBoomCompletedListener getOnBoomCompletedListener() {
        return boomListener;
    }

    public void setOnBoomCompletedListener(OnBoomCompletedListener boomListener) {
        this.boomListener = boomListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void clearTouchListener() {
        dotView.setOnTouchListener(null);
    }

    private void showBoom() {
        // Centres the burst image on the dragged circle; halving the width and height with a right
        // shift rounds down.
        boomView.setX(centerPoint.x - (boomView.getWidth() >> 1));
        boomView.setY(centerPoint.y - (boomView.getHeight() >> 1) - statusBarHeight);
        boomView.setVisibility(View.VISIBLE);
        // The image resource must be an AnimationDrawable or this cast throws.
        AnimationDrawable ad = (AnimationDrawable) boomView.getDrawable();
        ad.start();
        Log.e("NavigationBar", "爆炸了 监听事件");
        // The view is torn down by BoomHandler 700 ms later, but the listener below is called
        // straight away, before the burst animation ends.
        handler.sendEmptyMessageDelayed(1, 700);
        if (getOnBoomCompletedListener() != null) {
            getOnBoomCompletedListener().onBoomCompleted(tag, getDragviewIndex());
        }
    }

    public int getDragviewIndex() {
        return dragviewIndex;
    }

    public void setDragviewIndex(int dragviewIndex) {
        this.dragviewIndex = dragviewIndex;
    }

    @SuppressLint("HandlerLeak")
    class BoomHandler extends Handler {
        public BoomHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DragView.this.destroy();
        }
    }

}
