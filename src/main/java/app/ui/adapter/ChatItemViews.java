/*
 * Shows one conversation's messages as list rows, oldest first, and sends the messages the screen
 * creates. All changes go through the mMessages list, which is also handed to ChatAdapter, and
 * each change ends with notifyDataSetChanged so getView redraws. Non-image messages created for
 * sending wait in mMessageQueue and are sent one at a time. The static helpers give the send
 * callbacks access to the owner's state and restart the sending spinner and progress text when a
 * row resends. A resend asks first in a dialog built in code and kept in mDialog, which release
 * dismisses.
 */
package app.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.listener.ChatAdapter;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import com.pelnono.xxrcw.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 聊天页面的消息列表adapter：每条消息一行，按方向显示头像、时间、内容、发送状态（发送中、失败可重发）与已读回执。
 * 内容按类型（文字、图片、文件、位置、自定义）交给 ChatAdapter 绑定；撤回的消息显示为提示行。
 * 消息按页从会话中读取，最新一页在构造时读入，下拉时 finishLoad 读入更早的一页。
 */
public class ChatItemViews extends BaseAdapter {

    /**
     * 每页读取的消息条数
     */
    public static final int PAGE_MESSAGE_COUNT = 18;
    /**
     * 相邻两条消息相隔超过该时长（毫秒）时显示时间
     */
    public static final long TIME_GAP = 5 * 60 * 1000;

    /**
     * The three values returned by getItemViewType; getViewTypeCount returns 3 to match, and
     * getView picks the send, receive or prompt layout from them.
     */
    public static final int TYPE_SEND = 0;
    public static final int TYPE_RECEIVE = 1;
    public static final int TYPE_PROMPT = 2;

    /**
     * 消息行的点击（长按气泡）回调
     */
    public interface ItemListener {
        /**
         * Called from the long-click listener that getView puts on a row's text and picture, with
         * that row's adapter position.
         */
        void onItemClick(int position, View v);
    }

    public abstract static class ClickListener implements ItemListener {
    }

    /**
     * 一行消息的控件。loadingView 与 sendingIcon 是同一个"发送中"图标
     */
    public static class ItemViewHolder {
        /**
         * Prompt rows fill only timeText and msgContent; every other field stays null for them, so
         * only send and receive rows may touch those fields.
         */
        public TextView timeText;
        public ImageView headIcon;
        public TextView displayName;
        public TextView msgContent;
        public View locationView;
        public ImageView picture;
        public TextView progressText;
        public ImageView sendingIcon;
        public ImageView loadingView;
        public ImageButton resendButton;
        public TextView receiptText;
    }

    public final Activity mActivity;
    public final Conversation mConversation;
    public final ItemListener mListener;
    public final LayoutInflater mInflater;
    /**
     * Ordered oldest first: pages are reversed before being added, and older pages are inserted at
     * index 0.
     */
    public final List<Message> mMessages = new ArrayList<>();
    /**
     * 待发送的消息（insertMessage 加入），一次发送一条
     */
    public final Queue<Message> mMessageQueue = new LinkedList<>();
    public final ChatAdapter mController;
    /**
     * Holds the most recent resend dialog only; each call to resendMessage replaces it.
     */
    public Dialog mDialog;
    /**
     * 最近一次翻页读入的条数
     */
    public int mOffset;
    /**
     * True after finishLoad read at least one older message; clearSavedPosition resets it.
     */
    public boolean mHasSavedPosition;
    public boolean mReleased;

    /**
     * The newest page is reversed so the newest message ends up at the end. With a null
     * conversation the list starts empty and later paging reads nothing.
     */
    public ChatItemViews(Activity context, Conversation conversation, ItemListener listener) {
        this.mActivity = context;
        this.mConversation = conversation;
        this.mListener = listener;
        this.mInflater = LayoutInflater.from(context);
        if (conversation != null) {
            List<Message> page = conversation.getMessagesFromNewest(0, PAGE_MESSAGE_COUNT);
            Collections.reverse(page);
            mMessages.addAll(page);
        }
        this.mController = new ChatAdapter(this, context, conversation, mMessages);
    }

    // ------------------------------------------------------------------ static access for the callbacks

