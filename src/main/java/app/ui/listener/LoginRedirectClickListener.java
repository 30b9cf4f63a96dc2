/*
 * Sends the user from registration to the login screen when the tap passes
 * AppUtils.isActionAllowed.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.LoginActivity;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class LoginRedirectClickListener implements View.OnClickListener {

    public final PersonalRegistActivity activity;

    public LoginRedirectClickListener(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(PersonalRegistActivity.getContext(activity))) {
            Intent intent = new Intent(PersonalRegistActivity.getContext(activity), LoginActivity.class);
            // Finishing the registration activity after starting login removes it from the back
            // stack, so Back from login does not return to the form.
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
