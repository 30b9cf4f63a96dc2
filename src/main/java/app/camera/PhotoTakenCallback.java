/*
 * Handles the JPEG bytes delivered after CameraController.takePicture and writes them, rotated,
 * into the app's pictures folder. It then records the file path on the activity and swaps the
 * shutter button for the use-or-retake choice. On empty data or a write failure it shows a toast
 * and restarts the preview, because the camera stops its preview after every capture, so the user
 * can shoot again.
 */
package app.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo.CameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 拍到照片：转正（预览是竖屏，照片按相机方向旋转）后存为 JPEG，页面换成"使用照片/重拍"
 */
public class PhotoTakenCallback implements Camera.PictureCallback {
    public final CameraActivity activity;

    public PhotoTakenCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Context context = CameraActivity.getHostContext(activity);
        if (data == null || data.length == 0) {
            Toast.makeText(context, "拍照失败", Toast.LENGTH_SHORT).show();
            CameraActivity.getCameraController(activity).restartPreview();
            return;
        }
        // Falls back to internal storage when getExternalFilesDir returns null because external
        // storage is unavailable.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // The millisecond timestamp gives each shot its own file name.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                // Turns the image to match the portrait preview set by setDisplayOrientation(90):
                // 90 degrees for the back camera and 270 for the front, the same as the recorder's
                // orientation hint.
                matrix.postRotate(CameraActivity.getCameraController(activity).cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                // Bytes that can't be decoded are saved as they are, without rotation.
                out.write(data);
            }
        } catch (IOException e) {
            Toast.makeText(context, "照片保存失败", Toast.LENGTH_SHORT).show();
            CameraActivity.getCameraController(activity).restartPreview();
            return;
        }
        CameraActivity.setPhotoPath(activity, file.getAbsolutePath());
        CameraActivity.setPhotoCaptured(activity, true);
        CameraActivity.getTakeButton(activity).setVisibility(View.GONE);
        CameraActivity.getChoiceView(activity).setVisibility(View.VISIBLE);
        CameraActivity.setControlsVisibleFor(activity, false);
    }
}
