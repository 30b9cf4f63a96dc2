/*
 * Adapter for the conversation list. It keeps mDatas with pinned conversations (non-empty extra)
 * ahead of the rest, each group sorted by its own comparator. Every list change goes through
 * placeConversation, deletion or a full rebuild, and each then refreshes the list view's empty
 * state and, for place and rebuild, the total unread count. Drafts and @ marks live in maps keyed
 * by conversation id and only change how getView renders the summary line. Most changes are posted
 * to the UI thread, but setTopConversation, cancelTopConversation and placeConversation run where
 * called, so they belong on the main thread.
 */
package app.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image2.ConversationComparator;
import app.image2.ExtraConversationComparator;
import app.ui.widget.ConversationListView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.pelnono.xxrcw.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表的adapter：头像、标题、最后一条消息（或草稿）、时间与未读数。置顶的会话（extra 记着置顶时间）排在前面，
 * 其余按最后消息时间排。列表对象与 ConversationListListener 共用，只在主线程里改动。
 */
public class AvatarLoader extends BaseAdapter {
    public final Activity mContext;
    public final List<Conversation> mDatas;
    public final ConversationListView mConversationView;
    public final LayoutInflater mInflater;
    /**
     * 会话id -> 草稿
     */
    public final Map<String, String> mDrafts = new HashMap<>();
    /**
     * 会话id -> 最近一条@我 / @所有人 的消息id
     */
    public final Map<String, Integer> mAtMe = new HashMap<>();
    public final Map<String, Integer> mAtAll = new HashMap<>();

    public AvatarLoader(Activity context, List<Conversation> data, ConversationListView convListView) {
        this.mContext = context;
        // The caller's list is used directly, not copied, so outside code sees every reorder; a
        // null list gets a private empty one.
        this.mDatas = data != null ? data : new ArrayList<Conversation>();
        this.mConversationView = convListView;
        this.mInflater = LayoutInflater.from(context);
    }

    // ------------------------------------------------------------------ drafts and marks

    public String getDraft(String convId) {
        return mDrafts.get(convId);
    }

    public void putDraft(Conversation conv, String draft) {
        // No refresh here, so the draft appears at the next redraw, whereas removeDraft refreshes
        // right away.
        mDrafts.put(conv.getId(), draft);
    }

    public void removeDraft(Conversation conv) {
        mDrafts.remove(conv.getId());
        runOnUi(this::notifyDataSetChanged);
    }

    public void setAtMeMessage(Conversation conv, int msgId) {
        // getView only checks whether the id has an entry; the stored message id itself is not
        // read in this class.
        mAtMe.put(conv.getId(), msgId);
    }

    public void setAtAllMessage(Conversation conv, int msgId) {
        mAtAll.put(conv.getId(), msgId);
    }

    // ------------------------------------------------------------------ list changes

    public void setTopConversation(Conversation conv) {
        // The pin time in milliseconds becomes the extra, and sort treats any non-empty extra as
        // pinned.
        conv.updateConversationExtra(String.valueOf(System.currentTimeMillis()));
        placeConversation(conv);
    }

    public void cancelTopConversation(Conversation conv) {
        // An empty extra unpins. Both pin methods reposition the conversation immediately on the
        // calling thread.
        conv.updateConversationExtra("");
        placeConversation(conv);
    }

    /**
     * 会话有变化（新消息、未读数）：移到按排序应在的位置，不在列表中时加入
     */
    public void updateConversation(final Conversation conv) {
        // Posted to the UI thread, so this can be called from any thread.
        runOnUi(() -> placeConversation(conv));
    }

    public void reloadConversation(Conversation conv) {
        // reloadConversation and addConversation are the same operation as updateConversation.
        updateConversation(conv);
    }

    public void addConversation(Conversation conv) {
        updateConversation(conv);
    }

    public void deleteConversation(final Conversation conv) {
        runOnUi(() -> {
            // Matched by id, so a different Conversation object for the same chat is still
            // removed; an unknown one only triggers a refresh.
            int index = indexOf(conv);
            if (index >= 0) {
                mDatas.remove(index);
            }
            mConversationView.setHasConversation(!mDatas.isEmpty());
            notifyDataSetChanged();
        });
    }

    /**
     * 按服务中的会话重建列表（不显示意见反馈与聊天室会话）
     */
    public void refreshConversations() {
        runOnUi(() -> {
            List<Conversation> all = JMessageClient.getConversationList();
            // Cleared and refilled in place so the shared list object stays the same.
            mDatas.clear();
            if (all != null) {
                for (Conversation conv : all) {
                    if (!isHidden(conv)) {
                        mDatas.add(conv);
                    }
                }
            }
            sort();
            mConversationView.setHasConversation(!mDatas.isEmpty());
            // The total unread count is read from JMessageClient, not summed over mDatas.
            mConversationView.setUnreadCount(JMessageClient.getAllUnReadMsgCount());
            notifyDataSetChanged();
        });
    }

    public final void placeConversation(Conversation conv) {
        // Null or hidden conversations are ignored, and neither the list nor the view changes.
        if (conv == null || isHidden(conv)) {
            return;
        }
        int index = indexOf(conv);
        // Removing by id before appending prevents a duplicate entry when a fresh object for the
        // same conversation arrives.
        if (index >= 0) {
            mDatas.remove(index);
        }
        mDatas.add(conv);
        // Appending and then sorting makes the final position depend only on the comparators.
        sort();
        // Always true here, since conv was just added.
        mConversationView.setHasConversation(true);
        mConversationView.setUnreadCount(JMessageClient.getAllUnReadMsgCount());
        notifyDataSetChanged();
    }

