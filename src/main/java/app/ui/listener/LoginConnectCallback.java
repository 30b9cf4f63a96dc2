/*
 * Receives the status of a messaging SDK call made at login: status 0 and status 898001 both move
 * on to the main screen, and any other status shows the returned description as a toast.
 */
package app.ui.listener;

import android.widget.Toast;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.xxrcw.ui.activity.LoginActivity;

public class LoginConnectCallback extends BasicCallback {

    public final LoginActivity activity;

    public LoginConnectCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(final int status, String desc) {
        if (status == 898001) {
            LoginActivity.enterMainFromStatic(activity);
        } else if (status == 0) {
            LoginActivity.enterMainFromStatic(activity);
        } else {
            Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
        }
    }
}
