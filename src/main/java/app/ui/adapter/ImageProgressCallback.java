/*
 * Receives progress updates for an image row and posts each one as an ImageProgressRunnable on the
 * owner activity's UI thread.
 */
package app.ui.adapter;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;

public class ImageProgressCallback extends ProgressUpdateCallback {
    public final ChatItemViews owner;
    public final ChatItemViews.ItemViewHolder holder;

    public ImageProgressCallback(ChatItemViews owner, ChatItemViews.ItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onProgressUpdate(double progress) {
        ChatItemViews.getActivity(owner).runOnUiThread(new ImageProgressRunnable(this, progress));
    }
}
