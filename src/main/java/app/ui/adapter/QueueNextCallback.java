/*
 * Advances the owner's message queue after a send finishes, whatever the status. It drops the
 * head, sends the new head if one remains, and refreshes the list.
 */
package app.ui.adapter;

import cn.jpush.im.api.BasicCallback;

public class QueueNextCallback extends BasicCallback {
    public final ChatItemViews owner;

    public QueueNextCallback(ChatItemViews owner) {
        this.owner = owner;
    }

    @Override
    public void gotResult(int status, String desc) {
        ChatItemViews.getMessageQueue(owner).poll();
        if (!ChatItemViews.getMessageQueue(owner).isEmpty()) {
            ChatItemViews.sendMessage(owner, ChatItemViews.getMessageQueue(owner).element());
        }
        owner.notifyDataSetChanged();
    }
}
