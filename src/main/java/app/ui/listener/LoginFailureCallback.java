package app.ui.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.ui.activity.LoginActivity;

public class LoginFailureCallback extends a_2<ErrorEntity> {

    public final LoginActivity loginActivity;

    public LoginFailureCallback(LoginActivity activity) {
        loginActivity = activity;
    }
}
