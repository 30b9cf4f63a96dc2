/*
 * Reports how a job-application message send ended. On status 0 it shows a success toast and, if
 * the parent asked for it, posts the sent message to the LiveEventBus channel. Any other status
 * gets a failure toast.
 */
package app.chat.util;

import android.widget.Toast;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import app.constants.ActionConstants;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class ApplyResultCallback extends BasicCallback {
    
    public ApplyResultCallback(ApplyMessageCallback parent, Message message) {
        this.parent = parent;
        this.message = message;
    }
    
    @Override
    public void gotResult(int status, String desc) {
        if (status == 0) {
            Toast.makeText(parent.context, "申请成功", Toast.LENGTH_SHORT).show();
            // Only when the parent callback was built with broadcastOnSuccess true do observers of
            // this channel receive the sent Message.
            if (parent.broadcastOnSuccess)
                LiveEventBus
                        .get(ActionConstants.addInvitationInvitViewAction, Message.class)
                        .post(message);
        } else {
            Toast.makeText(parent.context, "申请失败", Toast.LENGTH_SHORT).show();
        }
    }
    
    public final ApplyMessageCallback parent;
    public final Message message;
}
