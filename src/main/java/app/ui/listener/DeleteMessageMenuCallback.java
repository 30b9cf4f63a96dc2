/*
 * Handles the delete-only menu shown for received non-text messages.
 */
package app.ui.listener;

import app.ui.widget.MessageMenu;

import cn.jpush.im.android.api.model.Message;

import com.pelnono.xxrcw.ui.activity.ChatActivity;

public class DeleteMessageMenuCallback implements MessageMenu.MessageMenuListener {

    public final ChatItemClickListener itemListener;
    public final Message message;

    public DeleteMessageMenuCallback(ChatItemClickListener listener, Message message) {
        this.itemListener = listener;
        this.message = message;
    }

    @Override
    public void onActionSelected(String title, int id) {
        // Id 0 is the single delete item; the message is removed from the stored conversation
        // first and then from the adapter so the list stops showing it.
        if (id == 0) { // delete
            ChatActivity.getConversation(itemListener.activity).deleteMessage(message.getId());
            ChatActivity.getChatAdapter(itemListener.activity).removeMessage(message);
        }
    }

    @Override
    public void dismiss() {

    }
}
