package app.ui.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.ui.activity.LoginActivity;

public class LoginErrorCallback extends a_2<ErrorEntity> {

    public final LoginActivity loginActivity;

    public LoginErrorCallback(LoginActivity activity) {
        loginActivity = activity;
    }
}
