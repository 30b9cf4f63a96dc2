package app.company.callback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.network.util.AppUtils;
import app.constants.ExtraKeys;

import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.ui.activity.ResumeActivity;
import com.pelnono.xxrcw.ui.activity.company.CompanyInvitationDetailActivity;

public class InvitationResumeClickListener implements View.OnClickListener {
    public final CompanyInvitationDetailActivity activity;

    public InvitationResumeClickListener(CompanyInvitationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isActionAllowed(activity.getContext())) {
            return;
        }
        HomeItemEntity.PersonalResumeEntity invitationResume = new HomeItemEntity.PersonalResumeEntity();
        invitationResume.setUid(String.valueOf(activity.getItemEntity().getUid()));
        invitationResume.setName(activity.getItemEntity().getItem_title());
        Intent intent = new Intent(activity.getHostContext(), ResumeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ExtraKeys.resumeKey, invitationResume);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
