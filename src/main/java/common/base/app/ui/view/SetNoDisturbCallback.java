/*
 * Closes the progress dialog and shows a toast with the outcome; on a non-zero status it also
 * turns the switch back to the state it had before the request.
 */
package common.base.app.ui.view;

import android.app.Dialog;
import android.widget.Toast;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.xxrcw.ui.view.MeView;

/**
 * Result of switching the global no-disturb: on failure the switch goes back to its old state.
 */
public class SetNoDisturbCallback extends BasicCallback {

    public final MeView meView;
    public final Dialog dialog;
    /**
     * The state the switch was set to for this request; on failure the switch is set to its
     * opposite.
     */
    public final boolean checkState;

    public SetNoDisturbCallback(MeView meView, Dialog dialog, boolean checkState) {
        this.meView = meView;
        this.dialog = dialog;
        this.checkState = checkState;
    }

    @Override
    public void gotResult(int status, String desc) {
        dialog.dismiss();
        if (status == 0) {
            Toast.makeText(meView.mContext, "设置成功", Toast.LENGTH_SHORT).show();
        } else {
            meView.noDisturbSwitch.setChecked(!checkState);
            Toast.makeText(meView.mContext, "设置失败", Toast.LENGTH_SHORT).show();
        }
    }
}
