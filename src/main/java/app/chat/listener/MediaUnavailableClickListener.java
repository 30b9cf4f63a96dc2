/*
 * Click handler with two outcomes. A message whose getContent() is non-null is passed with its row
 * holder to the message adapter's resendMessage. A message with null content is not sent, and a
 * short toast shows the jmui_sdcard_not_exist_toast string instead.
 */
package app.chat.listener;

import android.view.View;
import android.widget.Toast;

import app.ui.adapter.ChatItemViews;

import cn.jpush.im.android.api.model.Message;

import com.pelnono.xxrcw.R;

public class MediaUnavailableClickListener implements View.OnClickListener {

    public final ChatAdapter chatAdapter;
    public final Message msg;
    public final ChatItemViews.ItemViewHolder viewHolder;

    public MediaUnavailableClickListener(ChatAdapter mChatAdapter, Message mMsg, ChatItemViews.ItemViewHolder mViewHolder) {
        chatAdapter=mChatAdapter;
        msg=mMsg;
        viewHolder=mViewHolder;
    }

    @Override
    public void onClick(View v) {
        if (msg.getContent() != null) {
            ChatAdapter.getMessageAdapter(chatAdapter).resendMessage(viewHolder, msg);
        } else {
            Toast.makeText(ChatAdapter.getActivity(chatAdapter), R.string.jmui_sdcard_not_exist_toast, Toast.LENGTH_SHORT).show();
        }
    }
}
