/*
 * Receives a bitmap from BitmapLoadTask and installs it on the Captcha it was built with through
 * setBitmap.
 */
package app.captcha.widget;

import android.graphics.Bitmap;

import com.pelnono.library.widget.captcha.Captcha;

public class CaptchaBitmapReceiver implements BitmapLoadTask.BitmapCallback {

    public final Captcha captcha;

    public CaptchaBitmapReceiver(Captcha param) {
        captcha = param;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        captcha.setBitmap(bitmap);
    }
}
