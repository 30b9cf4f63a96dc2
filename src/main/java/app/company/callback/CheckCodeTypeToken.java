/*
 * Gson type token for a BaseBean carrying a CheckCodeEntity; it also holds the
 * ModifyLinkTelActivity it was built for, and getType() yields the full parameterized type.
 */
package app.company.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.regist.CheckCodeEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.ModifyLinkTelActivity;

// Captures the generic response type for JSON parsing.
public class CheckCodeTypeToken extends TypeToken<BaseBean<CheckCodeEntity>> {
    public final ModifyLinkTelActivity activity;

    public CheckCodeTypeToken(ModifyLinkTelActivity activity) {
        this.activity = activity;
    }
}
