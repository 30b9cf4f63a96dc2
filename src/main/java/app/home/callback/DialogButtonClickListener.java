/*
 * Handles the two buttons of the dialog created by CompanyDialogClickListener, reaching the
 * fragment and its stored dialog through that listener.
 */
package app.home.callback;

import android.view.View;

import app.session.ActivityStack;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.MainActivity;

public class DialogButtonClickListener implements View.OnClickListener {
    public final CompanyDialogClickListener companyDialogClickListener;

    public DialogButtonClickListener(CompanyDialogClickListener companyDialogClickListener) {
        this.companyDialogClickListener = companyDialogClickListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view id other than the two cases below do nothing.
        switch (v.getId()) {
            case R.id.jmui_cancel_btn:
                companyDialogClickListener.fragment.getDialog().cancel();
                break;
            case R.id.xxrc_header_commit_btn:
                // The confirm path logs out and cancels notifications, then finishes the host
                // activity and asks ActivityStack to finish MainActivity instances.
                companyDialogClickListener.fragment.logout();
                companyDialogClickListener.fragment.cancelNotifications();
                companyDialogClickListener.fragment.getActivity().finish();
                ActivityStack.getManager().finishActivitiesOfClass(MainActivity.class);
                // The dialog is cancelled last, after finish() has been requested, still using the
                // fragment's stored reference.
                companyDialogClickListener.fragment.getDialog().cancel();
                break;
        }
    }
}
