package app.company.callback;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.CompanyInvitationDetailActivity;

import java.util.List;

// Captures the generic response type for JSON parsing.
public class InvitationDetailTypeToken extends a_2<BaseBean<List<CollectionEntity.InvitationResumeBean>>> {
    public final CompanyInvitationDetailActivity activity;

    public InvitationDetailTypeToken(CompanyInvitationDetailActivity activity) {
        this.activity = activity;
    }
}
