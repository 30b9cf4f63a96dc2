package app.company.callback;

import android.support.v7.widget.RecyclerView;

import com.pelnono.xxrcw.ui.activity.company.ReceivedResumeActivity;

/**
 * 监听器，用于处理 RecyclerView 的滚动事件
 */
public class ReceivedResumeScrollListener extends RecyclerView.OnScrollListener {
    /**
     * 外部类引用，用于访问 Activity 的成员变量和方法
     */
    final ReceivedResumeActivity activity;

    /**
     * 构造函数，接收 Activity 实例
     *
     * @param et_resume Activity 实例
     */
    public ReceivedResumeScrollListener(ReceivedResumeActivity et_resume) {
        this.activity = et_resume;
    }

    /**
     * Fires on every scroll step, so the loading flag, not the position check alone, keeps one
     * page from being requested twice.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 判断是否到达底部
        if (activity.getLayoutManager().findLastVisibleItemPosition() + 1 == activity.getAdapter().getItemCount()) {
            // 正在刷新时不加载更多
            if (activity.getSwipeRefresh().isRefreshing()) {
                activity.getAdapter().notifyItemRemoved(activity.getAdapter().getItemCount());
            } else if (activity.hasMoreData() && !activity.isLoading()) {
                // 加载更多简历
                activity.setLoading(true);
                // Loading is set before posting, so scroll events during the 1000 ms delay and the
                // request start nothing; the reply clears the flag.
                activity.getHandler().postDelayed(new ReceivedResumeLoadMoreTask(this), 1000);
            }
        }
    }

}
