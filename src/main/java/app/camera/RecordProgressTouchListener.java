/*
 * Turns touches on the round progress button into capture actions. A click takes a photo through
 * the activity's PictureCallback, and a long press records to a new MP4 while a countdown fills
 * the bar. Releasing the press, or the bar reaching its end, stops recording. The video path,
 * recording flag and countdown subscription are stored on the activity by the long press and read
 * back on release.
 */
package app.camera;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import app.camera.capture.CameraController;

import com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo.CameraActivity;
import com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo.camera.CameraProgressBar;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 拍摄按钮：点按拍照；长按录像（只拍照模式除外），每0.1秒进度加一，到满（maxProgress）或松开时结束
 */
public class RecordProgressTouchListener implements CameraProgressBar.OnProgressTouchListener {
    public final CameraActivity activity;

    public RecordProgressTouchListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CameraProgressBar progressBar) {
        if (activity.isRecording || CameraActivity.isPhotoCaptured(activity)) {
            return;
        }
        CameraActivity.getCameraController(activity).takePicture(CameraActivity.getCallback(activity));
    }

    @Override
    public void onLongClick(final CameraProgressBar progressBar) {
        // A long press is refused in photo-only mode, while already recording, or while a captured
        // photo waits for a choice.
        if (activity.photoOnly || activity.isRecording || CameraActivity.isPhotoCaptured(activity)) {
            return;
        }
        Context context = CameraActivity.getHostContext(activity);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        String path = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        CameraController controller = CameraActivity.getCameraController(activity);
        // A false result from startRecord means nothing is recording, so the bar is reset and no
        // state is stored.
        if (!controller.startRecord(path)) {
            Toast.makeText(context, "无法录像", Toast.LENGTH_SHORT).show();
            progressBar.reset();
            return;
        }
        activity.videoPath = path;
        activity.isRecording = true;
        final int max = progressBar.getMaxProgress();
        // interval emits 0, 1, 2 and so on every 100 ms, and take(max) stops after max ticks; with
        // max = 100 the bar is full after 10 seconds.
        activity.countdownSubscription = Observable.interval(100, TimeUnit.MILLISECONDS).take(max)
                .subscribe(tick -> {
                    progressBar.setProgress((int) (tick + 1));
                    if (tick + 1 >= max) {
                        // Ticks arrive on RxJava's computation scheduler, so stopping is posted to
                        // the UI thread. The flag is checked again there in case a release has
                        // already stopped the recording.
                        activity.runOnUiThread(() -> {
                            if (activity.isRecording) {
                                CameraActivity.stopRecordingFor(activity, true);
                            }
                        });
                    }
                });
    }

    @Override
    public void onLongClickUp(CameraProgressBar progressBar) {
        if (CameraActivity.getCountdownSubscription(activity) != null) {
            CameraActivity.getCountdownSubscription(activity).unsubscribe();
        }
        if (activity.isRecording) {
            CameraActivity.stopRecordingFor(activity, true);
        }
    }

    @Override
    public void onZoom(boolean zoomIn) {
        CameraActivity.getCameraController(activity).handleZoom(zoomIn);
    }
}
