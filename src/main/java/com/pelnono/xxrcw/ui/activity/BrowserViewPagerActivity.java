/*
 * A full-screen image pager with two modes chosen from the intent. Opened from a chat, it pages
 * through that conversation's image messages, keeping messageList, messageIdList and photoPaths in
 * step by index, adding older images when the first page is reached and downloading originals on
 * request. Otherwise it pages through the given file paths with a selection map, and sending
 * builds image messages whose ids are returned as JSON under result code 27. The listener classes
 * reach the activity's state only through its static and instance accessors, and BrowserHandler
 * brings download and send results back onto the main thread.
 */
package com.pelnono.xxrcw.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.shared.core.chat.picker.utils.LocalFileHandler;
import app.im.widget.ZoomImageView;
import app.ui.listener.BrowserActionClickListener;
import app.ui.listener.BrowserCheckChangeListener;
import app.ui.listener.BrowserDownloadCallback;
import app.ui.listener.BrowserImageSendCallback;
import app.ui.listener.BrowserLongClickListener;
import app.ui.listener.BrowserPageChangeListener;
import app.ui.listener.BrowserPagerAdapter;
import app.ui.listener.BrowserProgressCallback;
import app.ui.listener.BrowserSelectAllListener;
import app.ui.listener.ImageCreateCallback;
import app.ui.listener.ImageDownloadCallback;
import app.ui.listener.ImageProgressCallback;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.pelnono.xxrcw.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天的大图浏览。从聊天打开时（fromChatActivity）左右翻看会话中的图片消息，可下载原图、长按删除；
 * 否则浏览给出的图片文件（pathList），可勾选（最多9张）并作为图片消息发到会话（结果码27，"msg_list_json"）。
 * 返回按钮以结果码8带回各图片的勾选情况（"pathArray"）
 */
public class BrowserViewPagerActivity extends AppCompatActivity {
    public static final String TAG = "BrowserViewPagerActivity";

    /**
     * Chooses the mode for the whole lifetime of the activity: chat paging and deletion when true,
     * selection and sending when false.
     */
    public boolean fromChatActivity;
    /**
     * Null when no targetId was passed; sending then returns an empty result, and deleting only
     * removes the image from the pager.
     */
    public Conversation conversation;
    /**
     * 浏览的图片：聊天中为各图片消息的本地文件（还没有时为 null）
     */
    public final List<String> photoPaths = new ArrayList<>();
    /**
     * Parallel to messageIdList and photoPaths: index i in each refers to the same image message.
     */
    public final List<Message> messageList = new ArrayList<>();
    public final List<Integer> messageIdList = new ArrayList<>();
    /**
     * Keys are pager indexes of selected images, and get() on an absent key reads as not selected.
     */
    public final SparseBooleanArray selectedMap = new SparseBooleanArray();
    /**
     * 要发送的图片与发送时建好的消息id（建不成的为 -1）
     */
    public final List<String> imagePaths = new ArrayList<>();
    /**
     * Sized to imagePaths by prepareSend; finishSending looks up each id and skips -1.
     */
    public int[] messageIds = new int[0];
    /**
     * Mirrors the pager position for the listeners, and is also reset to 0 by sendOriginalPicture.
     */
    public int currentIndex;
    /**
     * Counts image messages built during a thumbnail send; it is reset to 0 before the sends
     * start.
     */
    public int sendIndex;
    public int position;
    public Message currentMessage;
    /**
     * Set by loadImage and cleared by listeners through setDownloading; while true, page changes
     * leave the load button alone.
     */
    public boolean downloading;

