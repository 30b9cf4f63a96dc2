/*
 * Starts an interview invitation from ResumeActivity. When the action is permitted and the stored
 * user type is above 1, it fills an InvitMsgeEntity with the viewed person as invitee, the
 * logged-in account from AppPrefs as inviter, and the stored company contact details. It then
 * opens InvitActivity with that entity as a serializable extra. Lower types only get a toast
 * saying the company is not yet a VIP member.
 */
package app.ui.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.constants.ExtraKeys;
import app.image2.AppPrefs;
import app.network.util.AppUtils;
import app.network.util.StringUtils;

import com.pelnono.xxrcw.entity.InvitMsgeEntity;
import com.pelnono.xxrcw.ui.activity.InvitActivity;
import com.pelnono.xxrcw.ui.activity.ResumeActivity;

public class ResumeInviteClickListener implements View.OnClickListener {
    public final ResumeActivity outer;

    public ResumeInviteClickListener(ResumeActivity activityParam) {
        this.outer = activityParam;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isActionAllowed(ResumeActivity.getContext(outer))) {
            int type = AppPrefs.getUserType();

            // Only VIP companies may send interview invitations
            if (type > 1) {
                Intent go = new Intent(ResumeActivity.getContext(outer), InvitActivity.class);

                Bundle bundle = new Bundle();
                InvitMsgeEntity entity = new InvitMsgeEntity();

                // The chat flag is used when isSelfView is true; otherwise the resume preview key
                // is used.
                entity.setUplevelActivity(ResumeActivity.isSelfView(outer) ? ExtraKeys.chatActivityFlag : ExtraKeys.resumePreviewActivityKey);

                entity.setInvitObjNickname(ResumeActivity.getPersonName(outer));
                // The invitee jid is derived from the uid by StringUtils, not read from stored
                // data.
                entity.setInvitObjJid(StringUtils.uidToJid(ResumeActivity.getUid(outer)));
                entity.setInvitObjUid(ResumeActivity.getUid(outer));

                entity.setInvitPartyJid(AppPrefs.getJid());
                entity.setInvitPartyNickname(AppPrefs.getNickname());
                entity.setInvitPartyUid(AppPrefs.getUid());

                entity.setLinkman(AppPrefs.getCompanyLinkMan());
                entity.setLinktel(AppPrefs.getCompanyLineMail());
                entity.setAddress(AppPrefs.getCompanyLinkAddress());
                entity.setRemark(AppPrefs.getCompanyRemark());

                bundle.putSerializable(ExtraKeys.serializableKey, entity);
                go.putExtras(bundle);

                outer.startActivity(go);
            } else {
                Toast.makeText(ResumeActivity.getContext(outer), "你的企业还不是VIP会员，暂时不能邀请面试！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
