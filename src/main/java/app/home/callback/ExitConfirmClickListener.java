/*
 * Handles the two buttons of PersonalFragment's exit dialog, chosen by view id. Confirm logs out,
 * cancels notifications, finishes the host activity, asks ActivityStack to finish MainActivity
 * instances, then cancels the dialog. Cancel only closes the dialog.
 */
package app.home.callback;

import android.view.View;

import app.session.ActivityStack;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.MainActivity;
import com.pelnono.xxrcw.ui.activity.fragment.PersonalFragment;

public class ExitConfirmClickListener implements View.OnClickListener {
    public final PersonalFragment fragment;
    
    public ExitConfirmClickListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // A click from any other view id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.xxrc_header_commit_btn:
                fragment.logout();
                fragment.cancelNotifications();
                fragment.getActivity().finish();
                ActivityStack.getManager().finishActivitiesOfClass(MainActivity.class);
                PersonalFragment.getDialog(fragment).cancel();
                break;
                
            case R.id.jmui_cancel_btn:
                PersonalFragment.getDialog(fragment).cancel();
                break;
        }
    }
}
