/*
 * Connects the image picker to chat sending: each selected file is turned into image content
 * asynchronously, and ChatImageSendCallbackInner then sends it through this activity's
 * conversation.
 */
package app.ui.listener;

import app.picker.image.select.ImageSelector;

import cn.jpush.im.android.api.content.ImageContent;

import com.pelnono.xxrcw.ui.activity.ChatActivity;

import java.io.File;

public class ChatImageSelectListener implements ImageSelector.OnImageSelectedListener {
    public final ChatActivity outer;

    public ChatImageSelectListener(ChatActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onImageSelected(File file, boolean isOriginalChecked) {
        ImageContent.createImageContentAsync(file, new ChatImageSendCallbackInner(this));
    }
}
