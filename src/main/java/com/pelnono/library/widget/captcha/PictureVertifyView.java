/*
 * Runs a slide-puzzle check on top of an ImageView. reset picks a random shadow spot and cuts a
 * block of the same shape out of the displayed image at that spot. It then places the block at the
 * left edge, on the shadow's row. Dragging arrives in one of two ways: through startMove, move and
 * stopMove called by an outside slider in MODE_BAR, or through onTouchEvent in MODE_NONBAR, and
 * either way only blockInfo.left changes. stopMove compares the block with the shadow within a 5
 * dp tolerance and reports through VerifyCallback. move and stopMove act only after startMove has
 * set STATE_MOVE, and a success turns touch off until reset or retry.
 */
package com.pelnono.library.widget.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.captcha.widget.CaptchaStyle;
import app.captcha.widget.Point2;
import app.captcha.widget.PuzzleCaptchaStyle;

import java.util.Random;

/**
 * 拼图验证的图片：图上随机位置挖出一块（阴影），同形状的拼块从左边开始，随滑块（或手指）横向移动。
 * 松开时拼块与阴影的距离在容差内即验证通过（onVerifySuccess，参数为拖动用时毫秒），否则失败
 */
public class PictureVertifyView extends ImageView {

    /** 滑块进度的最大值，move的参数在0到它之间 */
    public static final int MAX_PROGRESS = 100;
    /** 拖动条模式 */
    public static final int MODE_BAR = 1;
    /** 无拖动条，直接拖动拼块 */
    public static final int MODE_NONBAR = 2;

    /**
     * The four states: IDLE before a drag, MOVE from startMove until stopMove, ACCESS after a
     * match (onDraw then stops drawing the shadow), and UNACCESS after a miss.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_MOVE = 1;
    public static final int STATE_ACCESS = 2;
    public static final int STATE_UNACCESS = 3;

    public int state = STATE_IDLE;
    public int mode = MODE_BAR;
    /** 阴影（目标位置）的左上角 */
    public Point2 shadowInfo;
    /** 拼块当前的左上角 */
    public Point2 blockInfo;
    /**
     * One third of the view's shorter side, recomputed by each reset; for example, a 300x150 view
     * gives 50.
     */
    public int blockSize;
    /**
     * Outline in block-local coordinates from 0 to blockSize; onDraw shifts only a copy, so this
     * path stays usable for clipping in createBlockBitmap.
     */
    public Path blockShape;
    public Bitmap verifyBlock;
    public Paint bitmapPaint;
    public Paint shadowPaint;
    public CaptchaStyle strategy;
    /**
     * Cleared on success so further drags are ignored; reset and retry set it again.
     */
    public boolean touchEnable = true;
    public long startTouchTime;
    /**
     * Distance from the block's left edge to the finger at startMove, so in MODE_NONBAR the block
     * keeps its grip point instead of snapping its left edge to the finger.
     */
    public float touchOffsetX;
    public VerifyCallback callback;

    public PictureVertifyView(Context context) {
        this(context, null);
    }

