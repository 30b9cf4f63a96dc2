/*
 * Builds a dialog that hosts a Captcha widget with an optional title and message. The constructor
 * reads the display metrics. builder() inflates the layout, hides the title, message and title
 * line, finds the Captcha and creates the Dialog. For that reason it must run before setMode,
 * reset, setCaptchaListener or any setter. show() runs updateViews to reveal the parts that were
 * set, falling back to a default title when neither a title nor a message was given.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.IdIds;
import com.pelnono.xxrcw.R;

import com.pelnono.library.widget.captcha.Captcha;

public class CaptchaDialogBuilder {
    public Context context;
    public Dialog dialog;
    public LinearLayout dialog_title_layout;
    public TextView txt_title;
    public TextView txt_msg;
    public Captcha captcha;
    public View img_title_line;
    //用于判断展示项标志位
    public boolean showTitle = false;
    public boolean hasMessage = false;
    public DisplayMetrics metrics;


    public CaptchaDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The metrics are filled once here, and builder() later reads widthPixels from them to
        // size the dialog.
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
    }

    //设置视图，没有内容的视图直接隐藏
    public final void updateViews() {
        // With neither flag set, the title shows a default text and its divider line.
        if (!showTitle & !hasMessage) {
            txt_title.setText("提示");
            txt_title.setVisibility(View.VISIBLE);
            img_title_line.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
            img_title_line.setVisibility(View.VISIBLE);
        }

        if (hasMessage) {
            txt_msg.setVisibility(View.VISIBLE);
        }
    }

    public void setMode(int mode) {
        captcha.setMode(mode);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public CaptchaDialogBuilder builder() {
        LinearLayout lLayout_bg;
        View view =
                LayoutInflater.from(context).inflate(R.layout.layout_captchat_dialog, null);
        lLayout_bg = view.findViewById(IdIds.lLayout_bg);
        dialog_title_layout = view.findViewById(IdIds.dialog_title_layout);
        txt_title = view.findViewById(IdIds.txt_title);
        txt_title.setVisibility(View.GONE);
        txt_msg = view.findViewById(IdIds.txt_msg);
        txt_msg.setVisibility(View.GONE);
        img_title_line = view.findViewById(IdIds.img_title_line);
        img_title_line.setVisibility(View.GONE);
        captcha = view.findViewById(IdIds.captCha);
        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the content is set, the background width becomes 85% of widthPixels, truncated:
        // 720 pixels gives 612.
        dialog.setContentView(view);
        //调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (metrics.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void reset() {
        captcha.reset();
    }

    public CaptchaDialogBuilder setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Captcha callbacks go straight to the widget. The builder does not dismiss on its own, so
     * callers use dismiss() or reset() themselves.
     */
    public void setCaptchaListener(Captcha.CaptchaListener listener) {
        captcha.setCaptchaListener(listener);
    }

    public CaptchaDialogBuilder setMsg(String msg) {
        hasMessage = true;
        // An empty message is replaced by a placeholder, and hasMessage is set either way.
        if ("".equals(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public void show() {
        updateViews();
        dialog.show();
    }

}
