/*
 * Handles the result of a messaging login for the given account. On code 0 it stores the account
 * name and avatar path in the profile store, and it makes sure a local user row exists for the
 * logged-in user name and app key. On failure it either hands off to the activity's
 * unregistered-user step or shows a toast with the server message.
 */
package app.ui.listener;

import app.image2.ProfileStore;
import app.image2.ToastUtils;
import app.network.util.DebugLog;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.pelnono.xxrcw.db.entity.UserEntry;
import com.pelnono.xxrcw.ui.activity.LoginActivity;

import java.io.File;

public class LoginJpushCallback extends BasicCallback {
    private final LoginActivity activity;
    private final String account;

    public LoginJpushCallback(LoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void gotResult(int responseCode, String responseMsg) {
        // Every result is logged before branching, success included.
        DebugLog.logError("jpush", "code:" + responseCode + "\tmsg:" + responseMsg);
        if (responseCode == 0) {

            // 保存用户名
            ProfileStore.saveUserName(account);

            // 获取用户信息
            UserInfo userInfo = JMessageClient.getMyInfo();
            File file = userInfo.getAvatarFile();

            // 保存用户头像
            if (file != null) {
                ProfileStore.saveAvatarPath(file.getAbsolutePath());
            } else {
                // With no avatar file, null is still written, so the stored path is overwritten
                // rather than left from an earlier value.
                ProfileStore.saveAvatarPath(null);
            }

            // 记录登录用户信息
            String userName = userInfo.getUserName();
            String appKey = userInfo.getAppKey();

            // 保存用户数据
            UserEntry user = UserEntry.getUser(userName, appKey);
            // Looking up by user name and app key means a new row is created and saved only when
            // none exists for that pair, so repeated logins do not add duplicates.
            if (user == null) {
                user = new UserEntry(userName, appKey);
                user.save();
            }
        } else {
            if (801003 == responseCode) {
                // 用户未注册
                LoginActivity.handleUserNotRegistered(activity);

            } else {
                // Any other nonzero code shows a failure toast with the server's message appended.
                ToastUtils.show(LoginActivity.getContext(activity), "登录失败" + responseMsg);
            }
        }
    }
}
