/*
 * Gson type token for a BaseBean whose payload is a plain List of InvitationResumeBean, without
 * the CollectionEntity wrapper used by InvitationListTypeToken; it keeps the
 * CompanyInvitationDetailActivity passed in.
 */
package app.company.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.CompanyInvitationDetailActivity;

import java.util.List;

// Captures the generic response type for JSON parsing.
public class InvitationDetailTypeToken extends TypeToken<BaseBean<List<CollectionEntity.InvitationResumeBean>>> {
    public final CompanyInvitationDetailActivity activity;

    public InvitationDetailTypeToken(CompanyInvitationDetailActivity activity) {
        this.activity = activity;
    }
}
