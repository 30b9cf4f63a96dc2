/*
 * Gson TypeToken for parsing an ErrorEntity response, holding the login activity it belongs to.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.ui.activity.LoginActivity;

public class LoginFailureCallback extends TypeToken<ErrorEntity> {

    public final LoginActivity loginActivity;

    public LoginFailureCallback(LoginActivity activity) {
        loginActivity = activity;
    }
}
