// Stand-in for the JMessage SDK (not served by the registry): result of a chat operation: 0 is success, anything else an error code with its message.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
