package app.ui.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.login.PersonalLoginEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.LoginActivity;

public class LoginResultCallback extends a_2<BaseBean<PersonalLoginEntity>> {

    public final LoginActivity loginActivity;

    public LoginResultCallback(LoginActivity activity) {
        loginActivity = activity;
    }
}
