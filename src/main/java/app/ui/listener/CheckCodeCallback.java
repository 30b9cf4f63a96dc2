package app.ui.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.regist.CheckCodeEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.LoginActivity;

public class CheckCodeCallback extends a_2<BaseBean<CheckCodeEntity>> {

    public final LoginActivity loginActivity;

    public CheckCodeCallback(LoginActivity activity) {
        loginActivity = activity;
    }
}
