/*
 * Gson type token for a BaseBean whose payload is a CollectionEntity wrapping a List of
 * InvitationResumeBean; it holds the CompanyInvitationActivity given to the constructor.
 */
package app.company.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.CompanyInvitationActivity;

import java.util.List;

// Captures the generic response type for JSON parsing.
public class InvitationListTypeToken extends TypeToken<BaseBean<CollectionEntity<List<CollectionEntity.InvitationResumeBean>>>> {
    public final CompanyInvitationActivity activity;

    public InvitationListTypeToken(CompanyInvitationActivity activity) {
        this.activity = activity;
    }
}
