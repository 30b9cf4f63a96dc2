/*
 * Loads the map bitmap for a location message through ChatAdapter.loadLocationBitmap, passing
 * longitude before latitude. A non-null result goes to SetBitmapRunnable through runOnUiThread,
 * since views may only be changed on the UI thread; a null bitmap leaves the row untouched.
 */
package app.chat.listener;

import android.graphics.Bitmap;

import app.ui.adapter.ChatItemViews;

import cn.jpush.im.android.api.content.LocationContent;

public class LocationLoadRunnable implements Runnable {
    public final ChatAdapter chatAdapter;
    public final LocationContent content;
    public final ChatItemViews.ItemViewHolder viewHolder;

    public LocationLoadRunnable(ChatAdapter mChatAdapter, LocationContent mContent, ChatItemViews.ItemViewHolder mViewHolder) {
        chatAdapter=mChatAdapter;
        content=mContent;
        viewHolder=mViewHolder;
    }

    @Override
    public void run() {
        final Bitmap bitmap = ChatAdapter.loadLocationBitmap(chatAdapter, content.getLongitude(), content.getLatitude());
        if (bitmap != null) {
            ChatAdapter.getActivity(chatAdapter).runOnUiThread(new SetBitmapRunnable(this,bitmap));
        }
    }
}
