/*
 * Base class for receivers of upload progress. Each instance owns a main-thread handler that
 * routes running, progress and finished events back to this object's methods. Subclasses must
 * implement onRunning, while onProgress and onFinished default to doing nothing.
 */
package app.net.progress.base;

import android.os.Handler;

import app.net.progress.ProgressCallback;
import app.net.progress.handler.ProgressHandler;

public abstract class ProgressNotifier implements ProgressCallback {

    /**
     * The handler holds this notifier only through a weak reference, so queued messages do not
     * keep a discarded notifier alive; delivery happens on the main looper.
     */
    public final Handler mHandler = new NotifyHandler(this);

    public boolean active = false;

    public void onProgress(long writtenBytes, long totalBytes, boolean done) {}

    public abstract void onRunning(long writtenBytes, long totalBytes, boolean done);

    /**
     *
     * @param writtenBytes: 已写入字节数
     * @param totalBytes: 总字节数
     */
    public void onFinished(long writtenBytes, long totalBytes, boolean successful) {}

    /**
     * Static nested class, so it carries no hidden reference to the outer notifier; the weak
     * reference handed to super is its only link.
     */
    private static class NotifyHandler extends ProgressHandler {

        public NotifyHandler(ProgressNotifier caller) {
            super(caller);
        }

        @Override
        public void onProgress(ProgressNotifier caller, long writtenBytes, long totalBytes, boolean done) {
            if (caller == null) return;
            caller.onProgress(writtenBytes, totalBytes, done);
        }

        @Override
        public void onRunning(ProgressNotifier caller, long writtenBytes, long totalBytes, boolean done) {
            if (caller == null) return;
            caller.onRunning(writtenBytes, totalBytes, done);
        }

        @Override
        public void onFinished(ProgressNotifier caller, long writtenBytes, long totalBytes, boolean done) {
            if (caller == null) return;
            caller.onFinished(writtenBytes, totalBytes, done);
        }
    }

}
