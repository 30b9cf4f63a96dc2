package support.core.app.ui.activity;

import android.view.View;

import app.constants.ActionConstants;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.ui.activity.PolicyActivity;

/**
 * Closes the policy page; while its agree and refuse buttons are shown, posts the answer (false)
 * on the agreement state channel first.
 */
public class RefuseClickListener implements View.OnClickListener {

    public final PolicyActivity activity;

    public RefuseClickListener(PolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PolicyActivity.isShowAgreement(activity)) {
            LiveEventBus.get(ActionConstants.agreementStateAction, Boolean.class)
                    .post(false);
        }
        activity.finish();
    }
}
