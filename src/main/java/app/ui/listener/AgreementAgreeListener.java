/*
 * Handles the agree button on the agreement screen. When the activity reports its buttons as
 * shown, it posts true on the agreement-state bus channel. In every case it then finishes the
 * activity.
 */
package app.ui.listener;

import android.view.View;

import app.constants.ActionConstants;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.ui.activity.AgreementActivity;

public class AgreementAgreeListener implements View.OnClickListener {
    private final AgreementActivity activity;

    public AgreementAgreeListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AgreementActivity.getShowButtons(activity)) {
            LiveEventBus.get(ActionConstants.agreementStateAction, Boolean.class)
                    .post(true);
        }
        activity.finish();
    }
}
