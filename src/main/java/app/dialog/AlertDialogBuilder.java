/*
 * Builds a centered alert dialog with an optional title, an optional message and up to two
 * buttons. builder() must be called first: it inflates the layout, hides every optional view,
 * creates the Dialog and sizes the background. The setters record what was supplied in the flags
 * and fill in the text. show() then calls updateViews, which reveals only the parts that were set
 * and adds a default title and a default dismiss button where nothing was given. Button clicks go
 * through PositiveButtonClickListener or NegativeButtonClickListener, which run the caller's
 * listener and then dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.DrawableIds;
import app.resources.IdIds;
import com.pelnono.xxrcw.R;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class AlertDialogBuilder {

    public Context context;
    public Dialog dialog;
    public Display display;
    public LinearLayout lLayout_bg;
    public LinearLayout dialog_title_layout;
    public TextView txt_title;
    public TextView txt_msg;
    public Button btn_neg;
    public Button btn_pos;
    public ImageView iconImage;
    public View img_line;
    public View img_title_line;


    //用于判断展示项标志位
    public boolean showTitle = false;
    public boolean hasMessage = false;
    public boolean hasCustomLayout = false;
    public boolean hasPositiveButton = false;
    public boolean hasNegativeButton = false;

    public AlertDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public static Dialog getDialog(AlertDialogBuilder builder) {
        return builder.dialog;
    }

    //设置视图，没有内容的视图直接隐藏
    public final void updateViews() {
        // When neither a title nor a message was set, the title view is shown with a default text.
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

        // With no buttons set, the positive button gets default text, the single-button background
        // and a listener that only dismisses.
        if (!hasPositiveButton && !hasNegativeButton) {
            btn_pos.setText("确定");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(DrawableIds.alertdialog_single_selector);
            btn_pos.setOnClickListener(new DismissOnClickListener(this));
        }

        // With both buttons set, the positive button takes the right-side background and the
        // negative button the left-side one, and the divider line between them is shown.
        if (hasPositiveButton && hasNegativeButton) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(DrawableIds.alertdialog_right_selector);

            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(DrawableIds.alertdialog_left_selector);

            img_line.setVisibility(View.VISIBLE);
        }
        // With exactly one button set, that button takes the single-button background and the
        // divider stays hidden.
        if (hasPositiveButton && !hasNegativeButton) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(DrawableIds.alertdialog_single_selector);
        }
        if (!hasPositiveButton && hasNegativeButton) {
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(DrawableIds.alertdialog_single_selector);
        }
    }

    public AlertDialogBuilder builder() {
        View view =
                LayoutInflater.from(context).inflate(R.layout.layout_alert_dialog_view, null);
        lLayout_bg = view.findViewById(IdIds.lLayout_bg);
        dialog_title_layout = view.findViewById(IdIds.dialog_title_layout);
        txt_title = view.findViewById(IdIds.txt_title);
        // Every optional view starts out GONE, and updateViews makes the used ones visible.
        txt_title.setVisibility(View.GONE);
        txt_msg = view.findViewById(IdIds.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = view.findViewById(IdIds.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = view.findViewById(IdIds.btn_pos);
        btn_pos.setVisibility(View.GONE);
        img_line = view.findViewById(IdIds.img_line);
        img_line.setVisibility(View.GONE);
        img_title_line = view.findViewById(IdIds.img_title_line);
        img_title_line.setVisibility(View.GONE);
        iconImage = view.findViewById(IdIds.img_icon);
        iconImage.setVisibility(View.GONE);
        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the content is set, the background is sized to 85% of the display width, truncated
        // to an int: a 1080-pixel display gives 918.
        dialog.setContentView(view);
        //调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        showTitle = true;
        // An empty title is replaced by a placeholder. A null title goes to setText unchanged.
        if ("".equals(title)) {
            txt_title.setText("标题");
        } else {
            txt_title.setText(title);
        }
        // The title layout becomes visible right away, while the title text view itself waits for
        // updateViews.
        dialog_title_layout.setVisibility(View.VISIBLE);
        return this;
    }


    public AlertDialogBuilder setMsg(String msg) {
        hasMessage = true;
        if ("".equals(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }


    public AlertDialogBuilder setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    // Marks the positive button as used and wraps the listener so that a click runs it and then
    // dismisses. An empty text falls back to a default label.
    public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
        hasPositiveButton = true;
        if ("".equals(text)) {
            btn_pos.setText("确定");
        } else {
            btn_pos.setText(text);
        }
        btn_pos.setOnClickListener(new PositiveButtonClickListener(this, listener));
        return this;
    }

    // The color is applied before delegating, because the shared overload does not touch the text
    // color.
    public AlertDialogBuilder setPositiveButton(String text, int color, final View.OnClickListener listener) {
        btn_pos.setTextColor(color);
        setPositiveButton(text, listener);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, final View.OnClickListener listener) {
        hasNegativeButton = true;
        if ("".equals(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(new NegativeButtonClickListener(this, listener));
        return this;
    }

    // A color of 0 keeps the current text color, and the color is ignored when the message is
    // empty.
    public AlertDialogBuilder setMessage(String message, int color) {
        hasMessage = true;
        if ("".equals(message)) {
        txt_msg.setText("内容");
    } else {
        txt_msg.setText(message);
        if (color != 0) {
            txt_msg.setTextColor(color);
        }
    }
    return this;
}

    public AlertDialogBuilder setMessage(CharSequence message) {
        hasMessage = true;
        // TextUtils.isEmpty treats null and zero-length text alike, so both get the placeholder.
        if (TextUtils.isEmpty(message)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(message);
        }
        return this;
    }

    public void show() {
        // Visibility is settled only here, so setters called after show() do not reveal their
        // views.
        updateViews();
        dialog.show();
    }

}
