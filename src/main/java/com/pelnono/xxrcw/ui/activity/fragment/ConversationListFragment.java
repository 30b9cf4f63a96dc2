package com.pelnono.xxrcw.ui.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import app.network.util.DebugLog;
import app.chat.listener.ConversationListListener;
import app.image2.AppPrefs;
import app.ui.widget.ConversationListView;
import app.home.callback.ConversationAvatarCallback;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.application.JGApplication;
import com.pelnono.xxrcw.base.BaseFragment;
import com.pelnono.xxrcw.entity.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

public class ConversationListFragment extends BaseFragment {

    /**
     * what codes for messageHandler. These are handled on messageThread, not the main thread.
     */
    private static final int REFRESH_CONVERSATION_LIST = 0x3000;
    private static final int DISMISS_REFRESH_HEADER = 0x3001;
    private static final int REFRESH_LAST_PAGE = 0x3002;

    public boolean ready = false;
    public ConversationListView conversationView;
    public Activity context;
    public ConversationListListener conversationController;
    public ConnectivityReceiver connectivityReceiver;
    public MessageHandler messageHandler;
    public View rootView;
    public ImageView addButton;
    public ImageView searchButton;
    public HandlerThread messageThread;

    public void refreshList() {
        if (conversationController != null) {
            conversationController.getAdapter().refreshConversations();
        }
    }

