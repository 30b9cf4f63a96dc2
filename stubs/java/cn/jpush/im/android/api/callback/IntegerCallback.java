// Stand-in for the JMessage SDK (not served by the registry): answers a request for a number (e.g. the no-disturb setting).
package cn.jpush.im.android.api.callback;

public abstract class IntegerCallback {
    public abstract void gotResult(int responseCode, String responseMessage, Integer value);
}
