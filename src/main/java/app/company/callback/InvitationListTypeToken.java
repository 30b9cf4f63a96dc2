package app.company.callback;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.CompanyInvitationActivity;

import java.util.List;

// Captures the generic response type for JSON parsing.
public class InvitationListTypeToken extends a_2<BaseBean<CollectionEntity<List<CollectionEntity.InvitationResumeBean>>>> {
    public final CompanyInvitationActivity activity;

    public InvitationListTypeToken(CompanyInvitationActivity activity) {
        this.activity = activity;
    }
}
