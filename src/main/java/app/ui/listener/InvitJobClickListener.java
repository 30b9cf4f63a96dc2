package app.ui.listener;

import android.view.View;

import app.dialog.ListDialog;

import com.pelnono.xxrcw.ui.activity.InvitActivity;

public class InvitJobClickListener implements View.OnClickListener {
    final InvitActivity host;

    public InvitJobClickListener(InvitActivity host) {
        this.host = host;
    }


    /**
     * Opens a list of the host's job names. Picking one copies its id, name, contact, phone and
     * address into host.regist, and each label is then set from regist so it shows what regist
     * holds.
     */
    @Override
    public void onClick(View v) {
        ListDialog dialog = new ListDialog(host.context);
        dialog.builder();
        dialog.setTitle("请选择您要邀请的职位");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setData(host.jobNames);
        dialog.setListener(item -> {
            host.regist.setInvitJobid(item.getValString());
            host.regist.setInvitJobName(item.getKey());
            host.tv_invit_jobname.setText(host.regist.getInvitJobName());
            host.regist.setLinkman(item.getLinkman());
            host.tv_invit_link.setText(host.regist.getLinkman());
            host.regist.setLinktel(item.getLinktel());
            host.tv_invit_call.setText(host.regist.getLinktel());
            host.regist.setAddress(item.getLinkaddr());
            host.tv_invit_address.setText(host.regist.getAddress());
        });
        dialog.show();
    }
}
