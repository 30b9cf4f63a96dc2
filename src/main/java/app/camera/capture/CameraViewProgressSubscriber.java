/*
 * Maps a stream of Long ticks onto a CameraView's progress value and redraws the view each time.
 * Progress is reset to 0 when the stream completes or fails.
 */
package app.camera.capture;

import com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo.camera.CameraView;

public class CameraViewProgressSubscriber extends rx.Subscriber<Long> {
    private final CameraView cameraView;

    public CameraViewProgressSubscriber(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onCompleted() {
        CameraView.setProgress(cameraView, 0.0F);
        cameraView.postInvalidate();
    }

    @Override
    public void onError(Throwable throwable) {
        CameraView.setProgress(cameraView, 0.0F);
        cameraView.postInvalidate();
    }

    @Override
    public void onNext(Long value) {
        // A null tick counts as 0, which gives full progress of 1.
        float elapsed = 0.0F;
        if (value != null) {
            elapsed = (float) value;
        }

        // Progress drops by 1/20 per tick and is clamped at 0.5. Tick 4 gives 0.8, and tick 10 or
        // any later tick gives 0.5.
        CameraView.setProgress(cameraView, 1.0F - elapsed / 20.0F);
        if ((double) CameraView.getProgress(cameraView) <= 0.5D) {
            CameraView.setProgress(cameraView, 0.5F);
        }

        cameraView.postInvalidate();
    }
}
