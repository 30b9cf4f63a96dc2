package app.company.callback;

import android.widget.Toast;

import com.pelnono.xxrcw.ui.activity.company.ReceivedResumeActivity;

/**
 * Refresh step for the received-resume list. The list is emptied before loadResumes so the reload
 * starts from nothing, and loading is reset by the reply (ReceivedResumeResponseCallback).
 */
public class ReceivedResumeRefreshTask implements Runnable {
    /**
     * 外部类引用，用于访问 Activity 的成员变量和方法
     */
    private final ReceivedResumeActivity externalRef;

    /**
     * 构造函数，接收 Activity 实例
     *
     * @param activity Activity 实例
     */
    public ReceivedResumeRefreshTask(ReceivedResumeActivity activity) {
        this.externalRef = activity;
    }

    @Override
    public void run() {
        // 清空简历列表
        externalRef.getResumeList().clear();
        // 加载简历列表
        externalRef.loadResumes();
        // 停止加载动画
        externalRef.getSwipeRefresh().setRefreshing(false);
        // 显示提示信息
        Toast.makeText(externalRef.getContext(), "数据已更新", Toast.LENGTH_SHORT).show();
    }
}
