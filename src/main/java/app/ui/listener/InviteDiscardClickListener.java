/*
 * Asks for confirmation before abandoning an invitation. The alert dialog's confirm button gets an
 * ActivityCloseClickListener and its cancel button an EmptyClickListener, each built with this
 * listener.
 */
package app.ui.listener;

import android.view.View;

import app.dialog.AlertDialogBuilder;

import com.pelnono.xxrcw.ui.activity.InvitActivity;

public class InviteDiscardClickListener implements View.OnClickListener {
    public final InvitActivity activity;

    public InviteDiscardClickListener(InvitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(InvitActivity.getContext(activity));
        dialog.builder();
        dialog.setTitle("系统提示");
        dialog.setMsg("您确定要放弃邀请吗");
        dialog.setPositiveButton("确定", new ActivityCloseClickListener(this));
        dialog.setNegativeButton("取消", new EmptyClickListener(this));
        dialog.show();
    }
}
