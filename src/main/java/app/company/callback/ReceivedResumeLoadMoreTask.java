package app.company.callback;

public class ReceivedResumeLoadMoreTask implements Runnable {
    /**
     * 外部滚动监听器引用，用于访问 Activity 的成员变量和方法
     */
    private final ReceivedResumeScrollListener externalRef;

    /**
     * 构造函数，接收外部类实例
     *
     * @param et_resume 滚动监听器实例
     */
    public ReceivedResumeLoadMoreTask(ReceivedResumeScrollListener et_resume) {
        this.externalRef = et_resume;
    }

    /**
     * Queued by the scroll listener. The reply (ReceivedResumeResponseCallback) resets loading, so
     * no further page can be requested while this one is still loading.
     */
    @Override
    public void run() {
        // 加载下一页数据
        externalRef.activity.loadNextPage();
        // 加载简历数据
        externalRef.activity.loadResumes();
    }
}
