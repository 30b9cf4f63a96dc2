// Stand-in for the JMessage SDK (not served by the registry): progress of an upload or download, from 0.0 to 1.0.
package cn.jpush.im.android.api.callback;

public abstract class ProgressUpdateCallback {
    public abstract void onProgressUpdate(double percent);
}
