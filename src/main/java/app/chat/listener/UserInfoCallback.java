/*
 * Handles a user-info lookup started by ChatAdapter.UserInfoLoader, reaching the activity through
 * that loader's chatAdapter. It shows something only when AppUtils.isActionAllowed approves the
 * activity: a short Toast on code 0, or a fixed failure message through ToastUtils for any other
 * code.
 */
package app.chat.listener;

import android.content.Intent;
import android.widget.Toast;

import app.image2.ToastUtils;
import app.network.util.AppUtils;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

public class UserInfoCallback extends GetUserInfoCallback {
    public final ChatAdapter.UserInfoLoader loader;
    public UserInfoCallback(ChatAdapter.UserInfoLoader userInfoLoader) {
        loader=userInfoLoader;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage, UserInfo result) {
        if(AppUtils.isActionAllowed(ChatAdapter.getActivity(loader.chatAdapter))) {
            Intent intent = new Intent();
            if (responseCode == 0) {
                Toast.makeText(ChatAdapter.getActivity(loader.chatAdapter), "ChatItemController不知道从哪里进来的", Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils.showToast(ChatAdapter.getActivity(loader.chatAdapter), "获取信息失败,稍后重试");
            }
        }
    }
}
