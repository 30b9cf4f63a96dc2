/*
 * Click handler that asks its image content to download the original image for its message. Each
 * click starts a download with a new ImageDownloadCallback, which reads the adapter and row holder
 * back from this listener's fields.
 */
package app.chat.listener;

import android.view.View;

import app.ui.adapter.ChatItemViews;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;

public class ImageDownloadClickListener implements View.OnClickListener {
    public final ChatAdapter chatAdapter;
    public final Message msg;
    public final ImageContent contentItem;
    public final ChatItemViews.ItemViewHolder viewHolder;

    public ImageDownloadClickListener(ChatAdapter mChatAdapter, ImageContent mContentItem, Message mMsg, ChatItemViews.ItemViewHolder mViewHolder) {
        chatAdapter=mChatAdapter;
        contentItem=mContentItem;
        msg=mMsg;
        viewHolder=mViewHolder;
    }

    @Override
    public void onClick(View v) {
        contentItem.downloadOriginImage(msg, new ImageDownloadCallback(this));
    }
}
