/*
 * Handles a job-menu click in a chat by first closing the activity's job menu and then asking for
 * confirmation in an alert dialog. The dialog's confirm button runs ApplyJobClickListener and its
 * cancel button runs CancelClickListener, and both are given this listener so they can read the
 * same job and activity.
 */
package app.ui.listener;

import android.view.View;

import app.dialog.AlertDialogBuilder;

import com.pelnono.xxrcw.entity.respentity.JobEntity;
import com.pelnono.xxrcw.ui.activity.ChatActivity;

public class ChatApplyClickListener implements View.OnClickListener {
    public final ChatActivity activity;
    public final JobEntity job;

    public ChatApplyClickListener(ChatActivity activity, JobEntity job) {
        this.activity = activity;
        this.job = job;
    }

    @Override
    public void onClick(View v) {
        ChatActivity.getJobMenu(activity).dismiss();
        AlertDialogBuilder dialog = new AlertDialogBuilder(ChatActivity.getActivity(activity));
        dialog.builder();
        dialog.setTitle("系统提示");
        dialog.setMsg("您确定要申请面试这个职位吗？");
        dialog.setPositiveButton("确定申请", new ApplyJobClickListener(this));
        dialog.setNegativeButton("还没想好", new CancelClickListener(this));
        dialog.show();
    }
}
