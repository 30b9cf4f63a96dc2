/*
 * Builds its whole layout in code: a message, a tappable picture, an input and a confirm button
 * inside a plain Dialog. builder() must run before any other call, because it creates every view
 * and the dialog that setMsg, setCancelable, show and the checks use. Each code is four characters
 * from CHARS, drawn into a bitmap handed to the listener, and a picture appears only once the
 * listener passes it back through setValidateCaptcha.
 */
package shared.core.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * A picture captcha: shows a message, a picture of four random characters and an input. The
 * picture is handed to the listener (onGetCaptcha), which shows it with setValidateCaptcha; a
 * correct input reaches the listener through onGetCaptchaCode, a wrong one gets a new picture.
 */
public class CaptchaDialog {

    public interface CaptchaListener {
        void onGetCaptcha(Bitmap bitmap);

        void onGetCaptchaCode(String code);

        void onGetAudioCaptcha(Bitmap bitmap, Uri mediaUri);
    }

    /**
     * There are 32 characters here, so a four-character code has 32^4 = 1,048,576 possible values.
     */
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    public Context context;
    public Dialog dialog;
    public TextView msgView;
    public ImageView captchaView;
    public EditText codeInput;
    public CaptchaListener listener;
    public int captchaType = 1;
    public String captchaCode;
    public Random random = new Random();

    public CaptchaDialog(Context context) {
        this.context = context;
    }

    public CaptchaDialog builder() {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        msgView = new TextView(context);
        root.addView(msgView);
        captchaView = new ImageView(context);
        // Tapping the picture draws a new code and discards the old one.
        captchaView.setOnClickListener(v -> refreshCaptcha());
        root.addView(captchaView);
        codeInput = new EditText(context);
        codeInput.setHint("请输入图中的字符");
        root.addView(codeInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> checkCode());
        root.addView(confirm);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        return this;
    }

    public CaptchaDialog setMsg(String msg) {
        msgView.setText(msg);
        return this;
    }

    public CaptchaDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void setCaptchaType(int type) {
        captchaType = type;
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public void setValidateCaptcha(Bitmap bitmap) {
        captchaView.setImageBitmap(bitmap);
    }

    public void show() {
        refreshCaptcha();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void refreshCaptcha() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        captchaCode = code.toString();
        // The input is emptied with each new code, so an old guess is never checked against a new
        // picture.
        codeInput.setText("");
        // Without a listener the new code is still stored, but no picture reaches the dialog.
        if (listener != null) {
            listener.onGetCaptcha(drawCode(captchaCode));
        }
    }

    private Bitmap drawCode(String code) {
        int width = 240;
        int height = 90;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(235, 235, 235));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Six noise lines use channels below 200, so they stay visible against the 235 grey
        // background; the text channels, below 150, are darker still.
        for (int i = 0; i < 6; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
        }
        paint.setTextSize(56);
        paint.setFakeBoldText(true);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Characters sit 55 px apart starting at x = 20 (so at 20, 75, 130 and 185), with
            // baselines between 60 and 79 inside the 240×90 bitmap.
            canvas.drawText(String.valueOf(code.charAt(i)), 20 + i * 55, 60 + random.nextInt(20), paint);
        }
        return bitmap;
    }

    private void checkCode() {
        // The input is trimmed and compared ignoring case, so " ab3k " matches the code AB3K; a
        // null code counts as a mismatch.
        String input = codeInput.getText().toString().trim();
        if (captchaCode != null && captchaCode.equalsIgnoreCase(input)) {
            // The dialog is dismissed before the listener runs, and the listener receives the
            // trimmed input, not the stored code.
            dialog.dismiss();
            if (listener != null) {
                listener.onGetCaptchaCode(input);
            }
        } else {
            // Any mismatch, including empty input, replaces the code and clears the input instead
            // of allowing another try at the same picture.
            refreshCaptcha();
        }
    }
}
