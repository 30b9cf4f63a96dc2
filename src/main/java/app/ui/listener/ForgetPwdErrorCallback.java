/*
 * Gson type token describing ErrorEntity; the forgot-password activity reference is stored but not
 * read here.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.ui.activity.ForgetPwdActivity;

public class ForgetPwdErrorCallback extends TypeToken<ErrorEntity> {
    public final ForgetPwdActivity outer;

    public ForgetPwdErrorCallback(ForgetPwdActivity parentRef) {
        outer = parentRef;
    }
}
