/*
 * Static helpers that save the camera facing and flash settings through SharedPrefs under the keys
 * camera_around and camera_flash. They also check the device for a flash feature and a front
 * camera.
 */
package app.camera.capture;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.hardware.Camera;

import app.camera.util.SharedPrefs;

public final class CameraUtils {
    /**
     * 读取保存的摄像头朝向
     */
    public static int getCameraAround(Context context, int defaultValue) {
        // The result is cast to Integer, so the value stored under this key must be an int.
        return (Integer) SharedPrefs.get(context, "camera_around", defaultValue);
    }

    public static void setCameraAround(Context context, int value) {
        SharedPrefs.put(context, "camera_around", value);
    }

    public static void setCameraFlash(Context context, int value) {
        SharedPrefs.put(context, "camera_flash", value);
    }

    public static int getCameraFlash(Context context) {
        // 0 is the fallback handed to SharedPrefs for the flash setting.
        return (Integer) SharedPrefs.get(context, "camera_flash", 0);
    }

    /**
     * 闪光灯是否可用
     */
    public static boolean hasFlashFeature(Context context) {
        FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
        int count = features.length;

        // Scans the system feature list in order and returns true at the first entry named as the
        // flash feature.
        for(int i = 0; i < count; ++i) {
            FeatureInfo feature = features[i];
            if ("android.hardware.camera.flash".equals(feature.name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否有前置摄像头
     */
    public static boolean hasFrontCamera() {
        int gCameraInfoNum = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // One CameraInfo is refilled for each index. With zero cameras the loop is skipped and the
        // method returns false.
        for (int i = 0; i < gCameraInfoNum; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }
}
