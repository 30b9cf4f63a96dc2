/*
 * Reacts to the preview surface becoming ready. When the activity holds a recorded video path it
 * plays that file onto the surface; otherwise it opens the camera preview at the surface's size.
 * Size changes and frame updates are ignored.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo.CameraActivity;

/**
 * 预览画面可用时：有录好的视频就播放它，否则打开相机预览
 */
public class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    public final CameraActivity activity;

    public PreviewSurfaceListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (CameraActivity.getVideoPath(activity) != null) {
            CameraActivity.getVideoRecorder(activity).startPlayback(new Surface(surface), CameraActivity.getVideoPath(activity));
        } else {
            CameraActivity.getCameraController(activity).openCamera(CameraActivity.getHostContext(activity), surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself once it is
        // destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
