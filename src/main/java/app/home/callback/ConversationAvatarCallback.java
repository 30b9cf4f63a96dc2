/*
 * When an avatar bitmap request completes with status 0, redraws the conversation list by
 * notifying the fragment's adapter. Other statuses are ignored, and the bitmap itself is not kept
 * here.
 */
package app.home.callback;

import android.graphics.Bitmap;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

import com.pelnono.xxrcw.ui.activity.fragment.ConversationListFragment;

public class ConversationAvatarCallback extends GetAvatarBitmapCallback {
    public final ConversationListFragment fragment;

    public ConversationAvatarCallback(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void gotResult(int status, String desc, Bitmap bitmap) {
        if(status == 0) {
            ConversationListFragment.controllerOf(fragment).getAdapter().notifyDataSetChanged();
        }
    }
}
