/*
 * Runs a capture screen that shows a camera preview on a TextureView and lets the user take a
 * photo or record a short video, then replay or discard it and return the result to the caller.
 * onCreate binds the views and configures the shared CameraController and MediaPlayerManager.
 * onResume then either opens the preview or replays a kept video, and onPause stops recording and
 * releases both. The helper listeners are built with this activity, and static accessors read or
 * set its fields from an instance. The fields videoPath, photo and isPhotoCaptured decide what the
 * close and confirm buttons do.
 */
package com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera.CameraViewTouchListener;
import app.camera.PhotoTakenCallback;
import app.camera.PreviewSurfaceListener;
import app.camera.RecordProgressTouchListener;
import app.camera.capture.CameraController;
import app.camera.capture.MediaPlayerManager;
import app.camera.util.FileUtil;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo.camera.CameraProgressBar;
import com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo.camera.CameraView;

import java.io.File;

public class CameraActivity extends AppCompatActivity implements View.OnClickListener {
    public boolean photoOnly;
    public boolean isRecording, isPhotoCaptured;
    /**
     * Non-null while a recorded clip is kept for review; onResume, the close button and the
     * confirm button all branch on it.
     */
    public String videoPath;
    public String photo;
    /**
     * Derived from the progress bar when recording stops; a value under 1000 counts as too short
     * to keep.
     */
    public int recordTime;
    /**
     * Both helpers are created during field initialisation with this activity, before onCreate has
     * run.
     */
    public Camera.PictureCallback callback = new PhotoTakenCallback(this);
    public TextureView.SurfaceTextureListener listener = new PreviewSurfaceListener(this);
    public CameraController cameraController;
    public MediaPlayerManager videoRecorder;
    public Context mContext;
    /**
     * Only unsubscribed in this class, in onPause; a null value is skipped.
     */
    public rx.Subscription countdownSubscription;
    public rx.Subscription sensorSubscription;

