/*
 * Click action of the share Snackbar in the job manager list. It shows a second short Snackbar
 * naming the job held by this listener.
 */
package app.company.callback;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.pelnono.xxrcw.entity.CollectionEntity;

// 点击监听器
public class JobShareClickListener implements View.OnClickListener {
    // 外部类引用
    final JobManagerItemActionListener listener;
    final CollectionEntity.JobManagerItemEntity entity;

    /**
     * The entity is fixed when the Snackbar is built, so the message names the row that was
     * shared.
     */
    public JobShareClickListener(JobManagerItemActionListener adapter, CollectionEntity.JobManagerItemEntity jobManagerItemEntity) {
        this.listener = adapter;
        this.entity = jobManagerItemEntity;
    }

    @Override
    public void onClick(View view) {
        // 显示分享职位的提示
        Snackbar.make(view, "分享职位：" + entity.getName(), Snackbar.LENGTH_SHORT).show();
    }
}
