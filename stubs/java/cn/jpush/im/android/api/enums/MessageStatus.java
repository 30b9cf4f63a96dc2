// Stand-in for the JMessage SDK (not served by the registry): state of a message in its conversation.
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created, send_going, send_success, send_fail, receive_success
}