    public final void initHeader(View rootView) {
        rootView.findViewById(R.id.xxrc_header_back).setVisibility(View.GONE);
        ((TextView)rootView.findViewById(R.id.xxrc_header_title_left)).setText("消息");
        rootView.findViewById(R.id.xxrc_header_title).setVisibility(View.GONE);
        addButton = (ImageView) rootView.findViewById(R.id.xxrc_head_img_r1);
        addButton.setVisibility(View.GONE);
        addButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.fx_icon_add_normal));
        searchButton = (ImageView) rootView.findViewById(R.id.xxrc_head_img_r2);
        searchButton.setVisibility(View.GONE);
        searchButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.fx_icon_search_normal));
        rootView.findViewById(R.id.xxrc_header_commit_btn).setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ready = true;
        context = getActivity();
        // The root view is built once here, not in onCreateView, and reused for every view
        // creation. The activity must already exist at this point.
        rootView = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_conversation_list,(ViewGroup) getActivity().findViewById(R.id.container),false);

        initHeader(rootView);
        conversationView = new ConversationListView(rootView, getActivity(), this);
        conversationView.initView();

        //jiguang : 线程创建消息
        messageThread = new HandlerThread("MainActivity");
        messageThread.start();
        messageHandler = new MessageHandler(messageThread.getLooper());

        conversationController = new ConversationListListener(conversationView, this, screenWidth);
        // The controller must implement all three listener interfaces, or these casts throw
        // ClassCastException.
        conversationView.setOnClickListener((View.OnClickListener)conversationController);
        conversationView.setOnItemClickListener((AdapterView.OnItemClickListener)conversationController);
        conversationView.setOnItemLongClickListener((AdapterView.OnItemLongClickListener)conversationController);

        // Any non-null active network counts as online; its connected state is not checked.
        boolean netState = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
        if (!netState) {
            //显示 连接不上状态
            conversationView.showDisconnected();
        } else {
            //隐藏连接状态
            conversationView.hideDisconnected();
            // 显示加载对话框
            conversationView.showLoading();
            // The loading indicator is dismissed one second later, through messageHandler, which
            // posts back to the UI thread.
            messageHandler.sendEmptyMessageDelayed(DISMISS_REFRESH_HEADER, 1000);
        }

        // 注册网络状态广播接收器
        registerNetworkReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is reused, so it must leave its previous parent before being returned.
        // Otherwise adding it again throws IllegalStateException. This clears every child of that
        // old parent, not only rootView.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }

        return rootView;
    }


    @Override
    public void onDestroy() {
        // Unregister from EventBus first so no new refreshes get queued. Then drop pending
        // messages and quit the looper so the thread ends.
        EventBus.getDefault().unregister(this);
        // Must use the same activity the receiver was registered on in registerNetworkReceiver.
        context.unregisterReceiver(connectivityReceiver);
        messageHandler.removeCallbacksAndMessages(null);
        messageThread.getLooper().quit();
        super.onDestroy();
    }

    /**
     * 接收到消息
     */
    public void onEvent(MessageEvent event){
        DebugLog.logError("jchat", "message:"+event.getMessage().toJson());
        context.runOnUiThread(() -> conversationView.setUnreadCount(JMessageClient.getAllUnReadMsgCount()));
        final Message msg = event.getMessage();
        // For group messages, @me and @all marks are stored per group id before the row refresh is
        // queued.
        if (msg.getTargetType() == ConversationType.group) {    //如果是群消息
            long id = ((GroupInfo) msg.getTargetInfo()).getGroupID();
            Conversation conv = JMessageClient.getGroupConversation(id);
            if (conv != null && conversationController != null) {
                //@我的消息
                if (msg.isAtMe()) {
                    JGApplication.sentMessageStates.put(id, true);
                    conversationController.getAdapter().setAtMeMessage(conv,msg.getId());
                }

                //@全体成员
                if (msg.isAtAll()) {
                    JGApplication.receivedMessageStates.put(id, true);
                    conversationController.getAdapter().setAtAllMessage(conv,msg.getId());
                }
                // 更新 或创建
                messageHandler.sendMessage(messageHandler.obtainMessage(REFRESH_CONVERSATION_LIST,conv));
            }
        } else {
            DebugLog.logError("jchat", "单聊:"+event.getMessage().toJson());
            DebugLog.logError("jchat", "Content:"+event.getMessage().getContent().toJson());
            DebugLog.logError("jchat", "Type:"+event.getMessage().getContent().getStringExtra("type"));
            String messageType = event.getMessage().getContent().getStringExtra("type");

            // Only these two custom types raise the unread flag; other single-chat messages leave
            // it unchanged.
            if("invtUser".equals(messageType)) {
                AppPrefs.setUnreadMessageState(true);
            } else if ("sendUser".equals(messageType)) {
                AppPrefs.setUnreadMessageState(true);
            }
            final UserInfo info = (UserInfo) msg.getTargetInfo();
            Conversation conv = JMessageClient.getSingleConversation(info.getUserName(),info.getAppKey());  //获取会话
            if (conv != null && conversationController != null) {
                // The avatar request is posted to the UI thread, while the list refresh below goes
                // to messageThread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A bitmap is fetched only when the avatar string is empty.
                        if (TextUtils.isEmpty(info.getAvatar())) {
                            info.getAvatarBitmap(new ConversationAvatarCallback(ConversationListFragment.this) );
                        }
                    }
                });
                messageHandler.sendMessage(messageHandler.obtainMessage(REFRESH_CONVERSATION_LIST,conv));
            }
        }
    }

    /**
     * 已读回执事件
     */
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        // Assumes onCreate has already built the controller.
        conversationController.getAdapter().notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        // While a conversation is open, its selection is dropped before the list redraws.
        if (JGApplication.currentConversation != null) {
            conversationController.removeSelectedConversation();
        }
        conversationController.getAdapter().notifyDataSetChanged();
    }

    public final void registerNetworkReceiver() {
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Runs on messageThread's looper. It reaches the fragment's fields through the static
     * accessors.
     */
    private class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_CONVERSATION_LIST:
                    Conversation conv = (Conversation) msg.obj;
                    // Chatroom conversations are never pushed into the adapter.
                    if (conv.getType() != ConversationType.chatroom) {
                        controllerOf(ConversationListFragment.this).getAdapter().updateConversation(conv);
                    }
                    break;
                case REFRESH_LAST_PAGE:
                    final Conversation c = (Conversation)msg.obj;
                    controllerOf(ConversationListFragment.this).getAdapter().reloadConversation(c);
                    break;
                case DISMISS_REFRESH_HEADER:
                    // 消失对话框
                    activityOf(ConversationListFragment.this).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            conversationViewOf(ConversationListFragment.this).dismissLoading();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 自定义接收器
     * 用户接收网络状态改变之类的事件
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores null intents and any action other than a connectivity change.
            if (intent == null || !Objects.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }
            boolean netState = ((ConnectivityManager) activityOf(ConversationListFragment.this).getSystemService(
                    Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
            if (!netState) {
                //显示 连接不上状态
                conversationViewOf(ConversationListFragment.this).showDisconnected();
            } else {
                //隐藏连接状态
                conversationViewOf(ConversationListFragment.this).hideDisconnected();
            }
        }
    }

    public void onEvent(OfflineMessageEvent event) {
        final Conversation conv = event.getConversation();
        // The feedback_Android conversation and chatrooms are never shown in this list.
        if (conv.getTargetId().equals("feedback_Android") || conv.getType() == ConversationType.chatroom) {
            return;
        }
        messageHandler.sendMessage(messageHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
    }

    public void onEvent(MessageRetractEvent event){
        Conversation conv = event.getConversation();
        messageHandler.sendMessage(messageHandler.obtainMessage(REFRESH_CONVERSATION_LIST,conv));
    }

    //接受消息后 向adapter 发送消息 刷新列表ui
    public void onEvent(ConversationRefreshEvent event) {
        Conversation conversation = event.getConversation();
        if (conversation.getTargetId().equals("feedback_Android") || conversation.getType() == ConversationType.chatroom) {
            return;
        }
        messageHandler.sendMessage(messageHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation));
        // An unread-count change queues a second refresh for the same conversation, so it is
        // updated twice.
        if (event.getReason().equals(ConversationRefreshEvent.Reason.UNREAD_CNT_UPDATED)) {
            messageHandler.sendMessage(messageHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        switch (event.getType()) {
            case createConversation:
                Conversation conv = event.getConversation();
                if (conv != null) {
                    conversationController.getAdapter().addConversation(conv);
                }
                break;
            case deleteConversation:
                Conversation  cnv = event.getConversation();
                if (cnv != null) {
                    conversationController.getAdapter().deleteConversation(cnv);
                }
                break;
            case draft:
                Conversation conversation = event.getConversation();
                String draft = event.getDraft();
                // A non-empty draft is stored and its row refreshed. An empty or null draft is
                // removed without a row refresh.
                if (!TextUtils.isEmpty(draft)) {
                    conversationController.getAdapter().putDraft(conversation, draft);
                    conversationController.getAdapter().updateConversation(conversation);
                } else {
                    conversationController.getAdapter().removeDraft(conversation);
                }
                break;
        }
    }

    /**
     * Static accessors used by the inner handler and receiver to reach this fragment's fields.
     */
    public static Activity activityOf(ConversationListFragment fragment) {
        return fragment.context;
    }

    public static ConversationListView conversationViewOf(ConversationListFragment fragment) {
        return fragment.conversationView;
    }

    public static ConversationListListener controllerOf(ConversationListFragment fragment) {
        return fragment.conversationController;
    }
}
