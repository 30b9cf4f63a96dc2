package app.company.callback;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.regist.CheckCodeEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.ModifyLinkTelActivity;

// Captures the generic response type for JSON parsing.
public class CheckCodeTypeToken extends a_2<BaseBean<CheckCodeEntity>> {
    public final ModifyLinkTelActivity activity;

    public CheckCodeTypeToken(ModifyLinkTelActivity activity) {
        this.activity = activity;
    }
}
