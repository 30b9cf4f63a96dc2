/*
 * After an autofocus pass ends, reapplies the stored focus mode to the camera, whether or not
 * focusing succeeded.
 */
package app.camera.capture;

import android.hardware.Camera;

/**
 * 自动聚焦回调
 */
public class FocusModeCallback implements Camera.AutoFocusCallback {
    private final CameraController cameraController;
    private final String focusMode;

    public FocusModeCallback(CameraController cameraController, String focusMode) {
        this.cameraController = cameraController;
        this.focusMode = focusMode;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The parameters are read, changed and written back, because getParameters returns a
        // separate Parameters object.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusMode(focusMode);
        camera.setParameters(parameters);
    }
}
