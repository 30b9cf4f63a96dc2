/*
 * Acts on a choice from the menu of one chat message and reaches the chat activity through the
 * ChatItemClickListener it was built with. Action 0 copies a text message to the system clipboard,
 * or shows a toast for any other content type. Every other action number deletes the message from
 * the conversation by id and removes it from the chat adapter.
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

public class MessageActionListener implements MessageMenu.MessageMenuListener {


    public final Message msg;
    public final ChatItemClickListener chatItemClickListener;


    public MessageActionListener(ChatItemClickListener chatItemClickListener, Message msg) {
        this.chatItemClickListener = chatItemClickListener;
        this.msg = msg;

    }

    @Override
    public void onActionSelected(String title, int action) {
        switch (action) {
            case 0:
                // The cast to TextContent is reached only after the content type has been checked
                // as text.
                if (msg.getContentType() == ContentType.text) {
                    // Gets a handle to the clipboard service.
                    String content = ((TextContent) msg.getContent()).getText();
                    ClipboardManager clipboard =
                            (ClipboardManager) ChatActivity.getActivity(chatItemClickListener.activity).getSystemService(Context.CLIPBOARD_SERVICE);

                    // The clip carries the message text under the fixed label "Simple text".
                    ClipData clip = ClipData.newPlainText("Simple text", content);

                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(chatItemClickListener.activity, "已复制", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(chatItemClickListener.activity, "只支持复制文字", Toast.LENGTH_SHORT).show();
                }
                break;
            // Any action other than 0 lands here, so a new menu action needs its own case or it
            // will delete the message.
            default:
                ChatActivity.getConversation(chatItemClickListener.activity).
                        deleteMessage(msg.getId());
                ChatActivity.getChatAdapter(chatItemClickListener.activity).removeMessage(msg);
                break;
        }
    }

    @Override
    public void dismiss() {

    }
}
