/*
 * Turns gestures on a CameraProgressBar into its listener's long-click and click calls. It sets
 * the bar's long-press flag first, through static accessors on the bar.
 */
package app.camera.capture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo.camera.CameraProgressBar;

public class CameraGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final CameraProgressBar progressBar;

    public CameraGestureListener(CameraProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        CameraProgressBar.setLongPressing(progressBar, true);
        // A redraw is posted so the bar can paint its long-press state, and the press's Y
        // coordinate is stored on the bar.
        progressBar.postInvalidate();
        CameraProgressBar.setLastY(progressBar, e.getY());
        // The listener may be unset, in which case the callback is skipped.
        if (CameraProgressBar.getListener(progressBar) != null) {
            CameraProgressBar.getListener(progressBar).onLongClick(progressBar);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Only a confirmed single tap reaches here, so the long-press flag is cleared before
        // onClick.
        CameraProgressBar.setLongPressing(progressBar, false);
        if (CameraProgressBar.getListener(progressBar) != null) {
            CameraProgressBar.getListener(progressBar).onClick(progressBar);
        }
        return super.onSingleTapConfirmed(e);
    }
}
