/*
 * Handles the tap that invites the shown applicant to an interview. It first checks
 * AppUtils.isActionAllowed, then fills one InvitMsgeEntity and passes it to InvitActivity as a
 * serializable extra. The applicant side comes from the detail activity's current item and user
 * id; the inviting company side comes from AppPrefs.
 */
package app.company.callback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.constants.ExtraKeys;
import app.image2.AppPrefs;
import app.network.util.AppUtils;
import app.network.util.StringUtils;

import com.pelnono.xxrcw.entity.InvitMsgeEntity;
import com.pelnono.xxrcw.ui.activity.InvitActivity;
import com.pelnono.xxrcw.ui.activity.company.ReceivedResumeDetailActivity;

// 邀请面试点击监听器
public class InvitClickListener implements View.OnClickListener {
    // 外部类引用
    final ReceivedResumeDetailActivity activity;

    public InvitClickListener(ReceivedResumeDetailActivity receivedResumeDetailActivity) {
        this.activity = receivedResumeDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when the action is not allowed, so no intent is built or started.
        if (AppUtils.isActionAllowed(activity.getContext())) {
            Intent intent = new Intent(activity.getContext(), InvitActivity.class);
            Bundle bundle = new Bundle();
            InvitMsgeEntity invitMsgeEntity = new InvitMsgeEntity();
            invitMsgeEntity.setUplevelActivity(ExtraKeys.invitDetailFlag);//上级进入类型
            invitMsgeEntity.setInvitObjNickname(activity.itemEntity().getItem_title());//被面试者昵称
            // The applicant's JID is derived from the same numeric user id that goes to
            // setInvitObjUid, so both identify the same person.
            invitMsgeEntity.setInvitObjJid(StringUtils.uidToJid(String.valueOf(activity.getUserId())));//被面试者JID
            invitMsgeEntity.setInvitObjUid(String.valueOf(activity.getUserId()));
            invitMsgeEntity.setInvitPartyJid(AppPrefs.getJid());//邀请方JID
            invitMsgeEntity.setInvitPartyNickname(AppPrefs.getNickname());//邀请方昵称
            invitMsgeEntity.setInvitPartyUid(AppPrefs.getUid());//邀请方UID
            invitMsgeEntity.setInvitJobName(activity.itemEntity().getJobname());//面试的岗位名称
            invitMsgeEntity.setInvitJobid(String.valueOf(activity.itemEntity().getJobid()));//面试岗位ID
            invitMsgeEntity.setId(String.valueOf(activity.itemEntity().getItem_id()));
            // The salary is read from the activity field as it stands at tap time, so it must be
            // filled before the button is usable.
            invitMsgeEntity.setInvitJobSalary(activity.salaryRange);//岗位薪酬
            invitMsgeEntity.setLinkman(AppPrefs.getCompanyLinkMan());//联系人
            invitMsgeEntity.setLinktel(AppPrefs.getCompanyLineMail());//电话
            invitMsgeEntity.setAddress(AppPrefs.getCompanyLinkAddress());//地址
            invitMsgeEntity.setRemark(AppPrefs.getCompanyRemark());
            // The entity is sent under ExtraKeys.serializableKey; InvitActivity has to read it
            // back with that key.
            bundle.putSerializable(ExtraKeys.serializableKey, invitMsgeEntity);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
