/*
 * Handles the result of a chat item action. Status 0 runs the owner's success hook, and any other
 * status shows an error toast. Both paths then refresh the owner's list.
 */
package app.ui.adapter;

import app.image2.ToastUtils;

import cn.jpush.im.api.BasicCallback;

public class ActionResultCallback extends BasicCallback {
    public final ChatItemViews owner;

    public ActionResultCallback(ChatItemViews owner) {
        this.owner = owner;
    }

    @Override
    public void gotResult(int status, String desc) {
        if (status == 0) {
            ChatItemViews.onActionSuccess(owner);
            owner.notifyDataSetChanged();
        } else {
            ToastUtils.showErrorToast(ChatItemViews.getContext(owner), status, false);
            owner.notifyDataSetChanged();
        }
    }
}
