/*
 * Draws a red number badge that can be dragged, on a transparent overlay covering the activity
 * content, with a stretched bubble joining the badge's home position to the finger. setDotView
 * attaches a DragTouchListener. That listener fills startCenter, center and angle, then calls
 * computePath and refresh. On release it either calls boom or startBoomAnimation; the listener
 * classes reach this view's state through the static accessors at the end.
 */
package app.dragdot;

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

import com.pelnono.xxrcw.R;

import com.pelnono.library.navigation.dot.DotView;

/**
 *拖动效果View
 */
public class DragBubbleView extends FrameLayout {
    public Context mContext;
    /**
     * Drag distance in pixels beyond which the bubble counts as out of range; at this distance the
     * still circle has shrunk to 30% of radius.
     */
    private static final float CIRCLE_MAX_RADIUS = 370;
    public Handler handler;
    public Paint paint;
    public DotView dotView;
    public String showNum = "";
    public String tag = "dragview";
    public float numWidth, numHeight;
    //当前是否显示
    public boolean visible, dragging, outOfRange, showText;

    public int dragviewIndex = 0;
    /**
     * radius is the badge radius copied from the DotView. stillRadius is the shrinking radius of
     * the circle left at startCenter, recomputed by computePath.
     */
    public float radius;
    public float stillRadius;
    /**
     * Holds the slope dy/dx between startCenter and the touch point, as set by DragTouchListener,
     * and is passed to PointUtil.getTangentPoints.
     */
    public double angle;
    /**
     * startCenter is the badge's home position and center is the moving circle's position, both in
     * raw screen coordinates.
     */
    public PointF startCenter;
    public PointF center;
    /**
     * Two points each on the still circle and the moving circle that bound the bubble.
     * controlPoint, the midpoint of the two centres, bends both curves.
     */
    public PointF[] startPoints;
    public PointF[] endPoints;
    public PointF controlPoint;
    public BoomCompletedListener boomListener;
    public ImageView boomView;
    /**
     * Set in onSizeChanged and subtracted when drawing, so raw screen coordinates line up with
     * this view's own.
     */
    public int statusBarHeight;//状态栏高度

    public DragBubbleView(Context context) {
        this(context, null);
    }

    public void setOnBoomCompletedListener(BoomCompletedListener listener) {
        this.boomListener = listener;
    }

    public BoomCompletedListener getOnBoomCompletedListener() {
        return this.boomListener;
    }


    public DragBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * 初始化数据
     */
    public final void init() {
        // The view adds itself to the Activity's content at full size as soon as it is
        // constructed, so the cast requires an Activity context.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((Activity) mContext).addContentView(this, params);
        setBackgroundColor(Color.TRANSPARENT);
        center = new PointF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(PixelsUtil.sp2px(mContext, 8));
        startCenter = new PointF();
        // Explosion image, 50 dp square and hidden until boom. Its drawable must be an
        // AnimationDrawable, because boom casts it to one.
        boomView = new ImageView(mContext);
        boomView.setLayoutParams(new ViewGroup.LayoutParams(PixelsUtil.dp2px(mContext, 50), PixelsUtil.dp2px(mContext, 50)));
        boomView.setImageResource(R.drawable.drag_boom);
        boomView.setVisibility(View.INVISIBLE);
        addView(boomView);
        // DragHandler destroys this view on any message it receives.
        handler = new DragHandler();
    }


    /**
     * A DotView in dot mode gets no touch listener, so it cannot be dragged.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setDotView(DotView view) {
        this.dotView = view;

        if (view.isDotMode()) {
            return;
        }

        view.setOnTouchListener(new DragTouchListener(this));
    }

    @SuppressLint("ClickableViewAccessibility")
    public void removeTouchListener() {
        dotView.setOnTouchListener(null);
    }


    /**
     * Returns the string field, not a value stored through View.setTag(Object); setTag(String)
     * below writes that field.
     */
    @Override
    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDragviewIndex(int index) {
        this.dragviewIndex = index;
    }

    public int getDragviewIndex() {
        return this.dragviewIndex;
    }

    public void release() {
        this.destroy();
    }

