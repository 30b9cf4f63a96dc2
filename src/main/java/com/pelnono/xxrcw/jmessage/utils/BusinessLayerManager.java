/*
 * Opens the right chat when the user taps a chat message notification. The constructor registers
 * the new object with JMessageClient, which then delivers NotificationClickEvent to onEvent. For
 * group messages the chat is opened by group id; for any other type it is opened with the sender's
 * user name, app key and display name as the conversation title.
 */
package com.pelnono.xxrcw.jmessage.utils;

import android.content.Context;
import android.content.Intent;

import com.pelnono.xxrcw.ui.activity.ChatActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * 聊天通知栏点击：创建时注册为聊天事件接收者，点击消息通知后打开对应的会话
 */
public class BusinessLayerManager {

    public Context mContext;

    /**
     * Registration happens here, so notification clicks are handled from the moment an instance is
     * created.
     */
    public BusinessLayerManager(Context context) {
        this.mContext = context;
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(NotificationClickEvent event) {
        Message msg = event.getMessage();
        if (msg == null) {
            return;
        }
        Intent intent = new Intent(mContext, ChatActivity.class);
        // Group chats need only the group id; other chats are found by the sender's user name and
        // app key.
        if (msg.getTargetType() == ConversationType.group) {
            GroupInfo groupInfo = (GroupInfo) msg.getTargetInfo();
            intent.putExtra("groupId", groupInfo.getGroupID());
        } else {
            UserInfo fromUser = msg.getFromUser();
            intent.putExtra("targetId", fromUser.getUserName());
            intent.putExtra("targetAppKey", fromUser.getAppKey());
            intent.putExtra("conv_title", fromUser.getDisplayName());
        }
        // NEW_TASK is needed because mContext may not be an Activity, and starting an activity
        // from a non-Activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
