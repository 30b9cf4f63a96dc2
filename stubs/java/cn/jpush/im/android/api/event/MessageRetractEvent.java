// Stand-in for the JMessage SDK (not served by the registry): the sender took back a message the logged-in user had received.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

public class MessageRetractEvent {
    private final Conversation conversation;
    private final Message retracted;

    public MessageRetractEvent(Conversation conversation, Message retracted) {
        this.conversation = conversation;
        this.retracted = retracted;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Message getRetractedMessage() {
        return retracted;
    }
}
