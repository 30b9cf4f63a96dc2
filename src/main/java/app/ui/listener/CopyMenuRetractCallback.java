/*
 * Receives the outcome of a retract started from the copy/retract/delete message menu: code 855001
 * shows a toast that the message was sent too long ago, code 0 redraws the message in the chat
 * adapter, and other codes are ignored.
 */
package app.ui.listener;

import android.widget.Toast;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.xxrcw.ui.activity.ChatActivity;

public class CopyMenuRetractCallback extends BasicCallback {

    public final MessageMenuCallback menuCallback;

    public CopyMenuRetractCallback(MessageMenuCallback cb) {
        this.menuCallback = cb;
    }

    @Override
    public void gotResult(int i, String s) {
        if (i == 855001) {
            Toast.makeText(menuCallback.itemListener.activity, "发送时间过长，不能撤回", 0).show();
        } else if (i == 0) {
            ChatActivity.getChatAdapter(menuCallback.itemListener.activity).updateMessage(menuCallback.message);
        }
    }

}
