/*
 * Handles the result of a send made from a chat row. It stops the row's loading indicator, then
 * reacts to the response code. Code 803008 adds a local custom message. Code 803005, or any other
 * nonzero code, shows the row's resend button with a toast. Zero changes nothing further.
 */
package app.chat.listener;

import android.view.View;

import app.image2.ToastUtils;
import app.image2.ToastUtils;
import app.ui.adapter.ChatItemViews;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

public class GroupSendCallback extends BasicCallback {
    public final ChatAdapter chatAdapter;
    public final ChatItemViews.ItemViewHolder viewHolder;

    public GroupSendCallback(ChatAdapter mChatAdapter, ChatItemViews.ItemViewHolder mViewHolder) {
        chatAdapter=mChatAdapter;
        viewHolder=mViewHolder;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        // The loading view is hidden before the branches, so every outcome stops the spinner.
        viewHolder.loadingView.setVisibility(View.GONE);
        viewHolder.loadingView.clearAnimation();
        if (responseCode == 803008) {
            CustomContent customContent = new CustomContent();
            customContent.setBooleanValue("blackList", true);
            // The message carries blackList=true, is created in the adapter's conversation and is
            // added to the message adapter for display.
            Message msg1 = ChatAdapter.getConversation(chatAdapter).createSendMessage(customContent);
            ChatAdapter.getMessageAdapter(chatAdapter).addMessage(msg1);
        } else if (responseCode == 803005) {
            viewHolder.resendButton.setVisibility(View.VISIBLE);
            ToastUtils.showToast(ChatAdapter.getActivity(chatAdapter), "发送失败, 你不在该群组中");
        } else {
            //发生其他错误则，表示失败
            if (responseCode != 0) {
                viewHolder.resendButton.setVisibility(View.VISIBLE);
                ToastUtils.handleResponseCode(ChatAdapter.getActivity(chatAdapter), responseCode, false);
            }
        }
    }
}
