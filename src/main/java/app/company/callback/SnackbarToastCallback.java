/*
 * Snackbar callback for the share prompt in the job manager list. It shows a short toast each time
 * the Snackbar appears and each time it is dismissed, whatever the reason.
 */
package app.company.callback;

import android.support.design.widget.Snackbar;
import android.widget.Toast;

// 处理 Snackbar 消失和出现的回调
public class SnackbarToastCallback extends Snackbar.Callback {
    // 外部类引用
    final JobManagerItemActionListener listener;

    public SnackbarToastCallback(JobManagerItemActionListener adapter) {
        this.listener = adapter;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int som) {
        // The superclass handler runs before the toast, so the Snackbar's own dismissal handling
        // is kept.
        super.onDismissed(snackbar, som);
        // 当 Snackbar 消失时，显示一条提示
        Toast.makeText(listener.activity, "Snackbar隐藏", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShown(Snackbar snackbar) {
        super.onShown(snackbar);
        // 当 Snackbar 显示出来时，显示一条提示
        Toast.makeText(listener.activity, "Snackbar显示", Toast.LENGTH_SHORT).show();
    }
}
