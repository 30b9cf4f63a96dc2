/*
 * A download-completion callback holding a chat adapter; its completion handler takes no action on
 * the code, message or file it receives.
 */
package app.chat.listener;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;

import java.io.File;

public class EmptyDownloadCallback extends DownloadCompletionCallback {
    public final ChatAdapter chatAdapter;
    public EmptyDownloadCallback(ChatAdapter mChatAdapter) {
        chatAdapter=mChatAdapter;
    }

    @Override
    public void onComplete(int responseCode, String responseMessage, File file) {
    }


}
