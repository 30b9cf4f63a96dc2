/*
 * Gson type token for a BaseBean whose payload is a plain String; it holds the
 * CompanyInvitationActivity given to its constructor.
 */
package app.company.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.CompanyInvitationActivity;

// Captures the generic response type for JSON parsing.
public class StringResultTypeToken extends TypeToken<BaseBean<String>> {
    public final CompanyInvitationActivity activity;

    public StringResultTypeToken(CompanyInvitationActivity activity) {
        this.activity = activity;
    }
}