    public ViewPager viewPager;
    public BrowserPagerAdapter pagerAdapter;
    public ZoomImageView photoView;
    public TextView numberText;
    public CheckBox selectCheckBox;
    public CheckBox originCheckBox;
    public Button sendButton;
    public Button loadButton;
    public ProgressDialog progressDialog;
    public Dialog menuDialog;
    /**
     * Created with the activity, so download and send callbacks always have a main-thread handler
     * to post to.
     */
    public final BrowserHandler handler = new BrowserHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_view_pager);
        Intent intent = getIntent();
        fromChatActivity = intent.getBooleanExtra("fromChatActivity", false);
        String targetId = intent.getStringExtra("targetId");
        if (targetId != null) {
            // Looks up the single-chat conversation by user id and app key; a missing key is
            // passed on as null.
            conversation = JMessageClient.getSingleConversation(targetId, intent.getStringExtra("targetAppKey"));
        }

        viewPager = (ViewPager) findViewById(R.id.browser_view_pager);
        numberText = (TextView) findViewById(R.id.browser_number);
        selectCheckBox = (CheckBox) findViewById(R.id.browser_select);
        originCheckBox = (CheckBox) findViewById(R.id.browser_origin);
        sendButton = (Button) findViewById(R.id.pick_picture_send_btn);
        loadButton = (Button) findViewById(R.id.load_image_btn);
        BrowserActionClickListener clickListener = new BrowserActionClickListener(this);
        findViewById(R.id.xxrc_header_back).setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        loadButton.setOnClickListener(clickListener);

        if (fromChatActivity && conversation != null) {
            ArrayList<Integer> ids = intent.getIntegerArrayListExtra("msgIDs");
            if (ids != null) {
                for (Integer id : ids) {
                    Message msg = conversation.getMessage(id);
                    // Ids with no message or with non-image content are dropped, so the three
                    // parallel lists only hold image messages.
                    if (msg != null && msg.getContentType() == ContentType.image) {
                        messageIdList.add(id);
                        messageList.add(msg);
                        // Null when the image is not yet on disk; the pager and prepareSend treat
                        // that as not yet downloaded.
                        photoPaths.add(localPathOf((ImageContent) msg.getContent()));
                    }
                }
            }
            // indexOf gives -1 when the requested message was dropped or absent, and the max turns
            // that into the first page.
            position = Math.max(0, messageIdList.indexOf(intent.getIntExtra("msgId", -1)));
            selectCheckBox.setVisibility(View.GONE);
            findViewById(R.id.browser_bottom_bar).setVisibility(View.GONE);
        } else {
            ArrayList<String> paths = intent.getStringArrayListExtra("pathList");
            if (paths != null) {
                photoPaths.addAll(paths);
            }
            // Clamps the start page; with an empty list, min gives -1 and max gives 0.
            position = Math.max(0, Math.min(intent.getIntExtra("position", 0), photoPaths.size() - 1));
            int[] pathArray = intent.getIntArrayExtra("pathArray");
            if (pathArray != null) {
                // An entry of 1 marks that path as selected; entries past the end of the path list
                // are ignored.
                for (int i = 0; i < pathArray.length && i < photoPaths.size(); i++) {
                    if (pathArray[i] == 1) {
                        selectedMap.put(i, true);
                    }
                }
            }
            // Only browse mode reacts to the origin checkbox; in chat mode it has no listener.
            originCheckBox.setOnCheckedChangeListener(new BrowserSelectAllListener(this));
        }

        pagerAdapter = new BrowserPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new BrowserPageChangeListener(this));
        // Jumps without animation so the opening image shows at once; currentIndex is then copied
        // from the same position.
        viewPager.setCurrentItem(position, false);
        currentIndex = position;
        // Guards against an empty message list, in which case currentMessage stays null and
        // download requests do nothing.
        if (fromChatActivity && position < messageList.size()) {
            currentMessage = messageList.get(position);
        }
        refreshCurrentPage(this);
        refreshSelectionState(this);
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through the header button's click listener, so both exits share one
        // result path.
        findViewById(R.id.xxrc_header_back).performClick();
    }

    public static String localPathOf(ImageContent content) {
        String path = content.getLocalPath();
        // Returns null both for a missing path and for a path whose file no longer exists.
        return path != null && new File(path).isFile() ? path : null;
    }

    // ------------------------------------------------------------------ static access for the listeners

    public static String getLogTag() {
        return TAG;
    }

    public static void setCurrentIndex(BrowserViewPagerActivity activity, int index) {
        activity.currentIndex = index;
    }

    public static int getCurrentIndex(BrowserViewPagerActivity activity) {
        return activity.currentIndex;
    }

    public static void advanceIndex(BrowserViewPagerActivity activity) {
        activity.currentIndex++;
    }

    public static SparseBooleanArray getSelectedMap(BrowserViewPagerActivity activity) {
        return activity.selectedMap;
    }

    public static CheckBox getSelectCheckBox(BrowserViewPagerActivity activity) {
        return activity.selectCheckBox;
    }

    public static CheckBox getOriginCheckBox(BrowserViewPagerActivity activity) {
        return activity.originCheckBox;
    }

    public static boolean isFromConversation(BrowserViewPagerActivity activity) {
        return activity.fromChatActivity;
    }

    public static Conversation getConversation(BrowserViewPagerActivity activity) {
        return activity.conversation;
    }

    public static void setCurrentMessage(BrowserViewPagerActivity activity, Message message) {
        activity.currentMessage = message;
    }

    public static Message getCurrentMessage(BrowserViewPagerActivity activity) {
        return activity.currentMessage;
    }

    public static List<Message> getMessageList(BrowserViewPagerActivity activity) {
        return activity.messageList;
    }

    public static List<Integer> getMessageIdList(BrowserViewPagerActivity activity) {
        return activity.messageIdList;
    }

    public static int[] getMessageIds(BrowserViewPagerActivity activity) {
        return activity.messageIds;
    }

    public static int getPosition(BrowserViewPagerActivity activity) {
        return activity.position;
    }

    public static void setPosition(BrowserViewPagerActivity activity, int position) {
        activity.position = position;
    }

    public static Button getLoadButton(BrowserViewPagerActivity activity) {
        return activity.loadButton;
    }

    public static List<String> getPathList(BrowserViewPagerActivity activity) {
        return activity.photoPaths;
    }

    public static List<String> getImageList(BrowserViewPagerActivity activity) {
        return activity.imagePaths;
    }

    public static TextView getNumberText(BrowserViewPagerActivity activity) {
        return activity.numberText;
    }

    public static void setProgressDialog(BrowserViewPagerActivity activity, ProgressDialog dialog) {
        activity.progressDialog = dialog;
    }

    public static ProgressDialog getProgressDialog(BrowserViewPagerActivity activity) {
        return activity.progressDialog;
    }

    public static Context getActivityContext(BrowserViewPagerActivity activity) {
        return activity;
    }

    public static ViewPager getViewPager(BrowserViewPagerActivity activity) {
        return activity.viewPager;
    }

    public static Handler getHandler(BrowserViewPagerActivity activity) {
        return activity.handler;
    }

    /**
     * 页码、勾选框与"查看原图"按钮跟随当前页
     */
    public static void refreshCurrentPage(BrowserViewPagerActivity activity) {
        int index = activity.viewPager.getCurrentItem();
        activity.numberText.setText((index + 1) + "/" + activity.photoPaths.size());
        // The listener is detached while the box is set by code, so the change is not taken as a
        // user toggle, then rebound to the new page index.
        activity.selectCheckBox.setOnCheckedChangeListener(null);
        activity.selectCheckBox.setChecked(activity.selectedMap.get(index));
        activity.selectCheckBox.setOnCheckedChangeListener(new BrowserCheckChangeListener(activity, index));
        // Skipped during a download so the progress text on the load button is not overwritten.
        if (activity.fromChatActivity && index < activity.messageList.size() && !activity.downloading) {
            ImageContent content = (ImageContent) activity.messageList.get(index).getContent();
            // The original counts as present when a local file exists and the hasDownloaded extra
            // is not explicitly false; a missing extra counts as downloaded.
            boolean hasOrigin = localPathOf(content) != null && !Boolean.FALSE.equals(content.getBooleanExtra("hasDownloaded"));
            activity.loadButton.setVisibility(hasOrigin ? View.GONE : View.VISIBLE);
            activity.loadButton.setText("查看原图");
        }
    }

    public static void refreshSelectionState(BrowserViewPagerActivity activity) {
        int count = activity.selectedMap.size();
        // Shows the number of keys in the map; three selected images show as 发送(3/9).
        activity.sendButton.setText(count > 0 ? "发送(" + count + "/9)" : "发送");
    }

    public static void refreshSelectionViews(BrowserViewPagerActivity activity) {
        int index = activity.viewPager.getCurrentItem();
        activity.selectCheckBox.setOnCheckedChangeListener(null);
        activity.selectCheckBox.setChecked(activity.selectedMap.get(index));
        activity.selectCheckBox.setOnCheckedChangeListener(new BrowserCheckChangeListener(activity, index));
    }

    /**
     * 下载当前图片消息的原图（"查看原图"）
     */
    public static void loadImage(BrowserViewPagerActivity activity) {
        Message msg = activity.currentMessage;
        // Ignores the request while a download is running, so one tap cannot start two downloads.
        if (msg == null || activity.downloading) {
            return;
        }
        activity.downloading = true;
        msg.setOnContentDownloadProgressCallback(new BrowserProgressCallback(activity));
        ((ImageContent) msg.getContent()).downloadOriginImage(msg, new BrowserDownloadCallback(activity));
    }

    /**
     * 当前图片消息还没有本地文件：下载
     */
    public static void downloadImage(BrowserViewPagerActivity activity) {
        Message msg = activity.currentMessage;
        if (msg == null) {
            return;
        }
        ImageContent content = (ImageContent) msg.getContent();
        // Reports to a different progress and result callback pair than loadImage.
        msg.setOnContentDownloadProgressCallback(new ImageProgressCallback(activity));
        content.downloadOriginImage(msg, new ImageDownloadCallback(activity, content));
    }

    /**
     * 上次下载没有成功的图片：再下载一次
     */
    public static void loadImageContent(BrowserViewPagerActivity activity, ImageContent content) {
        Message msg = activity.currentMessage;
        // Retries only when the content still belongs to the message being shown; a result for an
        // image the user has paged away from is dropped.
        if (msg != null && msg.getContent() == content) {
            downloadImage(activity);
        }
    }

    /**
     * 翻到第一张时，把会话中更早的图片消息加到前面
     */
    public static void onFirstPageSelected(BrowserViewPagerActivity activity) {
        if (activity.conversation == null || activity.messageList.isEmpty()) {
            return;
        }
        long firstTime = activity.messageList.get(0).getCreateTime();
        int firstId = activity.messageList.get(0).getId();
        List<Message> older = new ArrayList<>();
        for (Message msg : activity.conversation.getAllMessage()) {
            // Older means an earlier creation time, or the same time with a lower id; images
            // already in the list are skipped.
            if (msg.getContentType() == ContentType.image && msg.getId() != firstId
                    && (msg.getCreateTime() < firstTime || (msg.getCreateTime() == firstTime && msg.getId() < firstId))
                    && !activity.messageIdList.contains(msg.getId())) {
                older.add(msg);
            }
        }
        if (older.isEmpty()) {
            return;
        }
        // Inserting from the end of older to the front keeps older in its own order before the
        // existing first image: for [A, B], B goes to 0 and then A goes to 0.
        for (int i = older.size() - 1; i >= 0; i--) {
            Message msg = older.get(i);
            activity.messageList.add(0, msg);
            activity.messageIdList.add(0, msg.getId());
            activity.photoPaths.add(0, localPathOf((ImageContent) msg.getContent()));
        }
        activity.pagerAdapter.notifyDataSetChanged();
        // The image being shown moved right by older.size() places, so jumping there keeps it on
        // screen.
        activity.viewPager.setCurrentItem(older.size(), false);
    }

    public static void sendOriginalPicture(BrowserViewPagerActivity activity, int position) {
        activity.prepareSend(position);
        // Resets currentIndex, not sendIndex, before the original-size sends start.
        activity.currentIndex = 0;
        for (String path : activity.imagePaths) {
            // Starts one asynchronous image-content creation for each path, each with its own
            // callback.
            ImageContent.createImageContentAsync(new File(path), new ImageCreateCallback(activity, true));
        }
    }

    public static void sendThumbnailPicture(BrowserViewPagerActivity activity, int position) {
        activity.prepareSend(position);
        activity.sendIndex = 0;
        for (int i = 0; i < activity.imagePaths.size(); i++) {
            // The loop index is passed to scaled along with each file.
            File file = LocalFileHandler.scaled(new File(activity.imagePaths.get(i)), i);
            ImageContent.createImageContentAsync(file, new BrowserImageSendCallback(activity));
        }
    }

    /**
     * 要发送的图片：勾选的各张，没有勾选时为 position 这一张
     */
    public final void prepareSend(int position) {
        imagePaths.clear();
        // SparseBooleanArray keeps its keys in ascending order, so images are sent in pager order;
        // selected images with no local file are skipped.
        for (int i = 0; i < selectedMap.size(); i++) {
            int index = selectedMap.keyAt(i);
            if (selectedMap.valueAt(i) && index < photoPaths.size() && photoPaths.get(index) != null) {
                imagePaths.add(photoPaths.get(index));
            }
        }
        // Falls back to the given page only when nothing usable is selected, and only if that page
        // has a file.
        if (imagePaths.isEmpty() && position >= 0 && position < photoPaths.size() && photoPaths.get(position) != null) {
            imagePaths.add(photoPaths.get(position));
        }
        messageIds = new int[imagePaths.size()];
        // With nothing to send or no conversation, message 5 is posted; it is handled later on the
        // main looper and finishes with an empty result.
        if (imagePaths.isEmpty() || conversation == null) {
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * 图片消息都建好后：以结果码27带回它们，聊天页面逐条发送
     */
    public final void finishSending() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        JSONArray array = new JSONArray();
        if (conversation != null) {
            // Follows imagePaths order; -1 entries and ids that no longer resolve to a message are
            // left out of the result.
            for (int id : messageIds) {
                Message msg = id == -1 ? null : conversation.getMessage(id);
                if (msg != null) {
                    try {
                        array.put(new JSONObject(msg.toJson()));
                    } catch (JSONException e) {
                        // 形式不对的消息不带回
                    }
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("msg_list_json", array.toString());
        // Result code 27 tells the caller that msg_list_json holds the built messages.
        setResult(27, intent);
        finish();
    }

    // ------------------------------------------------------------------ instance access for the listeners

    public Handler getHandler() {
        return handler;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public int[] getMessageIds() {
        return messageIds;
    }

    public int getSendIndex() {
        return sendIndex;
    }

    public void incrementSendIndex() {
        sendIndex++;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public List<String> getPhotoPaths() {
        return photoPaths;
    }

    public void setPhotoView(ZoomImageView photoView) {
        this.photoView = photoView;
    }

    public ZoomImageView getPhotoView() {
        return photoView;
    }

    /**
     * 图片视图是否属于从聊天打开的浏览（单击即关闭）
     */
    public boolean getDisplayContext() {
        return fromChatActivity;
    }

    public int getTargetWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getTargetHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public Context getContext() {
        return this;
    }

    public void bindLongClick(View view, String path) {
        view.setOnLongClickListener(new BrowserLongClickListener(this, path));
    }

    public Dialog getMenuDialog() {
        return menuDialog;
    }

    public void setMenuDialog(Dialog menuDialog) {
        this.menuDialog = menuDialog;
    }

    /**
     * 长按菜单的"删除"：从浏览中去掉这张图片；从聊天打开时同时删除这条消息
     */
    public void deleteImage(String path, Dialog dialog) {
        int index = viewPager.getCurrentItem();
        // Uses the first page holding this path, and falls back to the current page when the path
        // is null or not found.
        if (path != null && photoPaths.indexOf(path) >= 0) {
            index = photoPaths.indexOf(path);
        }
        if (index < 0 || index >= photoPaths.size()) {
            return;
        }
        // Removes the same index from both message lists so they stay parallel with photoPaths.
        if (fromChatActivity && index < messageList.size()) {
            Message msg = messageList.remove(index);
            messageIdList.remove(index);
            if (conversation != null) {
                conversation.deleteMessage(msg.getId());
            }
        }
        photoPaths.remove(index);
        // Indexes after the deleted one shift down, so old selections would point at the wrong
        // images and are cleared.
        selectedMap.clear();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Deleting the last image closes the browser.
        if (photoPaths.isEmpty()) {
            finish();
            return;
        }
        pagerAdapter.notifyDataSetChanged();
        // Stays on the same index, or moves to the new last page: deleting page 2 of 3 shows page
        // 1.
        int current = Math.min(index, photoPaths.size() - 1);
        viewPager.setCurrentItem(current, false);
        if (fromChatActivity) {
            currentMessage = messageList.get(current);
        }
        refreshCurrentPage(this);
        refreshSelectionState(this);
    }

    /**
     * 1 原图下载完成（path、position）；2/6 下载进度；3/7 下载结束；5 要发送的图片消息都建好了
     */
    public static class BrowserHandler extends Handler {
        /**
         * Held weakly so that pending messages do not keep a closed activity in memory.
         */
        public final WeakReference<BrowserViewPagerActivity> ref;

        public BrowserHandler(BrowserViewPagerActivity activity) {
            // Bound to the main looper, so callbacks can post from any thread and the views are
            // still updated on the UI thread.
            super(Looper.getMainLooper());
            this.ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            BrowserViewPagerActivity activity = ref.get();
            // Messages that arrive after the activity is gone or finishing are dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    int index = msg.getData().getInt("position");
                    // The position comes from the message data, so an index that deletions or
                    // insertions have pushed out of range is ignored.
                    if (index >= 0 && index < activity.photoPaths.size()) {
                        activity.photoPaths.set(index, msg.getData().getString("path"));
                        activity.pagerAdapter.notifyDataSetChanged();
                    }
                    activity.loadButton.setVisibility(View.GONE);
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                    }
                    break;
                case 2:
                case 6:
                    activity.loadButton.setVisibility(View.VISIBLE);
                    activity.loadButton.setText(msg.getData().getInt("progress") + "%");
                    break;
                case 3:
                    activity.loadButton.setVisibility(View.GONE);
                    break;
                case 7:
                    activity.loadButton.setVisibility(View.GONE);
                    int current = activity.viewPager.getCurrentItem();
                    if (activity.currentMessage != null && current < activity.photoPaths.size()) {
                        // Reloads the shown page's path from the current message's local file,
                        // which may be null if no file was saved.
                        activity.photoPaths.set(current, localPathOf((ImageContent) activity.currentMessage.getContent()));
                        activity.pagerAdapter.notifyDataSetChanged();
                    }
                    break;
                case 5:
                    activity.finishSending();
                    break;
                default:
                    break;
            }
        }
    }
}
