/*
 * Runs a one-to-one chat screen on top of the JMessage IM client. onCreate builds the views, then
 * initConversation reads targetId, targetAppKey and conv_title from the launching intent, derives
 * uid from targetId, opens or creates the single conversation and wires a ChatItemViews adapter
 * into ChatView. Text, image, video and location paths build a message on conversation and add it
 * to that adapter, while incoming, offline, retracted and receipt events update the same adapter
 * on the UI thread. Public fields and static accessors share this state with separate listener and
 * callback classes. onResume enters the conversation and onPause leaves it; the back key, the
 * header back button and the header click listener all end in exitChat.
 */
package com.pelnono.xxrcw.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.shared.core.chat.picker.utils.FileUtils;
import app.shared.core.chat.picker.utils.LocalFileHandler;
import app.network.util.StringUtils;
import app.image2.AppPrefs;
import app.shared.core.chat.utils.ImeUtils;
import app.image2.KeyboardUtils;
import app.image2.ProfileStore;
import app.image2.ResourceUtils;
import app.image2.ToastUtils;
import app.network.util.LogUtil;
import app.image2.event.AttachEvent;
import app.image2.emoticon.listener.ChatInputCallback;
import app.shared.core.chat.utils.keyboard.state.KeyboardStateChecker;
import app.ui.widget.AppsLayout;
import app.ui.listener.ChatExitCallback;
import app.ui.listener.ChatInputListener;
import app.ui.listener.ChatScrollListener;
import app.ui.listener.ChatTitleUpdater;
import app.ui.listener.ChatItemClickListener;
import app.ui.listener.ChatImageSendCallback;
import app.ui.listener.ChatImageSelectListener;
import app.ui.listener.ChatImageResultCallback;
import app.ui.listener.JobsResponseListener;
import app.ui.listener.ChatApplyClickListener;
import app.ui.listener.MentionTextWatcher;
import app.ui.listener.ChatBasicCallback;
import app.ui.adapter.ChatItemViews;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.application.JGApplication;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.Event;
import com.pelnono.xxrcw.entity.EventType;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.InvitMsgeEntity;
import com.pelnono.xxrcw.entity.respentity.JobEntity;
import com.pelnono.xxrcw.jmessage.pickerimage.PickImageActivity;
import com.pelnono.xxrcw.jmessage.pickerimage.utils.StorageType;
import com.pelnono.xxrcw.jmessage.utils.keyboard.XhsEmoticonsKeyBoard;
import com.pelnono.xxrcw.jmessage.utils.keyboard.widget.FuncLayout;
import com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo.CameraActivity;
import com.pelnono.xxrcw.ui.view.ChatView;
import com.pelnono.xxrcw.ui.view.DropDownListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the emoticon keyboard's function-panel listener in initInputBar and as the
 * click listener given to chatView.setListeners, so header taps and panel changes come back to
 * onClick and onFuncChange.
 */
public class ChatActivity extends BaseActivity implements FuncLayout.OnFuncChangeListener,View.OnClickListener{

    /**
     * Set true by results 31 and 32 in onActivityResult and by setMentionPending.
     */
    public boolean mentionPending = false;
    /**
     * Always this activity, assigned first in onCreate; used as the Context for inflating, toasts
     * and starting other screens.
     */
    public Activity mContext;
    /**
     * Selects the single-conversation paths in onResume, the focus listener, the event handlers
     * and exitChat; initConversation sets it true whenever targetId is non-empty.
     */
    public boolean isSingle = true;

    public ChatView chatView;
    public Conversation conversation;
    public InputMethodManager inputMethodManager;
    public Window mWindow;
    public boolean softInputShown = false;//当前软键盘是否可见，start:false;
    public List<UserInfo> atMemberList = new ArrayList<>();
    /**
     * Also receives the delayed REFRESH_LAST_PAGE message posted when the list is pulled down.
     */
    public final MessageHandler handler = new MessageHandler(this);    //防止Handler造成的隐式内存泄露，
    /**
     * Created in initConversation only when targetId is non-empty, and replaced each time
     * initConversation runs; before the first run it is null.
     */
    public ChatItemViews chatAdapter;
    /**
     * Set by result 32; when true the next sendText builds an all-member message and then resets
     * it, taking priority over atMembers.
     */
    public boolean atAll = false;
    /**
     * Makes sendText build a message without its send steps, lets request 17 append a returned
     * message, and makes exitChat leave through ChatRoomManager.
     */
    public boolean isChatRoom = false;

    /**
     * Peer user name from the intent; the text after "_company_" or "_user_" becomes uid, and
     * openProfile uses the same markers to choose the profile screen.
     */
    public String targetId;
    public String targetAppKey;
    public String uid;
    public String convTitle;
    /**
     * Read in initConversation; result 15 uses its user name and app key to test whether this user
     * is still in the group.
     */
    public UserInfo myInfo; //记录自己的info
    /**
     * Null until result 31 adds the first picked group member; sendText empties it but keeps the
     * list, so from then on it is non-null and text goes through the member-mention overload even
     * when the list is empty.
     */
    public List<UserInfo> atMembers;


