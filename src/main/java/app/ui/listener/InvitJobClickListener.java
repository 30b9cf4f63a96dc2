/*
 * Opens a cancelable list dialog of the host's joblist for choosing which job an invitation is
 * for. On a pick, the item's job id, name, linkman, phone and address are copied into invitEntity.
 * Each visible field is then set from invitEntity, so the form always matches the entity.
 */
package app.ui.listener;

import android.view.View;

import app.dialog.ListDialog;

import com.pelnono.xxrcw.ui.activity.InvitActivity;

public class InvitJobClickListener implements View.OnClickListener {
    final InvitActivity host;

    public InvitJobClickListener(InvitActivity host) {
        this.host = host;
    }


    @Override
    public void onClick(View v) {
        // A new dialog is built on each click, so it lists joblist as it is at that moment.
        ListDialog dialog = new ListDialog(host.context);
        dialog.builder();
        dialog.setTitle("请选择您要邀请的职位");
        dialog.setCancelable(true);
        // Touching outside the dialog closes it without a pick, leaving invitEntity unchanged.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setData(host.joblist);
        dialog.setListener(item -> {
            host.invitEntity.setInvitJobid(item.getValString());
            host.invitEntity.setInvitJobName(item.getKey());
            host.jobNameText.setText(host.invitEntity.getInvitJobName());
            host.invitEntity.setLinkman(item.getLinkman());
            host.linkmanEdit.setText(host.invitEntity.getLinkman());
            host.invitEntity.setLinktel(item.getLinktel());
            host.linkTelEdit.setText(host.invitEntity.getLinktel());
            host.invitEntity.setAddress(item.getLinkaddr());
            host.addressEdit.setText(host.invitEntity.getAddress());
        });
        dialog.show();
    }
}