    /**
     * 操作成功后按会话中保存的状态刷新列表中的消息
     */
    public static void onActionSuccess(ChatItemViews owner) {
        // With no conversation there is no stored state to read, so the list is left as it is.
        if (owner.mConversation == null) {
            return;
        }
        for (int i = 0; i < owner.mMessages.size(); i++) {
            // Each message is looked up by its local id; messages the conversation no longer
            // returns keep their current object. The list is not redrawn here, so the caller must
            // redraw it.
            Message stored = owner.mConversation.getMessage(owner.mMessages.get(i).getId());
            if (stored != null) {
                owner.mMessages.set(i, stored);
            }
        }
    }

    public static Context getContext(ChatItemViews owner) {
        return owner.mActivity;
    }

    public static Activity getActivity(ChatItemViews owner) {
        return owner.mActivity;
    }

    public static Dialog getDialog(ChatItemViews owner) {
        return owner.mDialog;
    }

    public static Queue<Message> getMessageQueue(ChatItemViews owner) {
        return owner.mMessageQueue;
    }

    /**
     * 发送队列中的一条消息，完成后 QueueNextCallback 发送下一条
     */
    public static void sendMessage(ChatItemViews owner, Message msg) {
        // The completion callback is attached before the send call.
        msg.setOnSendCompleteCallback(new QueueNextCallback(owner));
        JMessageClient.sendMessage(msg, receiptOptions());
    }

    /**
     * The resend button is hidden and the spinner started before sending; SendFinishCallback gets
     * the holder so it can update the same row when the send ends.
     */
    public static void resendTextOrVoice(ChatItemViews owner, ItemViewHolder holder, Message msg) {
        holder.resendButton.setVisibility(View.GONE);
        startSending(holder.sendingIcon);
        msg.setOnSendCompleteCallback(new SendFinishCallback(owner, holder));
        JMessageClient.sendMessage(msg, receiptOptions());
    }

    /**
     * The picture is dimmed to 0.75 and the progress text starts at 0% until ImageProgressCallback
     * reports upload progress; getView resets the alpha to 1 when the row is drawn again.
     */
    public static void resendImage(ChatItemViews owner, ItemViewHolder holder, Message msg) {
        holder.resendButton.setVisibility(View.GONE);
        startSending(holder.sendingIcon);
        holder.picture.setAlpha(0.75f);
        holder.progressText.setText("0%");
        holder.progressText.setVisibility(View.VISIBLE);
        msg.setOnContentUploadProgressCallback(new ImageProgressCallback(owner, holder));
        msg.setOnSendCompleteCallback(new UploadResultCallback(owner, holder));
        JMessageClient.sendMessage(msg, receiptOptions());
    }

    /**
     * Unlike the other resends, no spinner is started; the progress text alone shows the upload.
     */
    public static void resendFile(ChatItemViews owner, ItemViewHolder holder, Message msg) {
        holder.resendButton.setVisibility(View.GONE);
        holder.progressText.setText("0%");
        holder.progressText.setVisibility(View.VISIBLE);
        msg.setOnContentUploadProgressCallback(new FileProgressCallback(owner, holder));
        msg.setOnSendCompleteCallback(new SendResultCallback(owner, holder));
        JMessageClient.sendMessage(msg, receiptOptions());
    }

    /**
     * Every send and resend here asks for read receipts, which showReceipt later reads through
     * getUnreceiptCnt.
     */
    public static MessageSendingOptions receiptOptions() {
        MessageSendingOptions options = new MessageSendingOptions();
        options.setNeedReadReceipt(true);
        return options;
    }

    /**
     * 显示并转动"发送中"图标
     */
    public static void startSending(ImageView icon) {
        icon.setVisibility(View.VISIBLE);
        // Pivots at the icon's centre (0.5 of its own width and height) and turns once per 1000 ms
        // at constant speed, with no end.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        icon.startAnimation(rotate);
    }

    public static void stopSending(ImageView icon) {
        // Clearing the animation is required because the rotation repeats forever; hiding the view
        // alone would not stop it.
        icon.clearAnimation();
        icon.setVisibility(View.GONE);
    }

    // ------------------------------------------------------------------ list changes

