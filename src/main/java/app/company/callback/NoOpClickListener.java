/*
 * Click listener whose onClick does nothing. It lets a dialog button just close the dialog.
 */
package app.company.callback;

import android.view.View;

// 无操作监听器
public class NoOpClickListener implements View.OnClickListener {
    // 外部类引用
    final JobManagerItemActionListener listener;

    public NoOpClickListener(JobManagerItemActionListener adapter) {
        this.listener = adapter;
    }

    @Override
    public void onClick(View view) {
        // 不执行任何操作
    }
}
