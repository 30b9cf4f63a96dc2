/*
 * Closes the optional progress dialog and, when the call succeeded, turns the switch on for value
 * 1 and off for anything else, null included.
 */
package common.base.app.ui.view;

import android.app.Dialog;

import cn.jpush.im.android.api.callback.IntegerCallback;

import com.pelnono.xxrcw.ui.view.MeView;

/**
 * Shows the global no-disturb state (1 on, 0 off) on the switch of the "me" page.
 */
public class GetNoDisturbCallback extends IntegerCallback {

    public final MeView meView;
    public final Dialog dialog;

    public GetNoDisturbCallback(MeView meView, Dialog dialog) {
        this.meView = meView;
        this.dialog = dialog;
    }

    @Override
    public void gotResult(int status, String desc, Integer value) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // On a non-zero status the switch keeps its current state.
        if (status == 0) {
            meView.noDisturbSwitch.setChecked(value != null && value == 1);
        }
    }
}