    /**
     * Bound by ButterKnife in onCreate and looked up again by the same id in initViews, so both
     * assignments yield the layout's view.
     */
    @BindView(R.id.ek_bar)
    public XhsEmoticonsKeyBoard ekBar;
    @BindView(R.id.lv_chat)
    public DropDownListView lvChat;

    // 触发判断是否为邀请模式
    public boolean isInviteMode=false;

    // 职位菜单
    public PopupWindow jobMenu;

    // 供回调类访问本Activity成员的方法
    public static void showJobMenu(ChatActivity activity, List list) {
        // The raw list is passed to buildJobMenu's List<JobEntity> parameter unchecked; an element
        // of another type fails with ClassCastException when buildJobMenu iterates.
        activity.buildJobMenu(list);
    }

    public static Conversation getConversation(ChatActivity activity) {
        return activity.conversation;
    }

    public static ChatView getChatView(ChatActivity activity) {
        return activity.chatView;
    }

    public static boolean isChatRoom(ChatActivity activity) {
        return activity.isChatRoom;
    }

    public static ChatItemViews getChatAdapter(ChatActivity activity) {
        return activity.chatAdapter;
    }

    public static Activity getActivity(ChatActivity activity) {
        return activity.mContext;
    }

    public static String getUid(ChatActivity activity) {
        return activity.uid;
    }

    public static List<UserInfo> getAtMembers(ChatActivity activity) {
        return activity.atMembers;
    }

    public static List getAtMemberList(ChatActivity activity) {
        return activity.atMemberList;
    }

    /**
     * Goes straight to the platform back handling, skipping this class's onBackPressed and
     * therefore exitChat's draft, unread-count and cleanup steps.
     */
    public static void callSuperBackPressed(ChatActivity activity) {
        activity.callSuperOnBackPressed();
    }

    public static XhsEmoticonsKeyBoard getEkBar(ChatActivity activity) {
        return activity.ekBar;
    }

    public static PopupWindow getJobMenu(ChatActivity activity) {
        return activity.jobMenu;
    }

    public static void sendImageFromPath(ChatActivity activity, String uri) {
        activity.sendImageFromUri(uri);
    }

    public static void addMessageFrom(ChatActivity activity, Message message) {
        activity.addMessage(message);
    }

    public static void sendTextFrom(ChatActivity activity, TextContent content) {
        activity.sendText(content);
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setMentionPending(ChatActivity activity, boolean pending) {
        activity.mentionPending = pending;
        return pending;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws when the same subscriber registers twice, so the check avoids that
        // exception if this instance registers again.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }

        mContext = this;
        setContentView(R.layout.activity_chat);
        chatView = (ChatView) findViewById(R.id.chat_view);
        // ChatView takes BaseActivity's density values before any other call touches it.
        chatView.initViews(screenDensity, screenDensityDpi);

        mWindow = getWindow();
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);


        // 键盘点击Listener
        chatView.setListeners(this);
        ButterKnife.bind(this);
        // initViews runs before initConversation, so the list receives chatAdapter while it is
        // still null and the header below gets convTitle before it is read from the intent;
        // initConversation later supplies the real adapter and title.
        initViews();
        // 设置Title栏
        setHeader(true, false, convTitle, false,"",ExtraKeys.imgUserKey,"");
        // setHeader gives the back button the header's handler: it leaves the chat as onClick does
        headerClickListener = view -> exitChat();

        // Chooses between invite mode and resume mode: the header hint button text differs, and
        // onClick opens InvitActivity in the first and the job menu in the second.
        isInviteMode = AppUtils.isUserTypeOne();
        if(isInviteMode){
            chatView.setHints("聊得不错，记得发邀请", "邀请面试");
            // 通过广播刷新界面
            LiveEventBus.get(ActionConstants.addInvitationInvitViewAction, Message.class).observe(this,message->{
                // The observer is tied to this activity's lifecycle, so invitation messages posted
                // on this key are added only while the activity is active.
                chatAdapter.addSentMessage(message);
            });
        }else{
            chatView.setHints("聊得不错，记得发简历", "发简历");
        }
        // Has to follow setContentView and initViews, because it uses ekBar and chatView.
        initConversation();
    }

