/*
 * Opens the company screen for the interview shown in a PersonalInterviewDetailActivity when the
 * bound view is clicked. onClick asks AppUtils whether the action is allowed, builds a
 * CompanyEntity from the activity's current interview entity, logs its values, and starts
 * CompanyActivity with that entity in a Bundle. The activity must already hold an interview entity
 * when the click arrives, because every field is read from it.
 */
package app.personal.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.constants.ExtraKeys;
import app.network.util.AppUtils;
import app.network.util.DebugLog;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.ui.activity.CompanyActivity;
import com.pelnono.xxrcw.ui.activity.personal.PersonalInterviewDetailActivity;

public class InterviewDetailCompanyClickListener implements View.OnClickListener {
    private final PersonalInterviewDetailActivity activity;

    public InterviewDetailCompanyClickListener(PersonalInterviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When isActionAllowed returns false the click does nothing at all.
        if (AppUtils.isActionAllowed(activity.getContext())) {
            GeneralEntity.CompanyEntity companyEntity = new GeneralEntity.CompanyEntity();
            companyEntity.setCname(activity.getInterviewEntity().getItem_title());
            companyEntity.setCid(String.valueOf(activity.getInterviewEntity().getCid()));
            // The upper-activity marker is set to the collection key constant, the same value
            // logged below.
            companyEntity.setUpperActivity(ExtraKeys.collectionActivityKey);
            DebugLog.logError("personal", activity.getInterviewEntity().getItem_title());
            DebugLog.logError("personal", String.valueOf(activity.getInterviewEntity().getCid()));
            DebugLog.logError("personal", ExtraKeys.collectionActivityKey);
            Intent intent = new Intent(activity.getContext(), CompanyActivity.class);
            Bundle bundle = new Bundle();
            // putSerializable only accepts Serializable values, so CompanyEntity travels as a
            // serialized copy under companyKey.
            bundle.putSerializable(ExtraKeys.companyKey, companyEntity);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
