/*
 * Opens the resume screen for the invitation shown in CompanyInvitationDetailActivity. It builds a
 * PersonalResumeEntity holding only a uid and a name, both taken from the activity's item entity,
 * and passes it as a serializable extra under ExtraKeys.resumeKey.
 */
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
        // No entity or intent is built when AppUtils refuses the action.
        if (!AppUtils.isActionAllowed(CompanyInvitationDetailActivity.contextOf(activity))) {
            return;
        }
        HomeItemEntity.PersonalResumeEntity invitationResume = new HomeItemEntity.PersonalResumeEntity();
        // The uid goes through String.valueOf, so a numeric uid of 42 becomes "42"; the item title
        // becomes the resume name.
        invitationResume.setUid(String.valueOf(CompanyInvitationDetailActivity.itemEntityOf(activity).getUid()));
        invitationResume.setName(CompanyInvitationDetailActivity.itemEntityOf(activity).getItem_title());
        Intent intent = new Intent(CompanyInvitationDetailActivity.contextOf(activity), ResumeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ExtraKeys.resumeKey, invitationResume);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
