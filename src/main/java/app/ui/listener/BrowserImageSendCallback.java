/*
 * Collects the result of each image-content creation in a batch send. Each result fills the
 * activity's messageIds slot at the current send index: the created message's id on success, or -1
 * on failure. It then advances the index.
 */
package app.ui.listener;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;

import com.pelnono.xxrcw.ui.activity.BrowserViewPagerActivity;

/**
 * Image content creation callback
 */
public class BrowserImageSendCallback extends ImageContent.CreateImageContentCallback {

    public final BrowserViewPagerActivity activity;


    public BrowserImageSendCallback(BrowserViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int contentState, String message, ImageContent content) {
        if (contentState == 0) {
            Message msg = activity.getConversation().createSendMessage(content);
            activity.getMessageIds()[activity.getSendIndex()] = msg.getId();
        } else {
            activity.getMessageIds()[activity.getSendIndex()] = -1;
        }
        activity.incrementSendIndex();
        // Once the index reaches the number of image paths, every image in the batch has reported,
        // and handler message 5 is sent.
        if (activity.getSendIndex() >= activity.getImagePaths().size()) {
            activity.getHandler().sendEmptyMessage(5);
        }
    }

}
