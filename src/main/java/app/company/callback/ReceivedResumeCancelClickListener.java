/*
 * Click listener that only shows a short "取消" toast in the received-resume activity's context.
 */
package app.company.callback;

import android.view.View;

import app.image2.ToastUtils;

import com.pelnono.xxrcw.ui.activity.company.ReceivedResumeActivity;

// 取消点击监听器
public class ReceivedResumeCancelClickListener implements View.OnClickListener {
    final ReceivedResumeActivity activity;

    public ReceivedResumeCancelClickListener(ReceivedResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToastUtils.showToast(activity.getContext(), "取消");
    }
}
