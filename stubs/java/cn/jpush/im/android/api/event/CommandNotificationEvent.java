// Stand-in for the JMessage SDK (not served by the registry): a transparent command (not stored) sent to the logged-in user.
package cn.jpush.im.android.api.event;

public class CommandNotificationEvent {
    public enum Type {
        single
    }

    private final Type type;
    private final String msg;

    public CommandNotificationEvent(Type type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public Type getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
