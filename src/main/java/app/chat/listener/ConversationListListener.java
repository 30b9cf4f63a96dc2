/*
 * Drives the recent-conversation list. The constructor and every loadConversations call fetch
 * conversations from JMessageClient, sort them, filter and reorder them, and wrap the result in a
 * new AvatarLoader that is handed to the ConversationListView callback. Taps and long presses on
 * rows map adapter positions onto that same conversations list with an offset of two. A tap opens
 * ChatActivity with the conversation's details. A long press shows a dialog that pins, unpins or
 * deletes the conversation, then refreshes the adapter and the has-conversation flag.
 */
package app.chat.listener;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import app.image2.CallUtils;
import app.image2.ConversationComparator;
import app.image2.ExtraConversationComparator;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.ui.adapter.AvatarLoader;
import app.ui.widget.ConversationListView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.application.JGApplication;
import com.pelnono.xxrcw.ui.activity.ChatActivity;
import com.pelnono.xxrcw.ui.activity.fragment.ConversationListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance serves the list as tap, long-press and click listener; its click handler takes no
 * action. The public fields are the state these handlers share, and loadConversations replaces
 * them.
 */
public class ConversationListListener implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener{
    //是否有会话的回调
    public ConversationListView callback;
    //会话列表上下文
    public ConversationListFragment mContext;
    /**
     * Holds the dialog from the most recent long press. The menu listener dismisses whatever this
     * field holds at click time, so it must be assigned before the dialog can be clicked; it is,
     * just before show().
     */
    public Dialog dialog;

    /**
     * Rebuilt on every loadConversations call. onItemClick reads drafts from it, and the
     * long-press menu uses it for pinning and for redrawing.
     */
    public AvatarLoader adapter;
    //最近联系人列表
    public List<Conversation> conversations = new ArrayList<Conversation>();
    //最近联系人列表中含有Extra值的会话列表
    public List<Conversation> sortedExtraConversations = new ArrayList<Conversation>();
    //含有Extra值的会话列表
    public List<Conversation> extraConversations = new ArrayList<Conversation>();
    //特殊的会话列表
    public List<Conversation> specialConversations = new ArrayList<Conversation>();


    /**
     * Used as pixels: the long-press dialog window is sized to 80% of this value.
     */
    public int screenWidth;

    /**
     * Loads the list straight away, so adapter and conversations are ready before any handler
     * runs; callback and mContext must be non-null because loadConversations uses both.
     */
    public ConversationListListener(ConversationListView callback, ConversationListFragment mContext, int screenWidth){
        this.callback = callback;
        this.mContext = mContext;
        this.screenWidth = screenWidth;
        //加载会话列表数据
        loadConversations();
    }

    public AvatarLoader getAdapter(){
        return adapter;
    }


    //------------------------------------------------------------------------------------------------------onClick


    @Override
    public void onClick(View v) {


    }

