/*
 * Carries out the item chosen from the menu shown for a sent text message, with ids following the
 * order ChatItemClickListener adds them: 0 copies, 1 retracts, anything else deletes.
 */
package app.ui.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import app.ui.widget.MessageMenu;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import com.pelnono.xxrcw.ui.activity.ChatActivity;

public class MessageMenuCallback implements MessageMenu.MessageMenuListener {

    public final ChatItemClickListener itemListener;
    public final Message message;

    public MessageMenuCallback(ChatItemClickListener listener, Message message) {
        this.itemListener = listener;
        this.message = message;
    }

    @Override
    public void onActionSelected(String action, int id) {
        if (id == 0) { // copy
            // The content type is checked before casting to TextContent; other kinds only get a
            // toast saying that just text can be copied.
            if (message.getContentType() == ContentType.text) {
                String text = ((TextContent) message.getContent()).getText();
                ClipboardManager cm = (ClipboardManager) ChatActivity.getActivity(itemListener.activity).getSystemService
                        (Context.CLIPBOARD_SERVICE);
                // Puts the text on the system clipboard as plain text under the label "Simple
                // text", then confirms with a toast.
                ClipData clip = ClipData.newPlainText("Simple text", text);
                cm.setPrimaryClip(clip);
                Toast.makeText(itemListener.activity, "已复制", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(itemListener.activity, "只支持复制文字", Toast.LENGTH_SHORT).show();
            }
        } else if (id == 1) { // retract
            // Retracting is asynchronous; CopyMenuRetractCallback redraws the row or shows a toast
            // once the result arrives.
            ChatActivity.getConversation(itemListener.activity).retractMessage(message, new CopyMenuRetractCallback(this));
        } else { // delete
            // Deletion removes the message from the stored conversation, then from the adapter's
            // list.
            ChatActivity.getConversation(itemListener.activity).deleteMessage(message.getId());
            ChatActivity.getChatAdapter(itemListener.activity).removeMessage(message);
        }
    }

    @Override
    public void dismiss() {

    }
}
