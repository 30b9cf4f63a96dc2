// Stand-in for the JMessage SDK (not served by the registry): the client entry points, served by the in-process service.
package cn.jpush.im.android.api;

import android.content.Context;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.IntegerCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.InProcessService;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;
import java.util.List;

/**
 * Status codes in callbacks: 0 success; 801003 user not registered; 801004 wrong password; 898001 user exists;
 * 898002 user not found; 855001 too late to retract; 871300 not logged in; 871301 invalid argument;
 * 871302 file not found; 871303 not in the chat room.
 */
public class JMessageClient {
    private JMessageClient() {
    }

    /** Messages are kept by the service whatever msgRoaming says. */
    public static void init(Context context, boolean msgRoaming) {
        InProcessService.init(context);
    }

    public static void setDebugMode(boolean debug) {
        InProcessService.setDebugMode(debug);
    }

    /** This stand-in posts no system notifications, so the flag changes nothing. */
    public static void setNotificationFlag(int flag) {
    }

    public static void register(String userName, String password, RegisterOptionalUserInfo optionalUserInfo,
                                BasicCallback callback) {
        InProcessService.register(userName, password, optionalUserInfo, callback);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        InProcessService.login(userName, password, callback);
    }

    public static void logout() {
        InProcessService.logout();
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        return InProcessService.myInfo();
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        InProcessService.getUserInfo(userName, callback);
    }

    public static void getNoDisturbGlobal(IntegerCallback callback) {
        InProcessService.getNoDisturbGlobal(callback);
    }

    public static void setNoDisturbGlobal(int noDisturb, BasicCallback callback) {
        InProcessService.setNoDisturbGlobal(noDisturb, callback);
    }

    public static void registerEventReceiver(Object receiver) {
        InProcessService.registerEventReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        InProcessService.unRegisterEventReceiver(receiver);
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return InProcessService.singleConversation(userName);
    }

    /** The app creates no groups, so there is no group conversation. */
    public static Conversation getGroupConversation(long groupId) {
        return null;
    }

    public static void enterSingleConversation(String userName, String appKey) {
        InProcessService.enterSingleConversation(userName);
    }

    /** The app creates no groups: there is none to enter. */
    public static void enterGroupConversation(long groupId) {
    }

    public static void exitConversation() {
        InProcessService.exitConversation();
    }

    public static boolean deleteSingleConversation(String userName) {
        return InProcessService.deleteSingleConversation(userName);
    }

    /** The app creates no groups: there is none to delete. */
    public static boolean deleteGroupConversation(long groupId) {
        return false;
    }

    public static List<Conversation> getConversationList() {
        return InProcessService.conversationList();
    }

    public static int getAllUnReadMsgCount() {
        return InProcessService.allUnreadCount();
    }

    public static void sendMessage(Message message, MessageSendingOptions options) {
        InProcessService.send(message, options);
    }

    public static void sendSingleTransCommand(String userName, String appKey, String cmd, BasicCallback callback) {
        InProcessService.sendSingleTransCommand(userName, cmd, callback);
    }
}