    //------------------------------------------------------------------------------------------------------onItemClick

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Positions 0 and 1 have no conversation and are ignored. From 2 on, position p maps to
        // conversations[p - 2], so position 2 opens the first conversation.
        if (position > 1) {
            intent = new Intent();

            Conversation conv = conversations.get(position - 2);

            //需要显示的会话标题
            intent.putExtra("conv_title", conv.getTitle());
            // Nothing is launched unless AppUtils.isActionAllowed approves the hosting activity;
            // the title extra is already set, but the intent is then dropped.
            if(AppUtils.isActionAllowed(mContext.getActivity())) {
                // Only one-to-one conversations get target user details; other types, such as
                // groups, open the chat with just the title.
                if (conv.getType() == ConversationType.single) {
                    UserInfo targetInfo = (UserInfo) conv.getTargetInfo();
                    //用户名
                    intent.putExtra("targetId", targetInfo.getUserName());
                    //昵称
                    intent.putExtra("name", targetInfo.getNickname());
                    intent.putExtra("AVATAR_PATH", targetInfo.getAvatar());
                    intent.putExtra("targetAppKey", conv.getTargetAppKey());
                    // The draft comes from the current adapter, keyed by conversation id.
                    intent.putExtra("draft",getAdapter().getDraft(conv.getId()));

                    // Writes the target user's fields, the app key and the draft through DebugLog
                    // at error level.
                    DebugLog.logError("adapter","userInfo.getUserName()::::::"+targetInfo.getUserName());
                    DebugLog.logError("adapter","userInfo.getNickname()::::::"+targetInfo.getNickname());
                    DebugLog.logError("adapter","userInfo.getAddress()::::::"+targetInfo.getAddress());
                    DebugLog.logError("adapter","userInfo.getAvatar()::::::"+targetInfo.getAvatar());
                    DebugLog.logError("adapter","userInfo.getRegion()::::::"+targetInfo.getRegion());
                    DebugLog.logError("adapter","userInfo.getSignature()::::::"+targetInfo.getSignature());
                    DebugLog.logError("adapter","userInfo.getUserID()::::::"+targetInfo.getUserID());

                    DebugLog.logError("adapter","GApplication.TARGET_APP_KEY:"+conv.getTargetAppKey());
                    DebugLog.logError("adapter","JGApplication.DRAFT:"+getAdapter().getDraft(conv.getId()));
                }

                // The target class is set after all extras, and the fragment's context then starts
                // the chat screen.
                intent.setClass(mContext.getActivity(), ChatActivity.class);
                mContext.getContext().startActivity(intent);
            }
        }
    }

    //------------------------------------------------------------------------------------------------------onItemLongClick


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Returning false for positions 0 and 1 leaves those long presses unconsumed; other rows
        // use the same offset of two as onItemClick.
        if (position < 2) {
            return false;
        }
        final Conversation conv = conversations.get(position - 2);
        if (conv != null) {
            //1 构建长按菜单的点击事件回调
            final View.OnClickListener listener = v -> {
                switch (v.getId()) {
                    case R.id.jmui_top_conv_ll: {
                        //置顶功能
                        if (!TextUtils.isEmpty(conv.getExtra())) {
                            adapter.cancelTopConversation(conv);
                        } else {
                            adapter.setTopConversation(conv);
                        }
                        dialog.dismiss();

                        break;
                    }
                    case R.id.jmui_delete_conv_ll: {
                        // Deletes through JMessageClient by group id for group conversations and
                        // by user name for all other types.
                        if (conv.getType() == ConversationType.group) {
                            JMessageClient.deleteGroupConversation(((GroupInfo) conv.getTargetInfo()).getGroupID());
                        } else {
                            JMessageClient.deleteSingleConversation(((UserInfo) conv.getTargetInfo()).getUserName());
                        }

                        // Removes the row by the captured position, so the list must not have
                        // changed between the long press and the menu click.
                        conversations.remove(position - 2);

                        //更新是否有会话的回调函数数据
                        if (conversations.size() > 0) {
                            //有会话
                            callback.setHasConversation(true);
                        } else {
                            //没有会话
                            callback.setHasConversation(false);
                        }

                        // Redraws the list so the removed row disappears.
                        adapter.notifyDataSetChanged();

                        dialog.dismiss();

                        break;
                    }
                    default:
                }
            };
            //2 创建对话框
            dialog = CallUtils.createConversationDialog(mContext.getActivity(), listener, TextUtils.isEmpty(conv.getExtra()));
            //3 定义对话框的显示
            dialog.show();
            //4 获取对话框的window对象
            Window window = dialog.getWindow();
            //4.1 修改窗口的宽度
            window.setLayout((int) (0.8 * screenWidth), WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // Consumes the long press for every conversation row, even when conv is null.
        return true;
    }


    //------------------------------------------------------------------------------------------------------other


    public void removeSelectedConversation() {
        // Drops the application-wide current conversation from the local list without notifying
        // the adapter, so callers must refresh the view themselves.
        conversations.remove(JGApplication.currentConversation);

    }

    /**
     * Final, so the constructor's call always runs this body. It rebuilds everything: it clears
     * the side lists, replaces conversations with JMessageClient's list, and ends by registering a
     * new AvatarLoader over the result.
     */
    public final void loadConversations() {
        //清空数据
        extraConversations.clear();
        sortedExtraConversations.clear();
        specialConversations.clear();

        // The result may be null or empty; both cases take the no-conversation branch.
        conversations = JMessageClient.getConversationList();
        //判断是否存在会话
        if (conversations != null && conversations.size() > 0) {
            //若存在会话，更新是否有会话的回调函数数据
            callback.setHasConversation(true);

            // The whole list is sorted first, so both side lists collect conversations in
            // comparator order.
            ConversationComparator comparator = new ConversationComparator();
            //将最近联系人排序
            Collections.sort(conversations, comparator);
            //轮巡查询最近联系人列表中的每一条信息查询是否有extra值
            for (final Conversation conversation : conversations) {
                //将意见反馈及聊天室的会话取出
                if(conversation.getTargetId().equals("feedback_Android") ||
                        conversation.getType().equals(ConversationType.chatroom)){
                    // A conversation can land in both side lists when it is special and also has
                    // an extra.
                    specialConversations.add(conversation);
                }
                if (!TextUtils.isEmpty(conversation.getExtra())) {
                    //将有extra值的会话列表归集到一块的会话列表中（不排序）
                    extraConversations.add(conversation);
                }
            }

            //将含有Extra值的会话列表添加到表中
            sortedExtraConversations.addAll(extraConversations);
            //将含有extra值的会话从原会话列表中删除
            conversations.removeAll(extraConversations);
            //将意见反馈及聊天室的会话从原会话列表删除
            conversations.removeAll(specialConversations);
        } else {
            //没有会话
            callback.setHasConversation(false);
        }

        // Every conversation with an extra, including a special one, comes back here. After
        // sorting with ExtraConversationComparator, they are inserted at indices 0, 1, 2 and so
        // on, above the rest. For example, a sorted [A, B, C, D] where B and D have extras, and D
        // sorts first, becomes [D, B, A, C].
        if (sortedExtraConversations != null && sortedExtraConversations.size() > 0) {
            ExtraConversationComparator extraConversationComparator = new ExtraConversationComparator();
            Collections.sort(sortedExtraConversations, extraConversationComparator);

            int index = 0;
            //将含有Extra值的会话对象加入到最近联系人列表中的顶部
            for (Conversation conversation : sortedExtraConversations) {
                conversations.add(index++, conversation);
            }
        }

        // A new adapter replaces the old one on each load, and the callback must receive it for
        // the view to show the rebuilt list.
        adapter = new AvatarLoader(mContext.getActivity(), conversations, callback);
        callback.setConversationAdapter(adapter);
    }

}
