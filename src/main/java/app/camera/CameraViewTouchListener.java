/*
 * Passes tap-to-focus and pinch-zoom gestures from the camera preview to the activity's
 * CameraController. Both handlers return early once a photo has been captured or a video path is
 * set, when the screen shows a result instead of the live camera.
 */
package app.camera;

import app.camera.capture.CameraController;

import com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo.CameraActivity;
import com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo.camera.CameraView;

/**
 * 预览上的点按对焦与双指缩放（拍好照片或播放录像时不处理）
 */
public class CameraViewTouchListener implements CameraView.OnViewTouchListener {
    public final CameraActivity activity;

    public CameraViewTouchListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleFocus(float x, float y) {
        if (CameraActivity.isPhotoCaptured(activity) || CameraActivity.getVideoPath(activity) != null) {
            return;
        }
        CameraController controller = CameraActivity.getCameraController(activity);
        // The preview TextureView's size lets the controller scale the tap point into the camera's
        // focus-area range.
        controller.handleFocus(x, y, CameraActivity.getTextureView(activity).getWidth(), CameraActivity.getTextureView(activity).getHeight());
    }

    @Override
    public void handleZoom(boolean zoomIn) {
        if (CameraActivity.isPhotoCaptured(activity) || CameraActivity.getVideoPath(activity) != null) {
            return;
        }
        CameraActivity.getCameraController(activity).handleZoom(zoomIn);
    }
}
