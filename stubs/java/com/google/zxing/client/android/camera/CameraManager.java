// Stand-in for the zxing Android client's camera manager (not served by the registry), written from its callers
// (BaseCaptureActivity's cameraManager field, AutoScannerView.setCameraManager).
// The camera is a device this machine does not have: the manager opens nothing; it only gives the framing rectangle,
// the part of the screen the scanner frame marks, from the display size.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public final class CameraManager {
    private final Context context;
    private Rect framingRect;

    public CameraManager(Context context) {
        this.context = context;
    }

    // A centred square of five eighths of the shorter screen side.
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
