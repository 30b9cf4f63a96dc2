/*
 * Wraps a view supplied by the caller in a centred dialog that is 90% of the screen wide.
 * setContentView must come before builder, which sizes and attaches that view and creates the
 * Dialog. setCancelable, show and dismiss all use that Dialog, so they require builder to have
 * run.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelnono.xxrcw.R;

/**
 *显示自定义View的居中对话框
 */
public class ViewDialog {
    public Context context;
    public View contentView;
    public Dialog dialog;

    public void dismiss() {
        dialog.dismiss();
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public ViewDialog(Context context) {
        this.context = context;
    }



    public ViewDialog builder() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The view's minimum width is the full display width, even though the window itself is
        // narrower.
        contentView.setMinimumWidth(metrics.widthPixels);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(contentView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080 px wide display gives a 972 px window, while the height follows the
        // content.
        lp.width = (int) (metrics.widthPixels * 0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        return this;
    }


    public ViewDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    public void show() {
        dialog.show();
    }
}
