/*
 * Lifecycle Observer that fills the login form from a registration result and logs in right away:
 * phone mode starts a check with the phone number, otherwise the username, an MD5 of the password
 * and the company flag are sent.
 */
package app.ui.listener;

import android.arch.lifecycle.Observer;

import app.network.util.Md5Utils;

import com.pelnono.xxrcw.entity.liveevent.RegistEntity;
import com.pelnono.xxrcw.ui.activity.LoginActivity;

public class RegistEntityObserver implements Observer<RegistEntity> {

    public final LoginActivity loginActivity;

    public RegistEntityObserver(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onChanged(RegistEntity registEntity) {
        LoginActivity.getUsernameInput(loginActivity).setText(registEntity.getUsername());
        LoginActivity.getPasswordInput(loginActivity).setText(registEntity.getPassword());
        if (LoginActivity.isPhoneLoginOf(loginActivity)) {
            LoginActivity.checkLoginRequestStatic(loginActivity, registEntity.getTel());
        } else {
            // The password is hashed just for this request; the input field keeps the plain text
            // set above.
            LoginActivity.loginStatic(loginActivity, registEntity.getUsername(), Md5Utils.toMd5(registEntity.getPassword()), LoginActivity.isCompanyOf(loginActivity));
        }
    }
}
