/*
 * Entry points that register a chat account derived from chatUserId with JMessageClient, then pass
 * a callback that carries on the flow. Depending on the method, the callback opens a chat screen
 * or sends an application or invitation message. The methods differ in which StringUtils helper
 * builds the account name (getJid or getUsername) and which value is MD5-hashed as the password.
 * Registration completes asynchronously, so the follow-up work happens only inside the callback's
 * gotResult.
 */
package app.chat.util;

import android.content.Context;

import app.network.util.DebugLog;
import app.network.util.Md5Utils;
import app.network.util.StringUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import java.util.Map;

public class ChatRegistrar {

    public static void registerAndOpenChat(Context context, String chatUserId, RegisterOptionalUserInfo info) {
        // The account name comes from getJid, while the password is the MD5 of getUsername's
        // value, and OpenChatAfterRegisterCallback opens the chat with that jid.
        final String username = StringUtils.getJid(chatUserId);
        final String pd = Md5Utils.md5(StringUtils.getUsername(chatUserId));
        JMessageClient.register(username, pd, info, new OpenChatAfterRegisterCallback(username, info, context));
    }

    public static void registerAndOpenChatById(Context context, String chatUserId, RegisterOptionalUserInfo info) {
        // Here both the account name and the hashed password come from getUsername, and the
        // callback opens the chat under that username.
        final String username = StringUtils.getUsername(chatUserId);
        final String pd = Md5Utils.md5(StringUtils.getUsername(chatUserId));
        JMessageClient.register(username, pd, info, new OpenChatAfterDirectRegisterCallback(username, info, context));
    }

    public static void registerAndApply(Context context, String chatUserId, Map<String, String> extras, boolean broadcastOnSuccess) {
        final String jid = StringUtils.getJid(chatUserId);
        final String jpd = StringUtils.getPassword(chatUserId);
        DebugLog.logError("jpush", "jid:" + jid);
        RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
        // String.valueOf turns a missing "imgurl" or "name" entry into the text "null" rather than
        // failing.
        info.setAvatar(String.valueOf(extras.get("imgurl")));
        info.setNickname(String.valueOf(extras.get("name")));
        // The same jid is used as the registered account and as the message target in
        // ApplyMessageCallback.
        JMessageClient.register(jid, Md5Utils.md5(jpd), info, new ApplyMessageCallback(jid, extras, context, broadcastOnSuccess));
    }

    public static void registerAndInvite(Context context, String chatUserId, Map<String, String> extras, boolean broadcastOnSuccess) {
        // Unlike registerAndApply, the account and message target here come from getUsername
        // rather than getJid.
        final String jid = StringUtils.getUsername(chatUserId);
        final String jpd = StringUtils.getPassword(chatUserId);
        DebugLog.logError("jpush", "jid:" + jid);
        RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
        info.setAvatar(String.valueOf(extras.get("imgurl")));
        info.setNickname(String.valueOf(extras.get("name")));
        JMessageClient.register(jid, Md5Utils.md5(jpd), info, new InviteMessageCallback(jid, extras, context, broadcastOnSuccess));
    }
}
