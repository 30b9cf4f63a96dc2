/*
 * Opens the company page for the applied job shown in the detail screen. On click it copies the
 * company name, taken from the item's title, and the company id into a new CompanyEntity. It marks
 * the collection screen as the one it came from and passes the entity to CompanyActivity as a
 * serializable extra.
 */
package app.personal.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.constants.ExtraKeys;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.ui.activity.CompanyActivity;
import com.pelnono.xxrcw.ui.activity.personal.ApplyJobsDetailActivity;

public class ApplyJobsDetailCompanyClickListener implements View.OnClickListener {
    ApplyJobsDetailActivity applyJobsDetailActivity;

    public ApplyJobsDetailCompanyClickListener(ApplyJobsDetailActivity applyJobsDetailActivity){
        this.applyJobsDetailActivity = applyJobsDetailActivity;
    }

    @Override
    public void onClick(View v) {
        GeneralEntity.CompanyEntity companyEntity = new GeneralEntity.CompanyEntity();
        companyEntity.setCname(ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).getItem_title());
        // The id is stored as text, so a numeric cid of 42 becomes "42".
        companyEntity.setCid(String.valueOf(ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).getCid()));
        companyEntity.setUpperActivity(ExtraKeys.collectionActivityKey);
        Intent intent = new Intent(ApplyJobsDetailActivity.getActivityContext(applyJobsDetailActivity), CompanyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ExtraKeys.companyKey, companyEntity);
        intent.putExtras(bundle);
        applyJobsDetailActivity.startActivity(intent);
    }
}
