/*
 * Opens the applicant's resume from the received-resume detail screen. When the action is allowed,
 * it builds a minimal PersonalResumeEntity with only uid and name taken from the current item. It
 * passes that entity to ResumeActivity together with a flag naming this screen as the caller.
 */
package app.company.callback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.constants.ExtraKeys;
import app.network.util.AppUtils;

import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.ui.activity.ResumeActivity;
import com.pelnono.xxrcw.ui.activity.company.ReceivedResumeDetailActivity;

// 查看简历点击监听器
public class ResumeViewClickListener implements View.OnClickListener {
    // 外部类引用
    final ReceivedResumeDetailActivity activity;


    public ResumeViewClickListener(ReceivedResumeDetailActivity receivedResumeDetailActivity) {
        this.activity = receivedResumeDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isActionAllowed(activity.getContext())) {
            // Only uid and name are set; any other resume fields must be loaded by ResumeActivity.
            HomeItemEntity.PersonalResumeEntity resumeEntity = new HomeItemEntity.PersonalResumeEntity();
            resumeEntity.setUid(String.valueOf(activity.itemEntity().getUid()));
            resumeEntity.setName(activity.itemEntity().getItem_title());
            Intent intent = new Intent(activity.getContext(), ResumeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.resumeKey, resumeEntity);
            // The recResumeDetailFlag value under flagSerializableKey tells ResumeActivity that it
            // was opened from the received-resume detail.
            bundle.putString(ExtraKeys.flagSerializableKey, ExtraKeys.recResumeDetailFlag);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

}
