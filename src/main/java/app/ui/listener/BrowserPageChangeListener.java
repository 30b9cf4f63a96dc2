/*
 * Reacts to paging in the picture browser. Scrolling keeps the activity's current index and select
 * checkbox in step with the selection map. Selecting a page does one of two things. For
 * conversation images it resolves the page's chat message and decides whether its image is shown,
 * loaded or downloaded. For plain path browsing it updates the page counter.
 */
package app.ui.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Message;

import com.pelnono.xxrcw.ui.activity.BrowserViewPagerActivity;

public class BrowserPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BrowserViewPagerActivity activity;

    public BrowserPageChangeListener(BrowserViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs on every scroll callback, so the index and checkbox follow the page under the
        // finger and not only the settled page.
        BrowserViewPagerActivity.setCurrentIndex(activity, position);
        BrowserViewPagerActivity.refreshCurrentPage(activity);
        BrowserViewPagerActivity.getSelectCheckBox(activity).setChecked(BrowserViewPagerActivity.getSelectedMap(activity).get(position));
    }

    @Override
    public void onPageSelected(int position) {
        // Chatroom messages come from the in-memory message list by index. Other conversations
        // look the message up by the id stored at that index.
        if (BrowserViewPagerActivity.isFromConversation(activity)) {
            if (BrowserViewPagerActivity.getConversation(activity).getType() == ConversationType.chatroom) {
                BrowserViewPagerActivity.setCurrentMessage(activity, (Message) BrowserViewPagerActivity.getMessageList(activity).get(position));
            } else {
                BrowserViewPagerActivity.setCurrentMessage(activity, BrowserViewPagerActivity.getConversation(activity).getMessage(BrowserViewPagerActivity.getMessageIdList(activity).get(position)));
            }
            ImageContent content = (ImageContent) BrowserViewPagerActivity.getCurrentMessage(activity).getContent();

            // An image with a local path, or the page at the stored position, uses what is already
            // there. A missing hasDownloaded flag counts as downloaded, and only an explicit false
            // loads the content first. Every other page triggers a download.
            if (content.getLocalPath() != null || position == BrowserViewPagerActivity.getPosition(activity)) {
                if (content.getBooleanExtra("hasDownloaded") == null
                    || content.getBooleanExtra("hasDownloaded")) {
                    BrowserViewPagerActivity.getLoadButton(activity).setVisibility(View.GONE);
                } else {
                    BrowserViewPagerActivity.loadImageContent(activity, content);
                    BrowserViewPagerActivity.getLoadButton(activity).setVisibility(View.GONE);
                }
            } else {
                BrowserViewPagerActivity.downloadImage(activity);
            }

            if (position == 0) {
                BrowserViewPagerActivity.onFirstPageSelected(activity);
            }
        } else {
            // Shows a one-based counter; for example, position 2 of 10 paths gives 3/10.
            String page = "" + (position + 1) + "/" + BrowserViewPagerActivity.getPathList(activity).size();
            BrowserViewPagerActivity.getNumberText(activity).setText(page);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
