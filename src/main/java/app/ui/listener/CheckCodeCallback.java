/*
 * Gson TypeToken that captures the generic type BaseBean<CheckCodeEntity> so a check code response
 * parses into it, holding the login activity.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.regist.CheckCodeEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.LoginActivity;

public class CheckCodeCallback extends TypeToken<BaseBean<CheckCodeEntity>> {

    public final LoginActivity loginActivity;

    public CheckCodeCallback(LoginActivity activity) {
        loginActivity = activity;
    }
}
