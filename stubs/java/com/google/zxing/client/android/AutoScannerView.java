// Stand-in for the zxing Android client's scanner frame view (not served by the registry), written from its caller
// WeChatCaptureActivity (a view of the capture layout, setCameraManager).
// It draws the scan frame: the screen dimmed outside the camera manager's framing rectangle, the frame's corners and a
// scan line moving down through it.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

public class AutoScannerView extends View {
    private static final long FRAME_DELAY = 20L;
    private static final int LINE_STEP = 6;

    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private int lineOffset;

    public AutoScannerView(Context context) {
        this(context, null);
    }

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x60000000);
        cornerPaint.setColor(Color.GREEN);
        linePaint.setColor(Color.GREEN);
        linePaint.setStrokeWidth(4f);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        int length = frame.width() / 8;
        int thick = Math.max(4, length / 6);
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, cornerPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, cornerPaint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, cornerPaint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, cornerPaint);

        lineOffset = (lineOffset + LINE_STEP) % Math.max(1, frame.height());
        float lineY = frame.top + lineOffset;
        canvas.drawLine(frame.left + thick, lineY, frame.right - thick, lineY, linePaint);
        postInvalidateDelayed(FRAME_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