    /**
     * 已交给 JMessageClient 发送的消息
     */
    public void addSentMessage(Message msg) {
        // Duplicates are matched by id, so a message already listed is not added twice, but the
        // list is redrawn either way.
        if (indexOf(msg) < 0) {
            mMessages.add(msg);
        }
        notifyDataSetChanged();
    }

    /**
     * 收到的（或其他已有的）消息，已在列表中的不重复加入
     */
    public void appendMessage(Message msg) {
        if (msg != null && indexOf(msg) < 0) {
            mMessages.add(msg);
        }
        notifyDataSetChanged();
    }

    /**
     * 只显示、不发送的消息（如被拒收的提示）
     */
    public void addMessage(Message msg) {
        appendMessage(msg);
    }

    /**
     * 新建未发送的消息加入列表。图片由 ChatAdapter 在显示时发送，其他类型在这里依次发送
     */
    public void insertMessage(Message msg) {
        // Null is ignored here, unlike addSentMessage.
        if (msg == null) {
            return;
        }
        if (indexOf(msg) < 0) {
            mMessages.add(msg);
        }
        // Only outgoing messages still in the created state are queued; images are left out, and a
        // message already queued is not queued twice.
        if (msg.getDirect() == MessageDirect.send && msg.getStatus() == MessageStatus.created
                && msg.getContentType() != ContentType.image && !mMessageQueue.contains(msg)) {
            mMessageQueue.offer(msg);
            // A size of 1 means the queue was empty, so nothing is sending and this message goes
            // at once. If A is still queued when B arrives, the size becomes 2 and B is not sent
            // here.
            if (mMessageQueue.size() == 1) {
                sendMessage(this, msg);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appended at the end in the given order, skipping ids already shown.
     */
    public void addOfflineMessages(List<Message> list) {
        for (Message msg : list) {
            if (indexOf(msg) < 0) {
                mMessages.add(msg);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 以同一id的消息替换列表中的消息
     */
    public void updateMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // A message whose id is not listed is not added; the list is still redrawn.
        int index = indexOf(msg);
        if (index >= 0) {
            mMessages.set(index, msg);
        }
        notifyDataSetChanged();
    }

    /**
     * 撤回的消息内容已换成提示，按新内容重画
     */
    public void retractMessage(Message msg) {
        updateMessage(msg);
    }

    /**
     * Also removed from the send queue so it is not sent later.
     */
    public void removeMessage(Message msg) {
        int index = indexOf(msg);
        if (index >= 0) {
            mMessages.remove(index);
        }
        mMessageQueue.remove(msg);
        notifyDataSetChanged();
    }

    public void clearMessages() {
        mMessages.clear();
        mMessageQueue.clear();
        notifyDataSetChanged();
    }

    /**
     * 已读回执数变化：消息对象已更新，重画未读/已读
     */
    public void updateReceiptCount(long serverMsgId, int unReceiptCnt) {
        // unReceiptCnt is not stored here; the list is redrawn only if a listed message has that
        // server id, and showReceipt reads the count from the message itself.
        for (Message msg : mMessages) {
            if (msg.getServerMessageId() == serverMsgId) {
                notifyDataSetChanged();
                return;
            }
        }
    }

    public Message getLastMessage() {
        // Null when the list is empty; otherwise the newest message, since the list is oldest
        // first.
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    public Message getMessage(int position) {
        // Returns null for an index out of range, where getItem would throw.
        return position >= 0 && position < mMessages.size() ? mMessages.get(position) : null;
    }

    /**
     * 读入更早的一页消息，放到列表前面；读入的条数记为 offset
     */
    public void finishLoad() {
        // The current list size is used as the skip count. With 18 shown, the next 18 are read; if
        // only 7 remain, they are reversed and put in front, and mOffset becomes 7, the new index
        // of the row that was first.
        mOffset = 0;
        if (mConversation != null) {
            List<Message> older = mConversation.getMessagesFromNewest(mMessages.size(), PAGE_MESSAGE_COUNT);
            Collections.reverse(older);
            mMessages.addAll(0, older);
            mOffset = older.size();
        }
        // When nothing was read, no saved position is reported.
        mHasSavedPosition = mOffset > 0;
        notifyDataSetChanged();
    }

    public boolean hasSavedPosition() {
        return mHasSavedPosition;
    }

    public int getOffset() {
        return mOffset;
    }

    public void clearSavedPosition() {
        mHasSavedPosition = false;
    }

    /**
     * 离开聊天页面：不再发送队列中剩下的消息
     */
    public void release() {
        // The queue is emptied, and the last resend dialog is dismissed only if it is still
        // showing.
        mReleased = true;
        mMessageQueue.clear();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 询问是否重发，MessageActionClickListener 处理按钮
     */
    public void resendMessage(ItemViewHolder holder, Message msg) {
        // Both buttons share one listener. Only the cancel button gets an id; the commit button
        // has none.
        View.OnClickListener listener = new MessageActionClickListener(this, msg, holder);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 20 dp in pixels, e.g. 40 px at density 2.
        int padding = (int) (20 * mActivity.getResources().getDisplayMetrics().density);
        TextView text = new TextView(mActivity);
        text.setText("重新发送该消息？");
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setGravity(Gravity.CENTER);
        text.setPadding(padding, padding, padding, padding);
        root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(mActivity);
        Button cancel = new Button(mActivity);
        cancel.setId(R.id.jmui_cancel_btn);
        cancel.setText("取消");
        cancel.setOnClickListener(listener);
        Button commit = new Button(mActivity);
        commit.setText("重发");
        commit.setOnClickListener(listener);
        // Width 0 with weight 1 gives the two buttons equal halves of the row.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(commit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the white layout visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDialog.show();
    }

    /**
     * Messages are matched by local id, not by reference; the first match in a linear scan wins,
     * and null gives -1.
     */
    public final int indexOf(Message msg) {
        if (msg == null) {
            return -1;
        }
        for (int i = 0; i < mMessages.size(); i++) {
            if (mMessages.get(i).getId() == msg.getId()) {
                return i;
            }
        }
        return -1;
    }

    // ------------------------------------------------------------------ adapter

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The message's local id serves as the row id.
        return mMessages.get(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Message msg = mMessages.get(position);
        MessageContent content = msg.getContent();
        // Rows whose content is a PromptContent use the prompt layout.
        if (content instanceof PromptContent) {
            return TYPE_PROMPT;
        }
        // Boolean.TRUE.equals also covers a missing blackList value, which then counts as false.
        if (content instanceof CustomContent && Boolean.TRUE.equals(((CustomContent) content).getBooleanValue("blackList"))) {
            return TYPE_PROMPT;
        }
        return msg.getDirect() == MessageDirect.send ? TYPE_SEND : TYPE_RECEIVE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Message msg = mMessages.get(position);
        int type = getItemViewType(position);
        ItemViewHolder holder;
        if (convertView == null) {
            int layout = type == TYPE_SEND ? R.layout.view_chat_item_send
                    : type == TYPE_RECEIVE ? R.layout.view_chat_item_receive : R.layout.view_chat_item_prompt;
            convertView = mInflater.inflate(layout, parent, false);
            holder = new ItemViewHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.chat_item_time);
            holder.msgContent = (TextView) convertView.findViewById(R.id.chat_item_content);
            // The prompt layout looks up only the time and content views.
            if (type != TYPE_PROMPT) {
                holder.headIcon = (ImageView) convertView.findViewById(R.id.chat_item_avatar);
                holder.displayName = (TextView) convertView.findViewById(R.id.chat_item_name);
                holder.locationView = convertView.findViewById(R.id.chat_item_location);
                holder.picture = (ImageView) convertView.findViewById(R.id.chat_item_picture);
                holder.progressText = (TextView) convertView.findViewById(R.id.chat_item_progress);
                holder.sendingIcon = (ImageView) convertView.findViewById(R.id.chat_item_sending);
                holder.loadingView = holder.sendingIcon;
                holder.resendButton = (ImageButton) convertView.findViewById(R.id.chat_item_resend);
                holder.receiptText = (TextView) convertView.findViewById(R.id.chat_item_receipt);
            }
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Every row type may show the time header.
        showTime(holder.timeText, position);
        if (type == TYPE_PROMPT) {
            MessageContent content = msg.getContent();
            // Blacklisted custom messages have no prompt text of their own, so a fixed notice is
            // shown.
            holder.msgContent.setText(content instanceof PromptContent ? ((PromptContent) content).getPromptText()
                    : "消息已发出，但被对方拒收了");
            return convertView;
        }

        // 重用的行先恢复默认状态，再按消息设置
        holder.msgContent.setVisibility(View.VISIBLE);
        holder.msgContent.setOnClickListener(null);
        holder.locationView.setVisibility(View.GONE);
        holder.picture.setImageDrawable(null);
        holder.picture.setAlpha(1f);
        holder.picture.setOnClickListener(null);
        holder.progressText.setVisibility(View.GONE);
        // stopSending also hides the icon, so a reused row does not keep spinning.
        stopSending(holder.sendingIcon);
        // findViewById returns null when the inflated layout has no resend button, so it is
        // checked before use.
        if (holder.resendButton != null) {
            holder.resendButton.setVisibility(View.GONE);
        }

        UserInfo fromUser = msg.getFromUser();
        // The default head icon is shown first, and the row's view is tagged with this message's
        // id.
        holder.headIcon.setImageResource(R.drawable.jmui_head_icon);
        final Integer avatarTag = msg.getId();
        holder.headIcon.setTag(R.id.chat_item_avatar, avatarTag);
        if (fromUser != null && fromUser.getAvatarFile() != null) {
            final ImageView headIcon = holder.headIcon;
            final AvatarBitmapCallback avatarCallback = new AvatarBitmapCallback(this, holder);
            fromUser.getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap) {
                    // The avatar arrives later; by then the row may have been reused for another
                    // message, so the bitmap is applied only if the tag still matches.
                    if (avatarTag.equals(headIcon.getTag(R.id.chat_item_avatar))) {
                        avatarCallback.gotResult(responseCode, responseMessage, avatarBitmap);
                    }
                }
            });
        }
        // Incoming rows open the sender's profile on an avatar click and mark unread messages as
        // read; outgoing rows show the read receipt instead.
        if (type == TYPE_RECEIVE) {
            if (fromUser != null) {
                holder.headIcon.setOnClickListener(new ChatAdapter.UserInfoLoader(mController, fromUser.getUserName()));
            }
            if (!msg.haveRead()) {
                msg.setHaveRead(new NoOpCallback(this));
            }
        } else {
            showReceipt(holder.receiptText, msg);
        }

        // Returns true to consume the long click; position is the one this row was drawn for.
        View.OnLongClickListener longClick = v -> {
            if (mListener != null) {
                mListener.onItemClick(position, v);
            }
            return true;
        };
        holder.msgContent.setOnLongClickListener(longClick);
        holder.picture.setOnLongClickListener(longClick);

        // Content by type is bound last, after the defaults were reset above.
        mController.bindContent(msg, holder, position);
        return convertView;
    }

    public final void showReceipt(TextView receiptText, Message msg) {
        // Shown only after a successful send: "未读" while any receipt is still missing, otherwise
        // "已读".
        if (msg.getStatus() == MessageStatus.send_success) {
            receiptText.setVisibility(View.VISIBLE);
            receiptText.setText(msg.getUnreceiptCnt() > 0 ? "未读" : "已读");
        } else {
            receiptText.setVisibility(View.GONE);
        }
    }

    /**
     * The first row always gets a time; any other row gets one only when more than TIME_GAP after
     * the row above. A gap of exactly 300000 ms hides it and 300001 ms shows it. Times from today
     * show only hours and minutes; "today" means the same year and day of year in the default time
     * zone.
     */
    public final void showTime(TextView timeText, int position) {
        long time = mMessages.get(position).getCreateTime();
        if (position == 0 || time - mMessages.get(position - 1).getCreateTime() > TIME_GAP) {
            Calendar now = Calendar.getInstance();
            Calendar then = Calendar.getInstance();
            then.setTimeInMillis(time);
            boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                    && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
            timeText.setText(DateFormat.format(today ? "HH:mm" : "yyyy-MM-dd HH:mm", time));
            timeText.setVisibility(View.VISIBLE);
        } else {
            timeText.setVisibility(View.GONE);
        }
    }
}
