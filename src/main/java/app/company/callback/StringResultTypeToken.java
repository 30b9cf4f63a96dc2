package app.company.callback;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.CompanyInvitationActivity;

// Captures the generic response type for JSON parsing.
public class StringResultTypeToken extends a_2<BaseBean<String>> {
    public final CompanyInvitationActivity activity;

    public StringResultTypeToken(CompanyInvitationActivity activity) {
        this.activity = activity;
    }
}