    public TextureView textureView;
    public CameraView cameraView;
    public CameraProgressBar progressBar;
    public TextView flashView;
    public TextView takeButton;
    public ImageView facingView;
    public RelativeLayout cameraLayout;
    public ImageView choiceView;
    public ImageView iv_close;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_camera);
        bindViews();
        initCamera();
    }

    public final void bindViews() {
        textureView = (TextureView) findViewById(R.id.mTextureView);

        cameraView = (CameraView) findViewById(R.id.mCameraView);
        progressBar = (CameraProgressBar) findViewById(R.id.mProgressbar);

        cameraLayout = (RelativeLayout) findViewById(R.id.rl_camera);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        choiceView = (ImageView) findViewById(R.id.iv_choice);
        facingView = (ImageView) findViewById(R.id.iv_facing);
        flashView = (TextView) findViewById(R.id.tv_flash);
        takeButton = (TextView) findViewById(R.id.tv_tack);

        iv_close.setOnClickListener(this);
        choiceView.setOnClickListener(this);
        facingView.setOnClickListener(this);
        flashView.setOnClickListener(this);
    }

    public void initCamera() {
        cameraController = CameraController.getInstance(getApplication());
        videoRecorder = MediaPlayerManager.getInstance(getApplication());

        // photoOnly is read only at this point, so changing it after onCreate does not change the
        // camera type; true maps to 1 and false to 0.
        cameraController.setCameraType(photoOnly ? 1 : 0);

        flashView.setVisibility(cameraController.isFlashSupported() ? View.VISIBLE : View.GONE);
        updateFlashText();

        // 切换摄像头按钮始终隐藏
        cameraController.isFrontCameraSupported();
        facingView.setVisibility(View.GONE);

        // The control bar is shown when at least one of flash or front camera is supported, the
        // same rule setControlsVisible(true) applies.
        cameraLayout.setVisibility(cameraController.isFlashSupported() || cameraController.isFrontCameraSupported() ? View.VISIBLE : View.GONE);

        // With a maximum of 100, finishRecording turns a full bar into a recordTime of 100 * 100 =
        // 10000.
        progressBar.setMaxProgress(100);
        progressBar.setOnProgressTouchListener(new RecordProgressTouchListener(this));
        cameraView.setOnViewTouchListener(new CameraViewTouchListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The preview or playback needs a ready SurfaceTexture; if it is not ready yet, the
        // listener is attached and nothing is opened here.
        if (textureView.isAvailable()) {
            // A kept clip takes priority over the camera, so returning to the screen replays the
            // video instead of reopening the preview.
            if (videoPath != null) {
                choiceView.setVisibility(View.VISIBLE);
                setControlsVisible(false);
                videoRecorder.startPlayback(new Surface(textureView.getSurfaceTexture()), videoPath);
            } else { // 打开相机预览
                choiceView.setVisibility(View.GONE);
                setControlsVisible(true);
                cameraController.openCamera(this, textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
            }
        } else {
            textureView.setSurfaceTextureListener(listener);
        }
    }

    @Override
    public void onPause() {
        if (countdownSubscription != null) countdownSubscription.unsubscribe();
        if (sensorSubscription != null) sensorSubscription.unsubscribe();

        // Passing false stops recording without starting playback, because the camera and player
        // are released right after.
        if (isRecording)
            finishRecording(false);

        // The camera and player are released here, so onResume must reopen one of them each time
        // the screen returns.
        cameraController.closeCamera();
        videoRecorder.release();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        cameraView.release();

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_facing: // 切换摄像头
                cameraController.switchCamera(this, textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
                break;
            case R.id.tv_flash: // 闪光灯
                cameraController.changeFlash(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
                updateFlashText();
                break;
            case R.id.iv_close: // 关闭页面
				/*
				 * 1、正在播放的小视频关闭预览
				 * 2、已拍摄的照片重新拍摄
				 * 3、关闭页面
				 */
                takeButton.setVisibility(View.VISIBLE);
                // A kept video is checked before a captured photo; discarding the clip deletes its
                // file and reopens the camera, which finishRecording closed before starting
                // playback.
                if (videoPath != null) {
                    FileUtil.deleteFile(new File(videoPath));
                    videoPath = null;
                    recordTime = 0;
                    videoRecorder.release();
                    setControlsVisible(true);
                    choiceView.setVisibility(View.GONE);
                    cameraController.openCamera(this, textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
                } else if (isPhotoCaptured) {
                    isPhotoCaptured = false;
                    choiceView.setVisibility(View.GONE);
                    setControlsVisible(true);
                    cameraController.restartPreview();
                } else {
                    finish();
                }
                break;
            // If both a video path and a photo are set, returnPhotoResult runs second, so its
            // result code 99 and photo extra replace the video result 88.
            case R.id.iv_choice: // 返回数据，关闭页面
                if (videoPath != null) {
                    Intent intent = new Intent();
                    intent.putExtra("video", videoPath);
                    setResult(88, intent);
                }

                if (photo != null) {
                    returnPhotoResult();
                }

                finish();
                break;
        }
    }

    /**
     * Sets result code 99 with the photo path under "take_photo" but does not finish; the onClick
     * caller finishes afterwards.
     */
    public final void returnPhotoResult() {
        Intent intent = new Intent();
        intent.putExtra("take_photo", photo);
        setResult(99, intent);
    }

    public final void setControlsVisible(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
            // Hiding the controls hides both widgets unconditionally, while showing them restores
            // the bar only when flash or a front camera is supported.
            cameraLayout.setVisibility(cameraController.isFlashSupported() || cameraController.isFrontCameraSupported() ? View.VISIBLE : View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the recorder, turns the bar progress into recordTime and then either discards the clip
     * or switches to playback; wait chooses whether playback may start.
     */
    public final void finishRecording(boolean wait) {
        isRecording = false;

        cameraController.stopRecord();

        // The progress is read before reset, because reset would lose it; for example a progress
        // of 8 gives 800, which is under 1000, so the clip is deleted and the controls return.
        recordTime = progressBar.getProgress() * 100;
        progressBar.reset();

        // Short clips are discarded whatever wait is; a long clip with wait false keeps videoPath,
        // so the next onResume replays it.
        if (recordTime < 1000) {
            if (videoPath != null) {
                FileUtil.deleteFile(new File(videoPath));
                videoPath = null;
                recordTime = 0;
            }

            setControlsVisible(true);
        } else if (wait && textureView != null && textureView.isAvailable()) {
            setControlsVisible(false);
            progressBar.setVisibility(View.GONE);
            choiceView.setVisibility(View.VISIBLE);
            // The camera is closed before playback so that the same surface can be given to the
            // player.
            cameraController.closeCamera();
            videoRecorder.startPlayback(new Surface(textureView.getSurfaceTexture()), videoPath);
        }
    }

    public final void updateFlashText() {

        // Modes 0 and 1 mark the view selected and mode 2 clears it; any other value leaves both
        // the text and the selected state unchanged.
        int i = cameraController.getFlashMode();

        switch (i) {
            case 0: // 闪光灯自动模式
                flashView.setSelected(true);
                flashView.setText("自动");
                break;
            case 1: // 闪光灯打开模式
                flashView.setSelected(true);
                flashView.setText("开启");
                break;
            case 2: // 闪光灯关闭模式
                flashView.setSelected(false);
                flashView.setText("关闭");
                break;
            default:
                break;
        }
    }

    /**
     * Returns the value just assigned, the same as each setter below.
     */
    public static boolean setPhotoOnly(CameraActivity activity, boolean v) {
        return activity.photoOnly = v;
    }

    public static TextView getTakeButton(CameraActivity activity) {
        return activity.takeButton;
    }

    public static Camera.PictureCallback getCallback(CameraActivity activity) {
        return activity.callback;
    }

    public static String setPhotoPath(CameraActivity activity, String v) {
        return activity.photo = v;
    }

    public static ImageView getChoiceView(CameraActivity activity) {
        return activity.choiceView;
    }

    public static void setControlsVisibleFor(CameraActivity activity, boolean v) {
        activity.setControlsVisible(v);
    }

    public static MediaPlayerManager getVideoRecorder(CameraActivity activity) {
        return activity.videoRecorder;
    }

    /**
     * Forwards to finishRecording, so the same short-clip and playback rules apply.
     */
    public static void stopRecordingFor(CameraActivity activity, boolean v) {
        activity.finishRecording(v);
    }

    public static boolean setPhotoCaptured(CameraActivity activity, boolean v) {
        return activity.isPhotoCaptured = v;
    }

    public static boolean isPhotoCaptured(CameraActivity activity) {
        return activity.isPhotoCaptured;
    }

    public static CameraController getCameraController(CameraActivity activity) {
        return activity.cameraController;
    }

    public static Context getHostContext(CameraActivity activity) {
        return activity.mContext;
    }

    public static rx.Subscription getCountdownSubscription(CameraActivity activity) {
        return activity.countdownSubscription;
    }

    public static rx.Subscription setSensorSubscription(CameraActivity activity, rx.Subscription v) {
        return activity.sensorSubscription = v;
    }

    public static TextureView getTextureView(CameraActivity activity) {
        return activity.textureView;
    }

    public static CameraView getCameraView(CameraActivity activity) {
        return activity.cameraView;
    }


    public static String getVideoPath(CameraActivity activity) {
        return activity.videoPath;
    }
}
