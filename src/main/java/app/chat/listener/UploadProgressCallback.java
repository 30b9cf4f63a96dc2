/*
 * Shows upload progress in the row's progress text as a whole percentage. The value is multiplied
 * by 100 and truncated, so 0.456 shows as 45%.
 */
package app.chat.listener;

import app.ui.adapter.ChatItemViews;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;

public class UploadProgressCallback extends ProgressUpdateCallback {
    public final ChatAdapter chatAdapter;
    public final ChatItemViews.ItemViewHolder viewHolder;
    public UploadProgressCallback(ChatAdapter mChatAdapter, ChatItemViews.ItemViewHolder mViewHolder) {
        chatAdapter=mChatAdapter;
        viewHolder=mViewHolder;
    }

    @Override
    public void onProgressUpdate(double v) {
        int progress = (int) (v * 100);
        viewHolder.progressText.setText(progress + "%");
    }
}
