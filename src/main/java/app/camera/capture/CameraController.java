/*
 * Owns the one android.hardware.Camera used by the capture screen, from opening the preview on a
 * SurfaceTexture through photo capture, MP4 recording and release. getInstance keeps a single
 * shared controller. openCamera must run first; takePicture, startRecord, focus, zoom and
 * restartPreview do nothing while camera is null. The facing and flash choices are saved through
 * CameraUtils and applied again on every open. Recording hands the unlocked camera to a
 * MediaRecorder until releaseRecorder locks it back, which is why closeCamera stops recording
 * first.
 */
package app.camera.capture;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机（android.hardware.Camera）：打开预览、前后摄像头切换（记住上次的朝向）、闪光灯（自动/开/关，记住设置）、
 * 拍照、录像（MediaRecorder，输出 MP4）、点按对焦与缩放
 */
public class CameraController {
    /**
     * Flash settings, cycled by changeFlash in the order auto, on, off; applyFlash treats any
     * other value as auto.
     */
    public static final int FLASH_AUTO = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_OFF = 2;
    /**
     * 0 拍照与录像，1 只拍照
     */
    public static final int TYPE_PHOTO_VIDEO = 0;
    public static final int TYPE_PHOTO_ONLY = 1;

    public static CameraController INSTANCE;

    public final Application application;
    public Camera camera;
    public int cameraId;
    public int cameraType;
    public int flashMode;
    public MediaRecorder recorder;
    public boolean recording;
    /**
     * Set on each open from the chosen preview size and reused as the recording's video size.
     */
    public Camera.Size previewSize;

    public CameraController(Application application) {
        this.application = application;
        // Restores the facing saved by switchCamera and the flash mode saved by changeFlash.
        this.cameraId = CameraUtils.getCameraAround(application, Camera.CameraInfo.CAMERA_FACING_BACK);
        this.flashMode = CameraUtils.getCameraFlash(application);
    }

