/*
 * Main-looper Handler that turns messages carrying a ProgressModel into callbacks on a weakly held
 * ProgressNotifier. Code 1 means running, 2 finished and 3 progress; each reads current bytes,
 * content length and the done flag from msg.obj and passes them to the matching abstract method.
 * Once the notifier has been garbage collected, these messages are dropped without any callback.
 */
package app.net.progress.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelnono.library.upload.listener.impl.model.ProgressModel;

import java.lang.ref.WeakReference;

import app.net.progress.base.ProgressNotifier;

public abstract class ProgressHandler extends Handler {

    public final WeakReference<ProgressNotifier> listenerRef;

    public ProgressHandler(ProgressNotifier caller) {
        // Binding to the main looper makes every callback run on the UI thread, whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        listenerRef = new WeakReference<ProgressNotifier>(caller);
    }

    @Override
    public void handleMessage(Message msg) {
        ProgressNotifier caller;
        // 1: 运行中, 2: 结束, 3: 进度
        switch (msg.what) {
            case 3: {
                caller = listenerRef.get();
                if (caller == null) return;
                // Senders of codes 1 to 3 must put a ProgressModel in obj; any other object throws
                // ClassCastException here.
                ProgressModel model = (ProgressModel) msg.obj;
                onProgress(caller, model.getCurrentBytes(), model.getContentLength(), model.isDone());
                break;
            }
            case 1: {
                caller = listenerRef.get();
                if (caller == null) return;
                ProgressModel model = (ProgressModel) msg.obj;
                onRunning(caller, model.getCurrentBytes(), model.getContentLength(), model.isDone());
                break;
            }
            case 2: {
                caller = listenerRef.get();
                if (caller == null) return;
                ProgressModel model = (ProgressModel) msg.obj;
                onFinished(caller, model.getCurrentBytes(), model.getContentLength(), model.isDone());
                break;
            }
            // Any other code gets the default Handler behaviour.
            default:
                super.handleMessage(msg);
                break;
        }
    }

    public abstract void onProgress(ProgressNotifier caller, long writtenBytes, long totalBytes, boolean done);
    public abstract void onRunning(ProgressNotifier caller, long writtenBytes, long totalBytes, boolean done);
    public abstract void onFinished(ProgressNotifier caller, long writtenBytes, long totalBytes, boolean done);

}
