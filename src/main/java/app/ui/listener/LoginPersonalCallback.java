/*
 * Gson TypeToken for BaseBean<PersonalLoginEntity>, so a personal login response parses into that
 * generic type; holds the login activity.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.login.PersonalLoginEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.LoginActivity;

public class LoginPersonalCallback extends TypeToken<BaseBean<PersonalLoginEntity>> {

    public final LoginActivity loginActivity;

    public LoginPersonalCallback(LoginActivity activity) {
        loginActivity = activity;
    }
}
