/*
 * Click handler that opens CompanyInvitationActivity from CompanyFragment. It does so only when
 * AppUtils.isActionAllowed accepts the fragment's context; otherwise the click does nothing.
 */
package app.home.callback;

import android.content.Intent;
import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.company.CompanyInvitationActivity;
import com.pelnono.xxrcw.ui.activity.fragment.CompanyFragment;

public class CompanyInvitationClickListener implements View.OnClickListener {
    public final CompanyFragment fragment;
    
    public CompanyInvitationClickListener(CompanyFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(CompanyFragment.getContext(fragment))) {
            // The intent is built on the fragment's host context, while the fragment itself starts
            // it.
            fragment.startActivity(new Intent(CompanyFragment.getHostContext(fragment), CompanyInvitationActivity.class));
        }
    }
}