    @Override
    public void onDestroy(){
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    @Override
    public void onPause() {
        super.onPause();

        // Leaves the conversation that onResume entered and resets the emoticon keyboard before
        // the screen goes to the background.
        JMessageClient.exitConversation();
        ekBar.reset();
    }

    @Override
    public void onResume() {
        // Read straight from the intent; this local shadows the field of the same name.
        String targetId = getIntent().getStringExtra("targetId");
        if (isSingle) {
            if (targetId != null) {
                JMessageClient.enterSingleConversation(
                        targetId, getIntent().getStringExtra("targetAppKey"));
            }
        } else {
            if (!isChatRoom) {
                // A groupId of 0 is treated as no group passed, since 0 is the default given to
                // getLongExtra.
                long groupId = getIntent().getLongExtra("groupId", 0);
                if (groupId != 0) {
                    // Both application-wide state flags for this group are reset to false before
                    // entering the group conversation.
                    JGApplication.sentMessageStates.put(groupId, false);
                    JGApplication.receivedMessageStates.put(groupId, false);
                    JMessageClient.enterGroupConversation(groupId);
                }
            }
        }

        // 处理缓存的message
        if (null != JGApplication.cachedMessages && JGApplication.cachedMessages.size() > 0) {

            // Messages cached in JGApplication are pushed into the adapter as updates on every
            // resume; the cache is not emptied here.
            for (Message message : JGApplication.cachedMessages) {
                chatAdapter.updateMessage(message);
            }
        }

        if (null != chatAdapter) {
            chatAdapter.notifyDataSetChanged();
        }

        // After a fresh profile load the conversation is re-initialized once (chat rooms excepted)
        // and the flag is cleared, so the next resume skips it.
        if (ProfileStore.isProfileLoaded()) {
            if (!isChatRoom) {
                initConversation();
            }
            ProfileStore.setProfileLoaded(false);
        }

        super.onResume();
    }

    /**
     * Reads the conversation parameters from the intent, derives uid, builds the input bar, then
     * opens the conversation and attaches a new ChatItemViews; it runs from onCreate and again
     * from onResume after a profile load, each time replacing chatAdapter.
     */
    public final void initConversation() {

        // 设置输入框获取焦点
        KeyboardUtils.focusEditText(ekBar.getEtChat());

        // 获取当前会话
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        targetAppKey = intent.getStringExtra("targetAppKey");
        convTitle = intent.getStringExtra("conv_title");
        myInfo = JMessageClient.getMyInfo();

        //从targetId中获取uid值
        if(targetId.contains("_company_")){
            // 当前为企业用户
            uid = targetId.split("_company_")[1];
            // Example: targetId "abc_company_42" splits into "abc" and "42", so uid is "42" and
            // the valid jobs for that uid are requested; only company targets make this request,
            // so for other targets nothing here creates jobMenu.
            requestValidJobs(uid);
        }else{
            // Example: "x_user_7" gives uid "7"; a targetId with neither marker is used as uid
            // unchanged.
            if(targetId.contains("_user_")){
                // 如果包含"_user_"字符串，则将uid的值从targetId中获取
                uid = targetId.split("_user_")[1];
            }else{
                uid = targetId;
            }
        }
        // Runs before the conversation is set below; the voice button reads conversation and
        // chatAdapter only when clicked, so it sees the values assigned afterwards.
        initInputBar();

        //获取或创建单聊会话
        if (!TextUtils.isEmpty(targetId)) {
            isSingle = true;
            chatView.setChatTitle(convTitle);
            // Reuses the single conversation JMessage already stores for this peer and app key,
            // and creates one only when none exists.
            conversation = JMessageClient.getSingleConversation(targetId, targetAppKey);
            if (conversation == null) {
                conversation = Conversation.createSingleConversation(targetId, targetAppKey);
            }
            chatAdapter = new ChatItemViews(mContext, conversation, messageListener);
        }
        // A draft supplied by the caller refills the input box; exitChat posts the current text as
        // a draft event when leaving.
        String draft = intent.getStringExtra("draft");
        if (draft != null && !TextUtils.isEmpty(draft)) {
            ekBar.getEtChat().setText(draft);
        }
        // 初始化单聊ListView
        chatView.setChatListAdapter(chatAdapter);
        // Pulling the list down schedules REFRESH_LAST_PAGE after REFRESH_CONVERSATION_TIME (1000
        // ms); MessageHandler then ends the load and restores the scroll position.
        chatView.getListView().setOnDropDownListener(() -> handler.sendEmptyMessageDelayed(REFRESH_LAST_PAGE, REFRESH_CONVERSATION_TIME));
        chatView.refreshList();
        chatView.setConversation(conversation);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        lvChat = (DropDownListView) findViewById(R.id.lv_chat);
        ekBar = (XhsEmoticonsKeyBoard) findViewById(R.id.ek_bar);
        initListView();

        // Input text changes go to MentionTextWatcher, which holds this activity.
        ekBar.getEtChat().addTextChangedListener(new MentionTextWatcher(this));
        // Focus changes on the input box send a transparent command of type "input" to the peer,
        // with a non-empty message when focus arrives and an empty one when it leaves; only single
        // chats send it.
        ekBar.getEtChat().setOnFocusChangeListener((v, hasFocus) -> {
            String str;
            if (hasFocus) {
                str = "{\"type\": \"input\",\"content\": {\"message\": \"对方正在输入\"}}";
            } else {
                str = "{\"type\": \"input\",\"content\": {\"message\": \"\"}}";
            }
            if (isSingle) {
                JMessageClient.sendSingleTransCommand(targetId, null, str, new ChatBasicCallback(this));
            }
        });
        DropDownListView lv = chatView.getChatListView();
        // Touching the list moves focus onto it and hides the keyboard; returning false lets the
        // list still handle the touch for scrolling and item clicks.
        lv.setOnTouchListener((v, event) -> {
            lv.setFocusable(true);
            lv.setFocusableInTouchMode(true);
            lv.requestFocus();
            ImeUtils.hideIme(mContext);
            return false;
        });
    }

    /**
     * Field initializers run before onCreate, so this listener is created with the activity before
     * any view exists; initInputBar hands it to the keyboard adapter.
     */
    public ChatInputCallback emojiListener=new ChatInputListener(this);

    /**
     * Called on panel changes, input resizes and each text send. The selection is posted after
     * requestLayout so it runs once the pending layout has the updated count; with 10 rows it
     * selects index 9.
     */
    public final void scrollToBottom() {
        lvChat.requestLayout();
        lvChat.post(() -> lvChat.setSelection(lvChat.getCount() - 1));
    }

    @Override
    public void onFuncChange(int key) {
        scrollToBottom();
    }

    /**
     * Returns without showing anything while jobMenu is null, for example before buildJobMenu has
     * run.
     */
    public void showPopupMenu(){
        if (jobMenu == null) {
            return;
        }
        jobMenu.setTouchable(true); //加上这一句，菜单就可以响应点击事件了
        jobMenu.setOutsideTouchable(true);
        jobMenu.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // 设置菜单显示的位置
        if(jobMenu.isShowing()){
            // Each call toggles: a showing menu is dismissed, and a hidden one is anchored under
            // the header hint button.
            jobMenu.dismiss();
        }else {
            // 第一个参数是PopupMenu的location参照物，第二第三是偏移量
            jobMenu.showAsDropDown(chatView.findViewById(R.id.chat_header_hint_btn),-10, -5);
        }
    }

    /**
     * Posts servlet_type, datatype and uid as one JSON body to the enterprise center path;
     * JobsResponseListener, which holds this activity, handles the response asynchronously.
     */
    public final void requestValidJobs(String uid) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("servlet_type","Commine");
        jsonObj.put("datatype", "getvalidjoblist");
        jsonObj.put("uid",uid);

        String postDataJson = jsonObj.toString();
        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath,postDataJson,new JobsResponseListener(this));
    }

    /**
     * A timestamp-named .jpg path in temporary storage, handed to the image picker as its output
     * path in AttachEvent flag 1.
     */
    public final String newPhotoPath() {
        return FileUtils.getTempFilePath(StringUtils.getTimestamp() + ".jpg", StorageType.TYPE_TEMP);
    }

    /**
     * While the emoticon panel is shown the keyboard widget sees each key event first; events it
     * does not consume fall through to normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (KeyboardStateChecker.isEmoticonShown(this)) {
            boolean res = ekBar.handleKeyEvent(event);
            if (!res) return super.dispatchKeyEvent(event);
            return res;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Runs two independent switches, one on requestCode and one on resultCode, so a single result
     * can be handled by both.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only chat rooms act on this result: the returned message JSON is rebuilt, appended
            // and redrawn.
            case 17:
                if (resultCode == RESULT_OK) {
                    if (isChatRoom) {
                        String msgJson = data.getStringExtra("msg_json");
                        if (null != msgJson) {
                            Message msg = Message.fromJson(msgJson);
                            if (null != msg) {
                                chatAdapter.appendMessage(msg);
                                chatAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            // Request code 4 is the one AttachEvent flag 1 passes to PickImageActivity, so picked
            // images arrive here.
            case 4:
                handleLocalResult(requestCode,data);
                break;
            default:
                break;
        }

        switch (resultCode) {
            // Builds a location message from latitude, longitude, zoom and street and sends it
            // with a read receipt. It then appends a second stored message whose id is in
            // customMsg, where -1 means there is none.
            case 25:
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                int zoom = data.getIntExtra("mapview", 0);
                String address = data.getStringExtra("street");
                String path = data.getStringExtra("path");
                MessageContent content = new LocationContent(latitude, longitude, zoom, address);
                content.setStringExtra("path", path);
                Message msg = conversation.createSendMessage(content);
                MessageSendingOptions options = new MessageSendingOptions();
                options.setNeedReadReceipt(true);
                JMessageClient.sendMessage(msg, options);
                chatAdapter.addSentMessage(msg);
                int customMsg = data.getIntExtra("customMsg", -1);
                if (-1 != customMsg) {
                    Message cstMsg = conversation.getMessage(customMsg);
                    chatAdapter.appendMessage(cstMsg);
                }
                chatView.refreshList();
                break;
            // Wraps the recorded file as a FileContent marked as mp4 video and hands the message
            // to addMessage, which inserts it into the adapter; an exception from building the
            // content is only printed.
            case 88:
                if (data != null) {
                    String videoPath = data.getStringExtra("video");

                    try {
                        FileContent fileContent = new FileContent(new File(videoPath));
                        fileContent.setStringExtra("video", "mp4");
                        Message message = conversation.createSendMessage(fileContent);
                        addMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Updates the title after returning from another screen: in a group, members still in
            // it see name plus member count, others see the plain name and a reset title; a single
            // chat just takes conv_title. deleteMsg true empties the list.
            case 15:
                String conv_title = data.getStringExtra("conv_title");

                if (!isSingle) {
                    GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
                    if (null != groupInfo.getGroupMemberInfo(myInfo.getUserName(), myInfo.getAppKey())) {
                        if (TextUtils.isEmpty(conv_title)) {
                            chatView.setTitleResource(ResourceUtils.getStringId(mContext, "group"), data.getIntExtra("membersCount", 0));
                        } else {
                            chatView.setTitleText(conv_title, data.getIntExtra("membersCount", 0));
                        }
                    } else {
                        if (TextUtils.isEmpty(conv_title)) {
                            chatView.setChatTitle(ResourceUtils.getStringId(mContext, "group"));
                        } else {
                            chatView.setChatTitle(conv_title);
                        }
                        chatView.resetTitle();
                    }
                } else {
                    chatView.setChatTitle(conv_title);
                }

                boolean delete = data.getBooleanExtra("deleteMsg", false);
                if (delete) {
                    chatAdapter.clearMessages();
                }
                break;
            // Adds the picked group member to atMembers, marks a mention pending, inserts the name
            // as a mention and moves the cursor to the end of the text.
            case 31:
                if (!isSingle) {
                    GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
                    UserInfo userInfo = groupInfo.getGroupMemberInfo(data.getStringExtra("targetId"), data.getStringExtra("targetAppKey"));

                    if (null == atMembers) {
                        atMembers = new ArrayList<UserInfo>();
                    }
                    atMembers.add(userInfo);
                    mentionPending = true;
                    ekBar.getEtChat().insertMention(data.getStringExtra("name"));
                    ekBar.getEtChat().setSelection(ekBar.getEtChat().getText().length());
                }
                break;
            // Appends the all-members text and sets atAll so the next sendText builds an
            // all-member message; mentionPending is set even when atall is false.
            case 32:
                atAll = data.getBooleanExtra("atall", false);
                mentionPending = true;
                if (atAll) {
                    ekBar.getEtChat().setText(ekBar.getEtChat().getText().toString() + "所有成员 ");
                    ekBar.getEtChat().setSelection(ekBar.getEtChat().getText().length());
                }
                break;
            // Decodes the photo at take_photo into a Bitmap and builds image content from it
            // asynchronously; ChatImageSendCallback receives the result.
            case 99:
                if (null != data) {
                    Bitmap bitmap = BitmapFactory.decodeFile(data.getStringExtra("take_photo"));
                    ImageContent.createImageContentAsync(bitmap, new ChatImageSendCallback(this));
                }
                break;
            // Restores a batch of messages from JSON and adds each through addMessage, which
            // refreshes the list once per message.
            case 27:
                String msgListJson = data.getStringExtra("msg_list_json");
                if (null != msgListJson) {
                    Collection<Message> msgList = Message.fromJsonToCollection(msgListJson);
                    for (Message m : msgList) {
                        addMessage(m);
                    }
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The back key leaves through exitChat instead of the platform default.
        exitChat();
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch(id){
            // The header avatar opens the peer's profile when AppUtils allows the action.
            case R.id.xxrc_head_img_r1:
                if(AppUtils.isActionAllowed(mContext)){
                    openProfile();
                }
                break;
            case R.id.chat_header_hint_btn:
                if(isInviteMode){
                    if (AppUtils.isActionAllowed(mContext)) {
                        // Pre-fills an invitation with the peer's title, targetId and uid and with
                        // this user's stored company contact details, then opens InvitActivity
                        // with it serialized in the extras.
                        Intent intent = new Intent(mContext, InvitActivity.class);
                        Bundle bundle = new Bundle();
                        InvitMsgeEntity entity = new InvitMsgeEntity();
                        entity.setUplevelActivity(ExtraKeys.chatActivityFlag);
                        entity.setInvitObjNickname(convTitle);
                        entity.setInvitObjJid(targetId);
                        entity.setInvitObjUid(uid);
                        entity.setInvitPartyJid(AppPrefs.getJid());
                        entity.setInvitPartyNickname(AppPrefs.getNickname());
                        entity.setInvitPartyUid(AppPrefs.getUid());
                        entity.setLinkman(AppPrefs.getCompanyLinkMan());
                        entity.setLinktel(AppPrefs.getCompanyLineMail());
                        entity.setAddress(AppPrefs.getCompanyLinkAddress());
                        entity.setRemark(AppPrefs.getCompanyRemark());
                        bundle.putSerializable(ExtraKeys.serializableKey, entity);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }else{
                    if(AppUtils.isActionAllowed(mContext)){
                        showPopupMenu();
                    }
                }
                break;
            case R.id.xxrc_header_back:
                // The header back button takes the same exit path as the back key.
                ChatActivity.this.exitChat();
                break;
        }
    }

    /**
     * Created at field initialization and given to each ChatItemViews built in initConversation.
     */
    public ChatItemViews.ItemListener messageListener = new ChatItemClickListener(this);



    /**
     * Delay in milliseconds before the drop-down refresh message is handled.
     */
    private static final int REFRESH_CONVERSATION_TIME = 1000;
    /**
     * Message codes that MessageHandler switches on.
     */
    private static final int REFRESH_LAST_PAGE = 4131;
    private static final int REFRESH_GROUP_NAME = 4133;
    private static final int REFRESH_GROUP_NUM = 4134;

    /**
     * Holds the activity weakly and drops each message once the activity has been collected.
     */
    private static class MessageHandler extends Handler {
        public final WeakReference<ChatActivity> activityWeakReference;

        public MessageHandler(ChatActivity activity) {
            activityWeakReference = new WeakReference<ChatActivity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ChatActivity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case REFRESH_LAST_PAGE:
                        // Ends the adapter's load; if it saved a position, the list jumps back to
                        // that offset (on Lollipop and later placed below the header height) and
                        // the saved position is cleared, otherwise it goes to the top row. The
                        // offset is passed to the list either way.
                        activity.chatAdapter.finishLoad();
                        activity.chatView.getListView().onRefreshComplete();
                        if (activity.chatAdapter.hasSavedPosition()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                activity.chatView.getListView().setSelectionFromTop(activity.chatAdapter.getOffset(), activity.chatView.getListView().getHeaderHeight());
                            } else {
                                activity.chatView.getListView().setSelection(activity.chatAdapter.getOffset());
                            }
                            activity.chatAdapter.clearSavedPosition();
                        } else {
                            activity.chatView.getListView().setSelection(0);
                        }
                        activity.chatView.getListView().setOffset(activity.chatAdapter.getOffset());
                        break;
                    case REFRESH_GROUP_NAME:
                        // Shows the group name with its member count, both read from the message
                        // bundle, and is skipped while no conversation is set.
                        if (null != activity.conversation) {
                            int membersCount = msg.getData().getInt("membersCount");
                            String groupName = msg.getData().getString("groupName");
                            activity.chatView.setTitleText(groupName, membersCount);
                        }
                        break;
                    case REFRESH_GROUP_NUM:
                        // Shows the generic group title with the member count from the bundle.
                        int membersCount = msg.getData().getInt("membersCount");
                        activity.chatView.setTitleResource(R.string.group, membersCount);
                        break;
                }
            }
        }
    }

    /**
     * Each receipt meta updates the unread-receipt count of the matching message, found by server
     * id; messages sent here request receipts through setNeedReadReceipt.
     */
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        for (MessageReceiptStatusChangeEvent.MessageReceiptMeta meta : event.getMessageReceiptMetas()) {
            long serverMsgId = meta.getServerMsgId();
            int unReceiptCnt = meta.getUnReceiptCnt();
            chatAdapter.updateReceiptCount(serverMsgId, unReceiptCnt);
        }
    }

    public void onEvent(final MessageEvent event) {

        // The event is handled on the UI thread through runOnUiThread below.
        final cn.jpush.im.android.api.model.Message msg = event.getMessage();

        this.runOnUiThread(() -> {
            if (msg.getTargetType() == ConversationType.single) {
                UserInfo userInfo = (UserInfo) msg.getTargetInfo();
                String targetId = userInfo.getUserName();
                String appKey = userInfo.getAppKey();
                // Only a message from the open peer, matched by both user name and app key,
                // touches the list. If its id equals the adapter's last message it is already
                // shown and only needs a redraw; otherwise it is appended, so no duplicate row
                // appears.
                if (isSingle && targetId.equals(ChatActivity.this.targetId)
                        && appKey.equals(targetAppKey)) {
                    Message lastMsg = chatAdapter.getLastMessage();
                    if (lastMsg != null && msg.getId() == lastMsg.getId()) {
                        chatAdapter.notifyDataSetChanged();
                    } else {
                        chatAdapter.appendMessage(msg);
                    }
                }
                // 有新的未读消息发出通知
                if("invtUser".equals(event.getMessage().getContent().getStringExtra("type"))){
                    // Any single-chat message whose content extra type is invtUser or sendUser
                    // raises the app-wide unread flag, even one from a different peer.
                    AppPrefs.setUnreadMessageState(true);
                }else if("sendUser".equals(event.getMessage().getContent().getStringExtra("type"))){
                    AppPrefs.setUnreadMessageState(true);
                }
            }
        });
    }


    /**
     * Uses the same peer match as live messages; a non-empty offline batch refreshes the list and
     * is added on the UI thread.
     */
    public void onEvent(OfflineMessageEvent event) {
        Conversation conv = event.getConversation();
        if (conv.getType().equals(ConversationType.single)) {
            UserInfo userInfo = (UserInfo) conv.getTargetInfo();
            String targetId = userInfo.getUserName();
            String appKey = userInfo.getAppKey();
            if (isSingle && targetId.equals(ChatActivity.this.targetId)
                    && appKey.equals(targetAppKey)) {
                final List<Message> msgList = event.getOfflineMessageList();
                if (null != msgList && msgList.size() > 0) {
                    this.runOnUiThread(() -> {
                        chatView.refreshList();
                        chatAdapter.addOfflineMessages(msgList);
                    });
                }
            }
        }
    }


    public void onEvent(CommandNotificationEvent event) {
        CommandNotificationEvent.Type eventType = event.getType();
        if (eventType.equals(CommandNotificationEvent.Type.single)) {
            String spKey = event.getMsg();
            // Single-chat command notifications pass their text to ChatTitleUpdater, run on the UI
            // thread.
            this.runOnUiThread(new ChatTitleUpdater(this, spKey));
        }
    }

    /**
     * 添加消息到列表并刷新
     *
     * @param message 消息
     */
    public final void addMessage(Message message) {
        // Inserts into the adapter and refreshes the list; used for video, restored and externally
        // supplied messages.
        chatAdapter.insertMessage(message);
        chatView.refreshList();
    }

    /**
     * 构建职位菜单
     *
     * @param jobs
     */
    public final void buildJobMenu(List<JobEntity> jobs){

        // Inflates the menu shell and adds one item per job; a null or empty list leaves the
        // container empty. Each call creates a new focusable PopupWindow that replaces any
        // previous jobMenu.
        View view = getLayoutInflater().inflate(R.layout.layout_jchat_drop_down_menu_job,null);
        LinearLayout container = view.findViewById(R.id.menu_container);

        //判断job菜单是否为空
        if(jobs!=null && jobs.size()>0){
            for(JobEntity job:jobs){
                container.addView(createJobItemView(container,job));
            }
        }

        jobMenu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * 创建职位菜单项
     * @param entity
     * @return
     */
    public final View createJobItemView(LinearLayout container,JobEntity entity) {
        // Inflates with the container as parent so its layout params resolve, but with
        // attachToRoot false because buildJobMenu adds the view itself; a view can have only one
        // parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_jchat_drop_down_menu_job_item, container,false);

        TextView menuItem = view.findViewById(R.id.tv_menu_item);
        menuItem.setText(entity.getName());
        // A tap on the item hands this job entity to ChatApplyClickListener.
        menuItem.setOnClickListener(new ChatApplyClickListener(this,entity));
        return view;
    }

    /**
     * The company marker is checked first, so a targetId containing both markers opens the company
     * page. Example: "abc_company_42" opens CompanyActivity with cid "42" and the title as company
     * name; "x_user_7" opens ResumeActivity for uid "7"; anything else only shows a toast.
     */
    public final void openProfile(){
        Intent intent = new Intent();
        if( targetId.contains("_company_")){
            String cid=targetId.split("_company_")[1];
            GeneralEntity.CompanyEntity company=new GeneralEntity.CompanyEntity();
            company.setCname(convTitle);
            company.setCid(cid);

            // 设置来源类别
            company.setUpperActivity(ExtraKeys.collectionActivityKey);

            intent.setClass(mContext,CompanyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.companyKey,company);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }else if(targetId.contains("_user_")){
            String  userID=targetId.split("_user_")[1];
            HomeItemEntity.PersonalResumeEntity resume=new HomeItemEntity.PersonalResumeEntity();
            resume.setUid(userID);
            resume.setName(convTitle);
            intent.setClass(mContext,ResumeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.resumeKey,resume);
            bundle.putString(ExtraKeys.flagSerializableKey,ExtraKeys.chatActivityFlag);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }else{
            Toast.makeText(mContext,"神秘功能正在开放中……",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches attachment-panel taps by flag. Missing permissions only produce a toast and are
     * not requested here. Flag 1 opens the picker and flag 2 the camera; flags 3 to 7 show
     * messages only, and other flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AttachEvent event) {
        int type = event.getFlag();
        switch (type) {
            case 1:
                if (android.support.v4.content.ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ChatActivity.this, "请在应用管理中打开“读写存储”访问权限！", Toast.LENGTH_LONG).show();
                    return;
                }
                // Request code 4 routes the picked images back to handleLocalResult through
                // onActivityResult.
                PickImageActivity.start(ChatActivity.this, 4, 1, newPhotoPath(), true, 9, true, false, 0, 0);
                break;
            case 2:
                // All three of camera, storage and audio permission must be granted; the camera
                // screen is started with request code 99.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && android.support.v4.content.ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && android.support.v4.content.ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    if(AppUtils.isActionAllowed(mContext)){
                        startActivityForResult(new Intent(ChatActivity.this, CameraActivity.class), 99);
                    }
                } else {
                    Toast.makeText(ChatActivity.this, "请在应用管理中打开“相机,读写存储,录音”访问权限！", Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                if (android.support.v4.content.ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ChatActivity.this, "请在应用管理中打开“位置”访问权限！", Toast.LENGTH_LONG).show();
                    return;
                }

                Toast.makeText(mContext, "发送位置信息", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                if (android.support.v4.content.ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ChatActivity.this, "请在应用管理中打开“读写存储”访问权限！", Toast.LENGTH_LONG).show();
                    return;
                }

                Toast.makeText(mContext, "发送文件", Toast.LENGTH_SHORT).show();
                break;
            case 5:
            case 6:
                ToastUtils.showToast(mContext, "该功能正在添加中");
                break;
            case 7:
                Toast.makeText(mContext, "发送卡片", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * On the first onCreate chatAdapter is still null at this point.
     */
    public final void initListView() {
        lvChat.setAdapter(chatAdapter);
        lvChat.setOnScrollListener(new ChatScrollListener(this));
    }

    /**
     * Wires the emoticon adapter, the function-panel listener and the apps panel. Input resizes
     * keep the list scrolled to the bottom, and the send button ignores blank text and otherwise
     * goes through sendText.
     */
    public final void initInputBar() {
        ekBar.setAdapter(KeyboardUtils.createInputAdapter(this, emojiListener));
        ekBar.setFuncListener(this);
        AppsLayout appsLayout = new AppsLayout(this);
        ekBar.setAppsLayout(appsLayout);
        ekBar.getEtChat().setOnSizeChangedListener((w, h, ow, oh) -> scrollToBottom());
        ekBar.getBtnSend().setOnClickListener(v -> {
            Editable text = ekBar.getEtChat().getText();
            String content = text.toString();
            if (StringUtils.isBlank(content)) {
                return;
            }
            sendText(new TextContent(content));
        });
        ekBar.getVoiceOrText().setOnClickListener(v -> {
            int i = v.getId();
            // Only the voice/text toggle binds voice recording, closing the function panel first.
            if (i == R.id.btn_voice_or_text) {
                ekBar.hideFuncLayout();
                ekBar.getBtnVoice().bindVoice(conversation, chatAdapter, chatView);
            }
        });
    }

    /**
     * 处理本地选取的图片/照片
     */
    public final void handleLocalResult(int requestCode, Intent data) {
        if(data==null){
            return;
        }
        // Only results flagged from_local are processed; a null intent is ignored.
        boolean local = data.getBooleanExtra("from_local",false);
        if(local){
            handleLocalFile(data);
        }
    }

    /**
     * 处理本地选取的文件
     */
    public final void handleLocalFile(Intent intent) {
        // LocalFileHandler reads the intent's selection and reports back through
        // ChatImageSelectListener, which holds this activity.
        LocalFileHandler.process(
                this,
                intent,
                new ChatImageSelectListener(this));
    }

    /**
     * Drops exactly the first 7 characters and treats the rest as a file path; for a 20-character
     * uri the path is its last 13 characters, and a uri shorter than 7 characters throws
     * StringIndexOutOfBoundsException.
     */
    public final void sendImageFromUri(String uri) {
        // 去掉前7个字符的路径前缀
        String path = uri.substring(7);
        ImageContent.createImageContentAsync(new File(path), new ChatImageResultCallback(this));
    }

    /**
     * Nothing is done when the panel closes; scrolling is handled by onFuncChange.
     */
    @Override
    public void onFuncClose() {

    }

    public void onEventMainThread(MessageRetractEvent event) {
        //获取被撤回消息
        Message retractedMessage = event.getRetractedMessage();
        // The adapter updates the display of the retracted message.
        chatAdapter.retractMessage(retractedMessage);
    }

    /**
     * Picks the message builder by mention state: atAll first, then reset; otherwise the
     * member-mention overload whenever atMembers exists; otherwise a plain message.
     */
    public final void sendText(TextContent content) {
        scrollToBottom();
        Message msg;
        if (atAll) {
            msg = conversation.createSendMessageAtAllMember(content, null);
            atAll = false;
        } else if (null != atMembers) {
            msg = conversation.createSendMessage(content, atMembers, null);
        } else {
            LogUtil.debug("ChatActivity", "create send message conversation = " + conversation + "==content==" + content.toString());
            msg = conversation.createSendMessage(content);
        }
        // Outside chat rooms the message is sent with a read receipt, added to the list, the input
        // cleared and both mention lists emptied; in a chat room the message is built but none of
        // these steps run here.
        if (!isChatRoom) {
            MessageSendingOptions options = new MessageSendingOptions();
            options.setNeedReadReceipt(true);
            JMessageClient.sendMessage(msg, options);
            chatAdapter.addSentMessage(msg);
            ekBar.getEtChat().setText("");
            if (null != atMembers) {
                atMembers.clear();
            }

            if (null != atMemberList) {
                atMemberList.clear();
            }
        }
    }
    /**
     * Order matters: the unread count is reset and the keyboard hidden before the adapter is
     * released, the conversation is exited, and a draft event carrying the input text is posted
     * before any deletion below.
     */
    public final void exitChat(){
        conversation.resetUnreadCount();
        hideSoftInput();

        // 释放adapter
        if (null != chatAdapter) {
            chatAdapter.release();
        }

        //清除当前所在会话
        JMessageClient.exitConversation();
        //EventBus
        EventBus.getDefault().post(new Event.Builder().setType(EventType.draft).setConversation(conversation).setDraft(ekBar.getEtChat().getText().toString()).build());
        // currentConversation is cleared, then set back to this conversation only when it holds no
        // messages; in that case a single conversation is also deleted from JMessage.
        JGApplication.currentConversation = null;
        if (null == conversation.getAllMessage() || conversation.getAllMessage().size() == 0) {
            if (isSingle) {
                JMessageClient.deleteSingleConversation(targetId);
            }
            JGApplication.currentConversation = conversation;
        }
        // Chat rooms leave first and finish through ChatExitCallback, which requires targetId to
        // parse as a long; other chats finish immediately.
        if (isChatRoom) {
            ChatRoomManager.leaveChatRoom(Long.valueOf(targetId), new ChatExitCallback(this));
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * 隐藏软键盘
     */
    public final void hideSoftInput() {
        // Does nothing unless softInputShown is true; then it hides the keyboard and blocks the
        // calling thread for 200 ms, even when inputMethodManager is null.
        if (softInputShown) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(ekBar.getEtChat().getWindowToken(), 0);
                softInputShown = false;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reachable from outside only through the static callSuperBackPressed.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

}
