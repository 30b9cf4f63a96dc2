/*
 * First step of changing the linkman telephone. The typed number must be non-empty, a valid mobile
 * format and different from the activity's old number; the first failed check shows a toast and
 * stops. When all checks pass and AppUtils allows the action, the activity sends a verification
 * code.
 */
package app.company.callback;

import android.view.View;
import android.widget.Toast;

import app.network.util.AppUtils;
import app.network.util.StringUtils;

import com.pelnono.xxrcw.ui.activity.company.ModifyLinkTelActivity;

public class ModifyLinkTelSaveListener implements View.OnClickListener {
    public final ModifyLinkTelActivity activity;

    public ModifyLinkTelSaveListener(ModifyLinkTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String newTel = activity.getTargetTelInput().getText().toString().trim();
        if (StringUtils.isEmpty(newTel)) {
            Toast.makeText(activity.getContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtils.isValidMobile(newTel)) {
            Toast.makeText(activity.getContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // getOldTel() is the receiver of equals, so it must not be null here.
        if (activity.getOldTel().equals(newTel)) {
            Toast.makeText(activity.getContext(), "手机号码没有发生变化，无需修改", Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppUtils.isActionAllowed(activity.getContext())) {
            activity.sendVerificationCode();
        }
    }
}
