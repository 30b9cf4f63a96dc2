// Stand-in for the JMessage SDK (not served by the registry): kinds of conversation.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group, chatroom
}
