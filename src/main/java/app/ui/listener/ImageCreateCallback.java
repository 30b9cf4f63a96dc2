/*
 * Handles the result of building an image message for one picture in a batch send from the image
 * browser. Each result fills the message-id slot at the activity's current index and then advances
 * that index. Once the index reaches the image list size, it signals the activity's handler.
 */
package app.ui.listener;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;

import com.pelnono.xxrcw.ui.activity.BrowserViewPagerActivity;

public class ImageCreateCallback extends ImageContent.CreateImageContentCallback {

    private final BrowserViewPagerActivity activity;
    private final boolean originalPicture;

    public ImageCreateCallback(BrowserViewPagerActivity activity, boolean originalPicture) {
        this.activity = activity;
        this.originalPicture = originalPicture;
    }

    @Override
    public void gotResult(int responseCode, String desc, ImageContent content) {
        // Response code 0 means the content was created. Any other code stores -1 in the slot, so
        // the batch still advances past that image.
        if (responseCode == 0) {
            if (originalPicture) {
                content.setBooleanExtra("originalPicture", true);
            }
            Message msg = BrowserViewPagerActivity.getConversation(activity).createSendMessage(content);
            BrowserViewPagerActivity.getMessageIds(activity)[BrowserViewPagerActivity.getCurrentIndex(activity)] = msg.getId();
        } else {
            BrowserViewPagerActivity.getMessageIds(activity)[BrowserViewPagerActivity.getCurrentIndex(activity)] = -1;
        }
        BrowserViewPagerActivity.advanceIndex(activity);

        // Message 5 is sent only after the last image's result. For example, with 3 images, the
        // third result moves the index to 3, which equals the list size.
        if (BrowserViewPagerActivity.getCurrentIndex(activity) >= BrowserViewPagerActivity.getImageList(activity).size()) {
            BrowserViewPagerActivity.getHandler(activity).sendEmptyMessage(5);
        }
    }
}
