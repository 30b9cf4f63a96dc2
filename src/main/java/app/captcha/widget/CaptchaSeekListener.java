/*
 * Turns seek bar drags into movement of the captcha's verify view. onStartTrackingTouch marks a
 * new touch. The first progress event after that decides whether this drag may move the piece.
 * Later events either move the view or snap the bar back to 0, and releasing the bar ends an
 * allowed move.
 */
package app.captcha.widget;

import android.view.View;
import android.widget.SeekBar;

import com.pelnono.library.widget.captcha.Captcha;

public class CaptchaSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final Captcha captcha;

    public CaptchaSeekListener(Captcha param) {
        captcha = param;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The flag is cleared at once, so only the first change of each touch decides. For
        // example, a drag first reported at 40 is refused, while one at 5 hides the failure layout
        // and starts the move at 0.
        if (Captcha.isNewTouch(captcha)) {
            Captcha.setNewTouch(captcha, false);
            // A drag is only accepted when it starts near the beginning of the bar
            if (progress > 10) {
                Captcha.setMoveAllowed(captcha, false);
            } else {
                Captcha.setMoveAllowed(captcha, true);
                Captcha.getFailedLayout(captcha).setVisibility(View.GONE);
                Captcha.getVertifyView(captcha).startMove(0);
            }
        }
        if (Captcha.isMoveAllowed(captcha)) {
            Captcha.getVertifyView(captcha).move(progress);
        } else {
            seekBar.setProgress(0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Captcha.setNewTouch(captcha, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (Captcha.isMoveAllowed(captcha)) {
            Captcha.getVertifyView(captcha).stopMove();
        }
    }
}
