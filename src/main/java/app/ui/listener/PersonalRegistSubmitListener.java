/*
 * Submit handler for personal registration. When AppUtils.isActionAllowed passes for the host's
 * context it calls host.submitInputContent, and otherwise the click does nothing.
 */
package app.ui.listener;

import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistSubmitListener implements View.OnClickListener {
    final PersonalRegistActivity host;

    public PersonalRegistSubmitListener(PersonalRegistActivity host) {
        this.host = host;
    }


    @Override
    public void onClick(final View v) {
        if (AppUtils.isActionAllowed(host.mContext))
            host.submitInputContent();
    }
}