    /**
     * 爆炸啦
     */
    public final void boom() {
        // Centres the explosion image on the release point by subtracting half its width and
        // height. For example, a 150 px image at (400, 900) is placed at (325, 825 minus the
        // status bar height).
        boomView.setX(center.x - (boomView.getWidth() >> 1));
        boomView.setY(center.y - (boomView.getHeight() >> 1) - statusBarHeight);
        boomView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) boomView.getDrawable()).start();
        Log.e("NavigationBar", "爆炸了 监听事件");
        // Destroys the view 700 ms later. The completion listener below is called right away, not
        // after that delay.
        handler.sendEmptyMessageDelayed(1, 700);

        if (getOnBoomCompletedListener() != null) {
            getOnBoomCompletedListener().onBoomCompleted(tag, getDragviewIndex());
        }
    }

    /**
     * 爆炸时的回调
     */
    public interface BoomCompletedListener {
        void onBoomCompleted(String tag, int dragIndex);
    }

    @SuppressLint("HandlerLeak")
    class DragHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            destroy();
        }
    }

    /**
     * Cancels pending handler messages, removes the explosion image, hides the overlay and
     * detaches the touch listener from dotView, which setDotView must already have set. Afterwards
     * boomView and mContext are null, so boom cannot be called again on this instance.
     */
    public final void destroy() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }

        removeView(boomView);
        boomView = null;
        setVisibility(GONE);
        removeTouchListener();
        mContext = null;
    }

    /**
     * 获取通过放大倍数计算的实际半径
     */
    private float getZoomedStillRadius() {
        // Clamps the drag distance to CIRCLE_MAX_RADIUS, records whether it was exceeded, and
        // shrinks the radius linearly from radius down to 30% of it. With radius 20, a distance of
        // 185 gives percent 0.5 and 20 + (6 - 20) * 0.5 = 13; a distance of 500 sets outOfRange
        // and gives 6.
        float dis = PointUtil.distance(startCenter, center);
        float disRadio;
        if (dis > CIRCLE_MAX_RADIUS) {
            outOfRange = true;
            disRadio = CIRCLE_MAX_RADIUS;
        } else {
            outOfRange = false;
            disRadio = dis;
        }
        disRadio = Math.min(disRadio, CIRCLE_MAX_RADIUS);
        float percent = disRadio / CIRCLE_MAX_RADIUS;
        return lerp(percent, radius, radius * 0.3f);
    }

    /**
     * 计算赛贝尔曲线路径
     */
    public final void computePath() {
        if (controlPoint == null) {
            controlPoint = new PointF();
        }

        if (startPoints == null) {
            startPoints = new PointF[2];
        }

        if (endPoints == null) {
            endPoints = new PointF[2];
        }

        // Also updates outOfRange, which DragTouchListener reads on release. The still circle's
        // points use the shrunken radius and the moving circle's points use the full radius, both
        // with the same slope.
        stillRadius = getZoomedStillRadius();
        startPoints = PointUtil.getTangentPoints(startCenter, stillRadius, Double.valueOf(angle));
        endPoints = PointUtil.getTangentPoints(center, radius, Double.valueOf(angle));
        controlPoint = PointUtil.midpoint(startCenter, center);
    }

    /**
     * @return 插值点
     */
    public float lerp(float percent, float start, float end) {
        return start + ((end - start) * percent);
    }

    /**
     * 重新绘制
     */
    public void refresh() {
        // invalidate may only be called on the UI thread; other threads use postInvalidate.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Copies the release point so the start of the animation stays fixed while center moves. The
     * overshoot interpolator carries center past startCenter and back over 500 ms.
     */
    public final void startBoomAnimation(final View view) {
        PointF startPoint = new PointF(center.x, center.y);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1);
        valueAnimator.addUpdateListener(new DragPathUpdateListener(DragBubbleView.this, startPoint));
        valueAnimator.setInterpolator(new OvershootInterpolator(4));
        valueAnimator.setDuration(500);
        valueAnimator.start();
        valueAnimator.addListener(new DragAnimatorEndListener(DragBubbleView.this, valueAnimator, view));
    }

    /**
     * 从DotView读取数字、半径和文字尺寸
     */
    public final void loadDotInfo(DotView view) {
        showNum = view.getShowNum();
        radius = view.getRadius();
        numWidth = view.getNumWidth();
        numHeight = view.getNumHeight();
    }

    public final void setPoint(PointF point, float x, float y) {
        point.set(x, y);
    }

    /**
     * 绘制贝尔曲线效果
     */
    public final void drawBubble(Canvas canvas) {
        Path path = new Path();
        // Requires computePath to have filled startPoints, endPoints and controlPoint. The outline
        // starts on one side of the still circle, curves through controlPoint to the same side of
        // the moving circle, crosses straight to its other side, then curves back. Both curves
        // bend toward the midpoint, so the neck narrows.
        path.moveTo(startPoints[0].x, startPoints[0].y);
        //使用二阶贝塞尔曲线绘制出气泡形状
        path.quadTo(controlPoint.x, controlPoint.y,
                endPoints[0].x, endPoints[0].y);
        path.lineTo(endPoints[1].x, endPoints[1].y);
        path.quadTo(controlPoint.x, controlPoint.y,
                startPoints[1].x, startPoints[1].y);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制圆心
     */
    public final void drawCenter(Canvas canvas) {
        setRedPaint();
        canvas.drawCircle(center.x, center.y, radius, paint);
        setWhitePaint();
        // Offsetting by half the measured width and height puts the text roughly in the middle of
        // the circle.
        canvas.drawText(showNum, center.x - (numWidth / 2), center.y + (numHeight / 2), paint);
    }

    public final void setRedPaint() {
        // Changes the paint only when it is currently white, so calling it twice in a row changes
        // nothing.
        if (paint.getColor() == Color.WHITE) {
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    public final void setWhitePaint() {
        // Changes only from red; the white text is filled and also stroked with width 1.
        if (paint.getColor() == Color.RED) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(1);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until DragTouchListener sets visible on touch down.
        if (!visible) return;

        canvas.save();
        // Touch points are raw screen coordinates; shifting up by the status bar height maps them
        // into this view's coordinates.
        canvas.translate(0, -statusBarHeight);

        // When out of range, the still circle and the bubble are skipped and only the moving
        // circle below is drawn.
        if (!outOfRange) {
            if (dragging) {
                //画原圆
                setRedPaint();
                canvas.drawCircle(startCenter.x, startCenter.y, stillRadius, paint);
                //画不规则气泡
                drawBubble(canvas);
                //画中心的圆
                drawCenter(canvas);
            } else {
                setRedPaint();
                canvas.drawCircle(startCenter.x, startCenter.y, radius, paint);
            }

            // Number at the home position, shown from touch down until the first move.
            if (showText) {
                setWhitePaint();

                // A lone "1" raises the text size from 8 sp to 9 sp, and the paint keeps that size
                // for later draws. Any number containing 1 is also shifted 1 dp left.
                if (showNum.equals("1")) {
                    paint.setTextSize(PixelsUtil.sp2px(mContext, 9));
                }

                canvas.drawText(showNum, startCenter.x - numWidth / 2 - (showNum.contains("1") ? PixelsUtil.dp2px(mContext, 1) : 0), startCenter.y + (numHeight / 2), paint);
            }
        }

        // Draws the moving circle whenever dragging, including when out of range.
        if (dragging) {
            drawCenter(canvas);
        }
        canvas.restore();
    }

    /**
     * 设置状态栏的高度
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        statusBarHeight = PixelsUtil.getStatusBarHeight(this);
    }

    // 供监听器类访问状态的静态方法
    public static boolean isOutOfRange(DragBubbleView bubble) {
        return bubble.outOfRange;
    }

    /**
     * Each static setter stores the value on the given bubble and returns that same value.
     */
    public static boolean setOutOfRange(DragBubbleView bubble, boolean outOfRange) {
        bubble.outOfRange = outOfRange;
        return outOfRange;
    }

    public static boolean setVisible(DragBubbleView bubble, boolean visible) {
        bubble.visible = visible;
        return visible;
    }

    public static boolean setShowText(DragBubbleView bubble, boolean showText) {
        bubble.showText = showText;
        return showText;
    }

    public static boolean setDragging(DragBubbleView bubble, boolean dragging) {
        bubble.dragging = dragging;
        return dragging;
    }

    public static PointF getStartCenter(DragBubbleView bubble) {
        return bubble.startCenter;
    }

    public static PointF getCenter(DragBubbleView bubble) {
        return bubble.center;
    }

    public static float getRadius(DragBubbleView bubble) {
        return bubble.radius;
    }

    public static double getAngle(DragBubbleView bubble) {
        return bubble.angle;
    }

    public static double setAngle(DragBubbleView bubble, double angle) {
        bubble.angle = angle;
        return angle;
    }

    public static PointF[] setEndPoints(DragBubbleView bubble, PointF[] endPoints) {
        bubble.endPoints = endPoints;
        return endPoints;
    }

    public static PointF setControlPoint(DragBubbleView bubble, PointF controlPoint) {
        bubble.controlPoint = controlPoint;
        return controlPoint;
    }

    public static void computePath(DragBubbleView bubble) {
        bubble.computePath();
    }

    public static void boom(DragBubbleView bubble) {
        bubble.boom();
    }

    public static void startAnimation(DragBubbleView bubble, View view) {
        bubble.startBoomAnimation(view);
    }

    public static void loadDotInfo(DragBubbleView bubble, DotView view) {
        bubble.loadDotInfo(view);
    }

    public static void setPoint(DragBubbleView bubble, PointF point, float x, float y) {
        bubble.setPoint(point, x, y);
    }
}