    public PictureVertifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        // The style object supplies the block path, both paints, the random shadow spot and the
        // outline drawing.
        strategy = new PuzzleCaptchaStyle(context);
        bitmapPaint = strategy.createPaint();
        shadowPaint = strategy.createShadowPaint();
    }

    public void setCallback(VerifyCallback callback) {
        this.callback = callback;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Builds a fresh puzzle so the new mode starts with the block at the left.
        reset();
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A block cut from the old image would no longer match, so a new puzzle is built; if the
        // view has no size yet, reset returns early and the post in onSizeChanged builds it later.
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A caller's image is never replaced, and the generated picture is only a fallback;
        // calling super skips this class's reset, which the posted call below does once.
        if (getDrawable() == null && w > 0 && h > 0) {
            // 没有设置图片时画一张
            super.setImageBitmap(defaultPicture(w, h));
        }
        // ImageView在本方法之后才按新尺寸设好图片的边界和矩阵，所以布局完成后再出题
        post(this::reset);
    }

    /**
     * 新的一题：阴影换到新的随机位置，拼块回到最左边
     */
    public void reset() {
        // All puzzle fields are cleared first, so each early return below leaves a view that
        // onDraw shows without shadow or block.
        state = STATE_IDLE;
        touchEnable = true;
        verifyBlock = null;
        shadowInfo = null;
        blockInfo = null;
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0 || getDrawable() == null) {
            invalidate();
            return;
        }
        blockSize = Math.min(w, h) / 3;
        // Returns without a puzzle when the shorter side is under 3 px, since blockSize would then
        // be 0.
        if (blockSize <= 0 || w < blockSize * 2) {
            invalidate();
            return;
        }
        blockShape = strategy.createPath(blockSize);
        shadowInfo = strategy.randomPointClamped(w, h, blockSize);
        // The block starts at x 0 on the shadow's row, and its top is never changed afterwards, so
        // only the horizontal distance has to be closed.
        blockInfo = new Point2(0, shadowInfo.top);
        // Must come after blockShape and shadowInfo are set, because createBlockBitmap reads both.
        verifyBlock = createBlockBitmap(w, h);
        invalidate();
    }

    /**
     * 同一题再试一次：拼块回到最左边
     */
    public void retry() {
        // Unlike reset, this keeps the shadow spot and the block image, so the same puzzle is
        // tried again.
        state = STATE_IDLE;
        touchEnable = true;
        if (blockInfo != null) {
            blockInfo.left = 0;
        }
        invalidate();
    }

    public final Bitmap createBlockBitmap(int w, int h) {
        // The drawable is redrawn with the same padding offset and image matrix the ImageView uses
        // on screen, so pixel (x, y) here matches view pixel (x, y); it needs a drawable,
        // blockShape and shadowInfo.
        Bitmap full = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas fullCanvas = new Canvas(full);
        Drawable drawable = getDrawable();
        fullCanvas.save();
        fullCanvas.translate(getPaddingLeft(), getPaddingTop());
        if (getImageMatrix() != null) {
            fullCanvas.concat(getImageMatrix());
        }
        drawable.draw(fullCanvas);
        fullCanvas.restore();

        Bitmap block = Bitmap.createBitmap(blockSize, blockSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(block);
        canvas.clipPath(blockShape);
        // The negative offset brings the shadow spot to the block's origin, clipped to the path;
        // with a shadow at (120, 40), view pixel (120, 40) lands at (0, 0).
        canvas.drawBitmap(full, -shadowInfo.left, -shadowInfo.top, bitmapPaint);
        strategy.drawPath(canvas, blockShape);
        full.recycle();
        return block;
    }

    /**
     * 开始拖动（滑块按下或手指按在拼块上）
     */
    public void startMove(int x) {
        if (!touchEnable || blockInfo == null) {
            return;
        }
        state = STATE_MOVE;
        startTouchTime = System.currentTimeMillis();
        // With the block at left 0 and the finger at 30 the offset is 30, so a later finger x of
        // 130 gives left 100.
        touchOffsetX = x - blockInfo.left;
        invalidate();
    }

    /**
     * 拖动条模式：progress为0到MAX_PROGRESS；直接拖动模式：progress为手指的横坐标
     */
    public void move(int progress) {
        if (!touchEnable || blockInfo == null || state != STATE_MOVE) {
            return;
        }
        // maxLeft keeps the block inside the view; for width 300 and blockSize 50 it is 250, and
        // bar progress 40 gives left 100.
        int maxLeft = getWidth() - blockSize;
        int left;
        if (mode == MODE_BAR) {
            left = (int) (progress / (float) MAX_PROGRESS * maxLeft);
        } else {
            left = (int) (progress - touchOffsetX);
        }
        // Clamping covers a finger dragged past either edge and progress outside 0 to
        // MAX_PROGRESS.
        blockInfo.left = Math.max(0, Math.min(maxLeft, left));
        invalidate();
    }

    /**
     * 松开：判断拼块是否落在阴影上
     */
    public void stopMove() {
        if (!touchEnable || blockInfo == null || shadowInfo == null || state != STATE_MOVE) {
            return;
        }
        long elapsed = System.currentTimeMillis() - startTouchTime;
        // At density 2 the tolerance is 10 px, so a shadow at left 100 accepts a block left from
        // 90 to 110.
        if (Math.abs(blockInfo.left - shadowInfo.left) <= tolerance()
                && Math.abs(blockInfo.top - shadowInfo.top) <= tolerance()) {
            state = STATE_ACCESS;
            touchEnable = false;
            invalidate();
            if (callback != null) {
                callback.onVerifySuccess(elapsed);
            }
        } else {
            // After a miss, touch stays on but the state has left MOVE, so the next drag must
            // begin again with startMove.
            state = STATE_UNACCESS;
            invalidate();
            if (callback != null) {
                callback.onVerifyFailed();
            }
        }
    }

    /**
     * 拼块与阴影允许的误差（像素）
     */
    public int tolerance() {
        // Converted from 5 dp on each call, so the pixel tolerance follows the screen density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shadowInfo == null || verifyBlock == null) {
            return;
        }
        if (state != STATE_ACCESS) {
            Path shadow = new Path(blockShape);
            shadow.offset(shadowInfo.left, shadowInfo.top);
            canvas.drawPath(shadow, shadowPaint);
        }
        // blockInfo is set together with shadowInfo in reset, so it is non-null here.
        canvas.drawBitmap(verifyBlock, blockInfo.left, blockInfo.top, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In MODE_BAR, with touch off, or with no puzzle, touches get the normal ImageView
        // handling.
        if (mode != MODE_NONBAR || !touchEnable || blockInfo == null) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the block returns false, so the view gets no further events of
                // that gesture.
                if (x < blockInfo.left || x > blockInfo.left + blockSize
                        || event.getY() < blockInfo.top || event.getY() > blockInfo.top + blockSize) {
                    return false;
                }
                startMove(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopMove();
                return true;
        }
        return true;
    }

    /**
     * 默认图片：渐变底色上随机画些色块
     */
    public static Bitmap defaultPicture(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Random random = new Random();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new LinearGradient(0, 0, w, h,
                Color.HSVToColor(new float[]{random.nextInt(360), 0.5f, 0.9f}),
                Color.HSVToColor(new float[]{random.nextInt(360), 0.6f, 0.7f}), Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setShader(null);
        for (int i = 0; i < 12; i++) {
            paint.setColor(Color.HSVToColor(160, new float[]{random.nextInt(360), 0.7f, 0.9f}));
            // nextInt needs w and h above 0; onSizeChanged only calls this method with both
            // positive.
            float cx = random.nextInt(w);
            float cy = random.nextInt(h);
            // The radius runs from h/10 up to h/10 + h/4 - 1; max(1, ...) keeps the nextInt bound
            // positive when h is under 4.
            float r = h / 10f + random.nextInt(Math.max(1, h / 4));
            if (i % 2 == 0) {
                canvas.drawCircle(cx, cy, r, paint);
            } else {
                canvas.drawRect(cx - r, cy - r / 2, cx + r, cy + r / 2, paint);
            }
        }
        return bitmap;
    }

    public interface VerifyCallback {
        void onVerifySuccess(long time);

        void onVerifyFailed();
    }
}
