/*
 * Keeps one Matrix, scaleMatrix, as the picture's whole transform and applies it with
 * setImageMatrix after each change. fitPicture resets it whenever the drawable or view size
 * changes and records the fitted scale as initScale, the lower zoom bound. Touches go to the
 * GestureDetector first; events it does not consume feed the ScaleGestureDetector, whose onScale
 * zooms, and then the drag code in onTouchEvent. Each zoom or drag is followed by
 * checkBorderAndCenter, and AutoScaleRunnable animates a zoom in steps, clearing isAutoScale when
 * it finishes.
 */
package com.pelnono.xxrcw.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import app.ui.widgets.ZoomGestureListener;

/**
 * Picture viewer: the picture is fitted and centred, pinched to zoom (between the fitted scale and
 * 4x), dragged when larger than the view, and double-tapped to zoom to 2x, 4x and back
 * (ZoomGestureListener). A single tap is a click.
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Upper zoom bound; the lower one is initScale, set by fitPicture.
     */
    public static final float SCALE_MAX = 4.0f;

    public float initScale = 1.0f;
    public boolean isAutoScale;
    /**
     * Reused buffer for reading scaleMatrix values in getScale.
     */
    public final float[] matrixValues = new float[9];
    public final Matrix scaleMatrix = new Matrix();
    public ScaleGestureDetector scaleGestureDetector;
    public GestureDetector gestureDetector;
    public int touchSlop;
    public float lastX;
    public float lastY;
    public int lastPointerCount;
    /**
     * Becomes true once the fingers have moved at least touchSlop since the pointer count last
     * changed; until then moves do not drag.
     */
    public boolean isCanDrag;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed for setImageMatrix to take effect; other types let ImageView
        // lay out the picture itself.
        super.setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleGestureDetector = new ScaleGestureDetector(context, this);
        // onSingleTapConfirmed fires only after a double tap is ruled out, so the click is not
        // triggered by the first tap of a double tap.
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /**
     * Static accessors for the auto-zoom flag and the fitted scale.
     */
    public static boolean isAutoScaling(ZoomImageView view) {
        return view.isAutoScale;
    }

    public static void setAutoScaling(ZoomImageView view, boolean autoScale) {
        view.isAutoScale = autoScale;
    }

    public static float getInitScale(ZoomImageView view) {
        return view.initScale;
    }

    /**
     * Current scale of the picture.
     */
    public final float getScale() {
        // The shown code only applies uniform scales and translations, so the x scale is the
        // scale.
        scaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Refit on every new drawable; before layout the size is 0 and fitPicture returns, and
        // onSizeChanged fits it later.
        fitPicture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPicture();
    }

    /**
     * Fits the whole picture in the view, centred.
     */
    public final void fitPicture() {
        Drawable d = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // Nothing to fit without a laid-out view and a drawable with a known size; a colour
        // drawable, for one, reports -1.
        if (d == null || width <= 0 || height <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Example: view 1080 by 1920, picture 540 by 540: initScale is min(2, 3.56) = 2;
        // translating by (270, 690) centres the picture, and scaling by 2 around the view centre
        // maps it to 0,420 to 1080,1500.
        initScale = Math.min(width * 1.0f / dw, height * 1.0f / dh);
        scaleMatrix.reset();
        scaleMatrix.postTranslate((width - dw) / 2f, (height - dh) / 2f);
        scaleMatrix.postScale(initScale, initScale, width / 2f, height / 2f);
        setImageMatrix(scaleMatrix);
    }

    /**
     * Current on-screen bounds of the picture: its intrinsic rect mapped through scaleMatrix, or
     * an empty rect when there is no drawable.
     */
    public final RectF getMatrixRectF() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            scaleMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * Keeps the picture over the view: centred along a side smaller than the view, no gap along a
     * larger one.
     */
    public final void checkBorderAndCenter() {
        RectF rect = getMatrixRectF();
        float deltaX = 0;
        float deltaY = 0;
        int width = getWidth();
        int height = getHeight();
        // At least as wide as the view: close a gap at the left or right edge. Narrower: centre
        // it; e.g. view 1080 with picture 200..800 gives deltaX 40, moving it to 240..840.
        if (rect.width() >= width) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < width) {
                deltaX = width - rect.right;
            }
        } else {
            deltaX = width / 2f - rect.right + rect.width() / 2f;
        }
        if (rect.height() >= height) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < height) {
                deltaY = height - rect.bottom;
            }
        } else {
            deltaY = height / 2f - rect.bottom + rect.height() / 2f;
        }
        // Only the matrix changes here; callers apply it with setImageMatrix.
        scaleMatrix.postTranslate(deltaX, deltaY);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // Zoom in only below SCALE_MAX and out only above initScale, then clamp the factor so the
        // result lands on the bound: at scale 3.8 a factor 1.2 would give 4.56, so it becomes 4 /
        // 3.8, about 1.053.
        if ((scale < SCALE_MAX && factor > 1.0f) || (scale > initScale && factor < 1.0f)) {
            if (factor * scale < initScale) {
                factor = initScale / scale;
            }
            if (factor * scale > SCALE_MAX) {
                factor = SCALE_MAX / scale;
            }
            scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            checkBorderAndCenter();
            setImageMatrix(scaleMatrix);
        }
        // Returning true consumes the factor, so the next one is measured from this event.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on calling onScale.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An event the GestureDetector consumes, such as a double tap, skips pinch and drag
        // handling.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleGestureDetector.onTouchEvent(event);

        // The focus point is the mean of all pointers, so a two-finger pinch also drags by the
        // fingers' midpoint.
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;
        // Adding or lifting a finger makes the mean jump; restarting from the new point and
        // requiring the slop again keeps the picture from jumping.
        if (pointerCount != lastPointerCount) {
            isCanDrag = false;
            lastX = x;
            lastY = y;
        }
        lastPointerCount = pointerCount;

        RectF rect = getMatrixRectF();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (!isCanDrag) {
                    // Example: with touch slop 24, a move of 10 across and 20 down (length about
                    // 22.4) does not start a drag.
                    isCanDrag = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (isCanDrag && getDrawable() != null) {
                    // No movement along an axis where the picture fits inside the view;
                    // checkBorderAndCenter centres it there anyway.
                    if (rect.width() <= getWidth()) {
                        dx = 0;
                    }
                    if (rect.height() <= getHeight()) {
                        dy = 0;
                    }
                    scaleMatrix.postTranslate(dx, dy);
                    checkBorderAndCenter();
                    setImageMatrix(scaleMatrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting the count makes the next touch start from its own point.
                lastPointerCount = 0;
                break;
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Zooms step by step (every 16 ms) around (x, y) to the target scale.
     */
    public class AutoScaleRunnable implements Runnable {
        /**
         * Per-frame factors: about 7 percent bigger or smaller each step.
         */
        public static final float BIGGER = 1.07f;
        public static final float SMALLER = 0.93f;
        public final float targetScale;
        public final float x;
        public final float y;
        public final float step;

        public AutoScaleRunnable(float targetScale, float x, float y) {
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;
            // The direction is fixed from the scale at construction time.
            step = getScale() < targetScale ? BIGGER : SMALLER;
        }

        @Override
        public void run() {
            scaleMatrix.postScale(step, step, x, y);
            checkBorderAndCenter();
            setImageMatrix(scaleMatrix);
            float current = getScale();
            // Keep stepping every 16 ms until the target is passed, then scale by target/current
            // to land on it exactly. Example from 2 to 4: eleven steps reach about 4.21, then a
            // factor of about 0.95 gives 4.
            if ((step > 1f && current < targetScale) || (step < 1f && current > targetScale)) {
                postDelayed(this, 16);
            } else {
                float last = targetScale / current;
                scaleMatrix.postScale(last, last, x, y);
                checkBorderAndCenter();
                setImageMatrix(scaleMatrix);
                // Clears the flag only once the animation has ended.
                isAutoScale = false;
            }
        }
    }
}
