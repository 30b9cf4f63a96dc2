/*
 * Click listener that forwards every click, together with the clicked view, to Captcha.handleClick
 * for its captcha.
 */
package app.captcha.widget;

import android.view.View;

import com.pelnono.library.widget.captcha.Captcha;

public class CaptchaClickListener implements View.OnClickListener {

    public final Captcha captcha;

    public CaptchaClickListener(Captcha param) {
        captcha = param;
    }

    @Override
    public void onClick(View v) {
        Captcha.handleClick(captcha, v);
    }
}
