/*
 * On the register button, shows a "registering" loading dialog stored on the activity, then
 * submits the form one second later.
 */
package app.ui.listener;

import android.os.Handler;
import android.view.View;

import app.image2.CallUtils;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class RegisterClickListener implements View.OnClickListener {

    public final PersonalRegistActivity activity;

    public RegisterClickListener(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog = CallUtils.createLoadingDialog(PersonalRegistActivity.getContext(activity),
                "正在注册……");
        activity.progressDialog.show();
        // The no-argument Handler posts to the current thread's looper, here the UI thread running
        // onClick, so commitFor runs there after 1000 ms.
        new Handler().postDelayed(() -> PersonalRegistActivity.commitFor(activity), 1000);
    }
}