    public final void sort() {
        List<Conversation> top = new ArrayList<>();
        List<Conversation> others = new ArrayList<>();
        for (Conversation conv : mDatas) {
            // A null or empty extra means the conversation is not pinned.
            if (TextUtils.isEmpty(conv.getExtra())) {
                others.add(conv);
            } else {
                top.add(conv);
            }
        }
        // Pinned items go first; ExtraConversationComparator and ConversationComparator decide the
        // order within each group.
        Collections.sort(top, new ExtraConversationComparator());
        Collections.sort(others, new ConversationComparator());
        // Rebuilt in place so the list object shared with other code stays the same.
        mDatas.clear();
        mDatas.addAll(top);
        mDatas.addAll(others);
    }

    public final boolean isHidden(Conversation conv) {
        // The feedback conversation is recognized by its target id.
        return "feedback_Android".equals(conv.getTargetId()) || conv.getType() == ConversationType.chatroom;
    }

    public final int indexOf(Conversation conv) {
        for (int i = 0; i < mDatas.size(); i++) {
            // Identity is the conversation id, not object equality, and the search is linear.
            if (mDatas.get(i).getId().equals(conv.getId())) {
                return i;
            }
        }
        return -1;
    }

    public final void runOnUi(Runnable task) {
        mContext.runOnUiThread(task);
    }

    // ------------------------------------------------------------------ adapter

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Conversation getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not stable ids, so they change whenever sort moves items.
        return position;
    }

    static class ViewHolder {
        ImageView avatar;
        TextView unread;
        TextView name;
        TextView date;
        TextView content;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Each row view is inflated once and its holder cached in the view's tag, so recycled
            // rows skip findViewById.
            convertView = mInflater.inflate(R.layout.view_conversation_item, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.conv_item_avatar);
            holder.unread = (TextView) convertView.findViewById(R.id.conv_item_unread);
            holder.name = (TextView) convertView.findViewById(R.id.conv_item_name);
            holder.date = (TextView) convertView.findViewById(R.id.conv_item_date);
            holder.content = (TextView) convertView.findViewById(R.id.conv_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Conversation conv = mDatas.get(position);
        holder.name.setText(conv.getTitle());
        // Pinned rows get a light gray background; all others are white.
        convertView.setBackgroundColor(TextUtils.isEmpty(conv.getExtra()) ? Color.WHITE : Color.parseColor("#F2F2F2"));

        // The default head is set first, so a recycled row never shows the previous conversation's
        // avatar while loading.
        holder.avatar.setImageResource(R.drawable.jmui_head_icon);
        final String avatarKey = conv.getId();
        final ImageView avatarView = holder.avatar;
        // The tag under the avatar id records which conversation this view currently shows.
        avatarView.setTag(R.id.conv_item_avatar, avatarKey);
        if (conv.getTargetInfo() instanceof UserInfo && ((UserInfo) conv.getTargetInfo()).getAvatarFile() != null) {
            final ConversationAvatarCallback avatarCallback = new ConversationAvatarCallback(this, avatarView);
            ((UserInfo) conv.getTargetInfo()).getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int status, String desc, Bitmap bitmap) {
                    // Avatar results arrive later; if the row has been reused for another
                    // conversation, the tag differs and the result is dropped.
                    if (avatarKey.equals(avatarView.getTag(R.id.conv_item_avatar))) {
                        avatarCallback.gotResult(status, desc, bitmap);
                    }
                }
            });
        }

        int unread = conv.getUnReadMsgCnt();
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 show as "99+", and a zero count hides the badge.
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));

        Message latest = conv.getLatestMessage();
        // Falls back to the conversation's last message date when there is no latest message.
        holder.date.setText(formatDate(latest != null ? latest.getCreateTime() : conv.getLastMsgDate()));
        String draft = mDrafts.get(conv.getId());
        if (!TextUtils.isEmpty(draft)) {
            SpannableStringBuilder text = new SpannableStringBuilder("[草稿] " + draft);
            // Characters 0 to 4 are "[草稿]", so only that tag is red.
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#F04848")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.content.setText(text);
        } else {
            String summary = latest == null ? "" : summaryOf(latest);
            // Marks show only while the conversation has unread messages, and @me takes precedence
            // over @all when both are set.
            if (latest != null && mAtMe.containsKey(conv.getId()) && unread > 0) {
                summary = "[有人@我] " + summary;
            } else if (latest != null && mAtAll.containsKey(conv.getId()) && unread > 0) {
                summary = "[@所有人] " + summary;
            }
            holder.content.setText(summary);
        }
        return convertView;
    }

    public static String summaryOf(Message msg) {
        MessageContent content = msg.getContent();
        switch (msg.getContentType()) {
            case text:
                return ((TextContent) content).getText();
            case image:
                return "[图片]";
            case voice:
                return "[语音]";
            case location:
                return "[位置]";
            case file:
                // File messages carry a "video" or "voice" string extra that tells videos and
                // voice files apart from plain files.
                if (content.getStringExtra("video") != null) {
                    return "[视频]";
                }
                return content.getStringExtra("voice") != null ? "[语音]" : "[文件] " + ((FileContent) content).getFileName();
            case prompt:
                return ((PromptContent) content).getPromptText();
            default:
                // Every other content type, including custom messages, gets this same fixed label.
                return "[自定义消息]";
        }
    }

    public static String formatDate(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // The same year and day of year show only HH:mm, the same year shows MM-dd, and anything
        // else adds the year. Both calendars use the device's default time zone.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return DateFormat.format("HH:mm", time).toString();
        }
        return DateFormat.format(now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd", time).toString();
    }
}
