/*
 * Updates the captcha's result layouts when verification finishes. On success it shows the access
 * layout; on failure it locks input, raises the fail count and shows the failed layout. In both
 * cases a non-null string from the captcha listener replaces the default resource text. That
 * default text is formatted with the elapsed times value or with the attempts left.
 */
package app.captcha.widget;

import android.view.View;

import app.resources.StringIds;

import com.pelnono.library.widget.captcha.Captcha;
import com.pelnono.library.widget.captcha.PictureVertifyView;

public class CaptchaVerifyListener implements PictureVertifyView.VerifyCallback {

    public final Captcha captcha;

    public CaptchaVerifyListener(Captcha param) {
        captcha= param;
    }

    @Override
    public void onVerifySuccess(long times) {
        // Without a listener the access text is left unchanged, but the layout is still shown.
        if (Captcha.getCaptchaListener(captcha) != null) {
            String message = Captcha.getCaptchaListener(captcha).onAccess(times);
            if (message != null) {
                Captcha.getAccessText(captcha).setText(message);
            } else {
                Captcha.getAccessText(captcha).setText(String.format(captcha.getResources().getString(StringIds.vertify_access), times));
            }
        }
        Captcha.getAccessLayout(captcha).setVisibility(View.VISIBLE);
        Captcha.getFailedLayout(captcha).setVisibility(View.GONE);
    }

    @Override
    public void onVerifyFailed() {
        // Both the seek bar and touch on the verify view are switched off, so no further drag is
        // processed after a failure.
        Captcha.getSeekBar(captcha).setEnabled(false);
        Captcha.getVertifyView(captcha).setTouchEnable(false);

        // Adds one unless the count already exceeds the maximum, in which case it is set to the
        // maximum. With a maximum of 3, a count of 1 becomes 2 and a count of 5 becomes 3.
        Captcha.setFailCount(captcha, Captcha.getFailCount(captcha) > Captcha.getMaxFailCount(captcha) ? Captcha.getMaxFailCount(captcha) : Captcha.getFailCount(captcha) + 1);

        Captcha.getFailedLayout(captcha).setVisibility(View.VISIBLE);
        Captcha.getAccessLayout(captcha).setVisibility(View.GONE);

        if (Captcha.getCaptchaListener(captcha) != null) {
            // Only an exact match with the maximum calls onMaxFailed; otherwise onFailed gets the
            // new count. The default text shows the maximum minus the count, for example 3 - 2 =
            // 1.
            if (Captcha.getFailCount(captcha) == Captcha.getMaxFailCount(captcha)) {
                String message = Captcha.getCaptchaListener(captcha).onMaxFailed();
                if (message != null) {
                    Captcha.getFailedText(captcha).setText(message);
                } else {
                    Captcha.getFailedText(captcha).setText(String.format(captcha.getResources().getString(StringIds.vertify_failed), Captcha.getMaxFailCount(captcha) - Captcha.getFailCount(captcha)));
                }
            } else {
                String message = Captcha.getCaptchaListener(captcha).onFailed(Captcha.getFailCount(captcha));
                if (message != null) {
                    Captcha.getFailedText(captcha).setText(message);
                } else {
                    Captcha.getFailedText(captcha).setText(String.format(captcha.getResources().getString(StringIds.vertify_failed), Captcha.getMaxFailCount(captcha) - Captcha.getFailCount(captcha)));
                }
            }
        }
    }

}
