/*
 * Opens the description editor from the company info screen when AppUtils allows the action.
 * Before starting it, the click subscribes to the description refresh event on LiveEventBus for
 * the activity's lifecycle, so text posted back after a successful save replaces the shown
 * description. The editor receives the uid, the company sign type and the current trimmed
 * description.
 */
package app.company.callback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.constants.ActionConstants;
import app.constants.ServerUrls;
import app.image2.AppPrefs;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.ui.activity.company.CompanyInfoEditActivity;
import com.pelnono.xxrcw.ui.activity.company.ModifyDescriptionActivity;

public class EditDescriptionClickListener implements View.OnClickListener {
    /**
     * The Activity.
     */
    public final CompanyInfoEditActivity activity;

    public EditDescriptionClickListener(CompanyInfoEditActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(CompanyInfoEditActivity.getContext(activity))) {
            // Subscribing before startActivity means the event posted when the editor finishes
            // reaches this screen.
            LiveEventBus
                    .get(ActionConstants.refreshCompanyDescriptionAction, String.class)
                    .observe(activity, s -> {
                        DebugLog.logError("modify", s);
                        CompanyInfoEditActivity.getDescriptionText(activity).setText(s);
                    });
            Intent intent = new Intent(CompanyInfoEditActivity.getContext(activity), ModifyDescriptionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("uid", AppPrefs.getUid());
            bundle.putString("sign", ServerUrls.companySignType);
            bundle.putString("description", CompanyInfoEditActivity.getDescriptionText(activity).getText().toString().trim());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
