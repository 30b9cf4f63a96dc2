/*
 * Gson type token for a BaseBean wrapping a CheckCodeEntity; getType on an instance gives the
 * generic parse type, and the activity reference is only stored.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.regist.CheckCodeEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ForgetPwdActivity;

public class ForgetPwdCheckCodeCallback extends TypeToken<BaseBean<CheckCodeEntity>> {
    public final ForgetPwdActivity outer;

    public ForgetPwdCheckCodeCallback(ForgetPwdActivity parentRef) {
        outer = parentRef;
    }
}