    public static CameraController getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (CameraController.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CameraController(application);
                }
            }
        }
        return INSTANCE;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public int getCameraType() {
        return cameraType;
    }

    public boolean isFlashSupported() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                && application.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public boolean isFrontCameraSupported() {
        return CameraUtils.hasFrontCamera();
    }

    public int getFlashMode() {
        return flashMode;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * 打开相机并在 surfaceTexture 上预览；打不开时提示
     */
    public void openCamera(Context context, SurfaceTexture surfaceTexture, int width, int height) {
        // Releasing first lets this method also reopen the camera, for example after a switch.
        closeCamera();
        try {
            camera = Camera.open(cameraId);
            if (camera == null) {
                camera = Camera.open();
            }
            // Rotates the preview 90 degrees for the portrait screen; photos and videos get the
            // matching rotation elsewhere.
            camera.setDisplayOrientation(90);
            // Parameters, including the preview size, are set before the texture is attached and
            // the preview starts.
            applyParameters(width, height);
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure releases the partly opened camera, so camera stays null and later calls
            // skip it.
            closeCamera();
            Toast.makeText(context, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    public final void applyParameters(int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        // Width and height are swapped because camera sizes are landscape while the view is
        // portrait.
        previewSize = closestSize(parameters.getSupportedPreviewSizes(), height, width);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        Camera.Size pictureSize = largestSize(parameters.getSupportedPictureSizes());
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            // Picks continuous focus for the current type, falls back to auto focus, and leaves
            // the camera's default if neither is supported.
            String mode = cameraType == TYPE_PHOTO_ONLY ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            if (focusModes.contains(mode)) {
                parameters.setFocusMode(mode);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        applyFlash(parameters);
        camera.setParameters(parameters);
    }

    public final void applyFlash(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = flashMode == FLASH_ON ? Camera.Parameters.FLASH_MODE_ON
                : flashMode == FLASH_OFF ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_AUTO;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }

    /**
     * 预览尺寸：宽高比最接近（相机的宽对应屏幕的高），同比例中面积最接近
     */
    public static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // A non-positive view size gives no usable ratio, so the largest size is used.
        if (width <= 0 || height <= 0) {
            return largestSize(sizes);
        }
        // Each size scores its aspect difference times 10 plus its relative area difference, and
        // the lowest score wins. With width 1920 and height 1080, 1920x1080 scores 0, 1280x720
        // about 0.56 and 1440x1080 about 4.69, so aspect dominates.
        double ratio = (double) width / height;
        Camera.Size best = null;
        double bestScore = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double score = Math.abs((double) size.width / size.height - ratio) * 10
                    + Math.abs((double) size.width * size.height - (double) width * height) / ((double) width * height);
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best;
    }

    public static Camera.Size largestSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            // Areas are computed as long so large sizes can't overflow int; among equal areas the
            // earlier size is kept.
            if ((long) size.width * size.height > (long) best.width * best.height) {
                best = size;
            }
        }
        return best;
    }

    public void closeCamera() {
        // Recording must stop first, since the recorder holds the unlocked camera.
        stopRecord();
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                // 预览已停止
            }
            camera.release();
            camera = null;
        }
    }

    public void switchCamera(Context context, SurfaceTexture surfaceTexture, int width, int height) {
        // Toggles between back and front and saves the choice before reopening, so it is restored
        // next time.
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        CameraUtils.setCameraAround(context, cameraId);
        openCamera(context, surfaceTexture, width, height);
    }

    /**
     * 闪光灯依次切换：自动 -> 开 -> 关
     */
    public void changeFlash(SurfaceTexture surfaceTexture, int width, int height) {
        // Cycles 0 to 1 to 2 and back to 0 (auto, on, off), and saves the mode even when no camera
        // is open.
        flashMode = (flashMode + 1) % 3;
        CameraUtils.setCameraFlash(application, flashMode);
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                applyFlash(parameters);
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                // If the open camera rejects the parameters, a full reopen applies the new flash
                // mode from scratch.
                openCamera(application, surfaceTexture, width, height);
            }
        }
    }

    public void restartPreview() {
        if (camera != null) {
            // The camera stops its preview after each takePicture, so this resumes it, for example
            // after a failed save.
            camera.startPreview();
        }
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null && !recording) {
            camera.takePicture(null, null, callback);
        }
    }

    /**
     * 开始录像到 path；开始不了时为 false
     */
    public boolean startRecord(String path) {
        if (camera == null || recording) {
            return false;
        }
        try {
            // Unlocked so MediaRecorder can use the camera; releaseRecorder locks it back.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // These calls follow MediaRecorder's required order: sources, then output format, then
            // encoders and size, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (previewSize != null) {
                recorder.setVideoSize(previewSize.width, previewSize.height);
            }
            recorder.setVideoFrameRate(30);
            // 2 * 1024 * 1024 is 2,097,152 bits per second.
            recorder.setVideoEncodingBitRate(2 * 1024 * 1024);
            // The same rotation as saved photos: 270 for the front camera, 90 for the back.
            recorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            recording = true;
            return true;
        } catch (IOException | RuntimeException e) {
            // Any setup failure releases the recorder, locks the camera again, and is reported as
            // false.
            releaseRecorder();
            return false;
        }
    }

    public void stopRecord() {
        // stop() throws when nothing usable was recorded, for example after a very short press;
        // the exception is swallowed and cleanup still runs.
        if (recorder != null && recording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 录得太短，没有数据
            }
        }
        releaseRecorder();
    }

    public final void releaseRecorder() {
        // Cleared first, so isRecording reads false even if releasing fails.
        recording = false;
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            if (camera != null) {
                try {
                    // Takes the camera back from the recorder so preview and capture calls work
                    // again.
                    camera.lock();
                } catch (RuntimeException e) {
                    // 已锁定
                }
            }
        }
    }

    /**
     * 点按对焦：(x, y) 为预览上的点，viewWidth/viewHeight 为预览的大小
     */
    public void handleFocus(float x, float y, int viewWidth, int viewHeight) {
        if (camera == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            String previousMode = parameters.getFocusMode();
            if (parameters.getMaxNumFocusAreas() > 0) {
                // Maps the tap into the camera area range of -1000 to 1000. A tap at the centre of
                // a 1080x1920 view gives (0, 0) and the rect (-100, -100, 100, 100); a tap at the
                // top-left corner is clamped to (-1000, -1000, -900, -900).
                int cx = (int) (x / viewWidth * 2000 - 1000);
                int cy = (int) (y / viewHeight * 2000 - 1000);
                Rect rect = new Rect(clamp(cx - 100), clamp(cy - 100), clamp(cx + 100), clamp(cy + 100));
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(rect, 1000));
                parameters.setFocusAreas(areas);
            }
            List<String> modes = parameters.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
                // Any running focus is cancelled before a new auto-focus cycle, and
                // FocusModeCallback receives the mode that was active before the tap.
                camera.cancelAutoFocus();
                camera.autoFocus(new FocusModeCallback(this, previousMode));
            }
        } catch (RuntimeException e) {
            // 这台相机不能点按对焦
        }
    }

    public static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    /**
     * 放大（zoomIn）或缩小一级
     */
    public void handleZoom(boolean zoomIn) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        // Moves one step per call; a step outside 0 to getMaxZoom, such as zooming out at 0, is
        // ignored.
        int zoom = parameters.getZoom() + (zoomIn ? 1 : -1);
        if (zoom >= 0 && zoom <= parameters.getMaxZoom()) {
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
        }
    }
}
