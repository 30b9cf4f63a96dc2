// Stand-in for the JMessage SDK (not served by the registry): the chat service itself, kept in memory in this process.
package cn.jpush.im.android.api.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.IntegerCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts, conversations and messages live here for the whole JVM, like a server; the logged-in user, the
 * entered conversation and the event receivers belong to the app instance that called init, like a device.
 * A message sent to a user is stored in that user's conversation with the sender: delivered at once (MessageEvent)
 * when that user is the one logged in, else handed over at their login (OfflineMessageEvent).
 * Results and events reach the app on the main looper.
 */
public final class InProcessService {
    public static final int USER_NOT_REGISTERED = 801003;
    public static final int WRONG_PASSWORD = 801004;
    public static final int RETRACT_TOO_LATE = 855001;
    public static final int USER_EXISTS = 898001;
    public static final int USER_NOT_FOUND = 898002;
    public static final int NOT_LOGGED_IN = 871300;
    public static final int INVALID_ARGUMENT = 871301;
    public static final int FILE_NOT_FOUND = 871302;
    public static final int NOT_IN_CHAT_ROOM = 871303;
    static final long RETRACT_LIMIT_MS = 3 * 60 * 1000;

    static final class Account {
        final String password;
        final UserInfo info;
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<Conversation, List<Message>> offline = new LinkedHashMap<>();
        int noDisturb;

        Account(String password, UserInfo info) {
            this.password = password;
            this.info = info;
        }
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final List<Object> receivers = new ArrayList<>();
    private static Context appContext;
    private static String appKey = "";
    private static Account me;
    private static Conversation entered;
    private static boolean debug;
    private static long nextUserId = 1;
    private static long nextServerId = 1;
    private static int nextMessageId = 1;

    private InProcessService() {
    }

    /** A new app instance starts like a fresh install: nobody logged in, no receivers. Stored data stays. */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) {
            appContext = app;
            appKey = app.getPackageName();
            me = null;
            entered = null;
            receivers.clear();
        }
    }

    public static synchronized void setDebugMode(boolean on) {
        debug = on;
    }

    private static void log(String text) {
        if (debug) {
            Log.d("JMessage", text);
        }
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void answer(final BasicCallback callback, final int code, final String desc) {
        if (callback != null) {
            post(() -> callback.gotResult(code, desc));
        }
    }

    // ---- accounts and login ----

    public static synchronized void register(String userName, String password, RegisterOptionalUserInfo optional,
                                             BasicCallback callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            answer(callback, INVALID_ARGUMENT, "user name and password are required");
        } else if (accounts.containsKey(userName)) {
            answer(callback, USER_EXISTS, "user exist");
        } else {
            // User IDs are counted from 1 in this JVM, in order of registration, rather than
            // assigned by the service.
            UserInfo info = new UserInfo(userName, appKey, nextUserId++,
                    optional == null ? null : optional.getNickname(), optional == null ? null : optional.getAvatar());
            accounts.put(userName, new Account(password, info));
            log("registered " + userName);
            answer(callback, 0, "Success");
        }
    }

    public static synchronized void login(String userName, String password, BasicCallback callback) {
        Account account = userName == null ? null : accounts.get(userName);
        if (account == null) {
            answer(callback, USER_NOT_REGISTERED, "user not registered");
        } else if (!account.password.equals(password)) {
            answer(callback, WRONG_PASSWORD, "wrong password");
        } else {
            me = account;
            entered = null;
            log("logged in " + userName);
            answer(callback, 0, "Success");
            for (Map.Entry<Conversation, List<Message>> e : account.offline.entrySet()) {
                postEvent(new OfflineMessageEvent(e.getKey(), new ArrayList<>(e.getValue())));
            }
            account.offline.clear();
        }
    }

    public static synchronized void logout() {
        me = null;
        entered = null;
    }

    public static synchronized UserInfo myInfo() {
        return me == null ? null : me.info;
    }

    public static synchronized void getUserInfo(String userName, final GetUserInfoCallback callback) {
        Account account = userName == null ? null : accounts.get(userName);
        final UserInfo info = account == null ? null : account.info;
        if (callback != null) {
            post(() -> callback.gotResult(info == null ? USER_NOT_FOUND : 0,
                    info == null ? "user not exist" : "Success", info));
        }
    }

    public static synchronized void getNoDisturbGlobal(final IntegerCallback callback) {
        final Integer value = me == null ? null : me.noDisturb;
        if (callback != null) {
            post(() -> callback.gotResult(value == null ? NOT_LOGGED_IN : 0,
                    value == null ? "not logged in" : "Success", value));
        }
    }

    public static synchronized void setNoDisturbGlobal(int noDisturb, BasicCallback callback) {
        if (me == null) {
            answer(callback, NOT_LOGGED_IN, "not logged in");
        } else {
            me.noDisturb = noDisturb;
            answer(callback, 0, "Success");
        }
    }

    // ---- event receivers ----

    public static synchronized void registerEventReceiver(Object receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    /** Calls each receiver's public onEvent / onEventMainThread method that takes this event. */
    static synchronized void postEvent(final Object event) {
        final List<Object> targets = new ArrayList<>(receivers);
        log("event " + event.getClass().getSimpleName() + " to " + targets.size() + " receivers");
        // Every matching receiver method, onEvent as well as onEventMainThread, runs on the main
        // looper here. The SDK calls onEvent on a background thread and only onEventMainThread on
        // the main thread, so receiver code that blocks or touches views behaves differently here.
        post(() -> {
            for (Object receiver : targets) {
                synchronized (InProcessService.class) {
                    if (!receivers.contains(receiver)) {
                        continue;
                    }
                }
                for (Method m : receiver.getClass().getMethods()) {
                    if ((m.getName().equals("onEvent") || m.getName().equals("onEventMainThread"))
                            && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(event)) {
                        invoke(m, receiver, event);
                    }
                }
            }
        });
    }

    private static void invoke(Method m, Object receiver, Object event) {
        try {
            m.invoke(receiver, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    // ---- conversations ----

    public static synchronized Conversation singleConversation(String userName) {
        return me == null || userName == null ? null : me.conversations.get(userName);
    }

    static synchronized Conversation createSingle(String userName) {
        Conversation conv = singleConversation(userName);
        Account target = userName == null ? null : accounts.get(userName);
        if (conv == null && me != null && target != null) {
            conv = new Conversation(me, target.info);
            me.conversations.put(userName, conv);
        }
        return conv;
    }

    public static synchronized void enterSingleConversation(String userName) {
        entered = singleConversation(userName);
    }

    public static synchronized void exitConversation() {
        entered = null;
    }

    public static synchronized boolean deleteSingleConversation(String userName) {
        Conversation conv = me == null || userName == null ? null : me.conversations.remove(userName);
        if (conv != null) {
            me.offline.remove(conv);
            if (entered == conv) {
                entered = null;
            }
        }
        return conv != null;
    }

    /** The logged-in user's conversations, latest first (null when nobody is logged in). */
    public static synchronized List<Conversation> conversationList() {
        if (me == null) {
            return null;
        }
        List<Conversation> list = new ArrayList<>(me.conversations.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMsgDate(), a.getLastMsgDate()));
        return list;
    }

    public static synchronized int allUnreadCount() {
        int count = 0;
        if (me != null) {
            for (Conversation conv : me.conversations.values()) {
                count += conv.unread;
            }
        }
        return count;
    }

    static synchronized void unreadChanged(Conversation conv) {
        if (conv.owner == me) {
            postEvent(new ConversationRefreshEvent(conv, ConversationRefreshEvent.Reason.UNREAD_CNT_UPDATED));
        }
    }

    // ---- messages ----

    static synchronized Message createMessage(Conversation conv, MessageContent content, List<UserInfo> atList,
                                              boolean atAll) {
        Message m = new Message(nextMessageId++, conv, content, MessageDirect.send, conv.owner.info);
        m.status = MessageStatus.created;
        m.atAll = atAll;
        if (atList != null) {
            for (UserInfo user : atList) {
                m.atUsers.add(user.getUserName());
            }
        }
        conv.messages.add(m);
        return m;
    }

    /** Sends a created or failed message of the logged-in user; the outcome comes on the main looper. */
    public static synchronized void send(final Message m, MessageSendingOptions options) {
        if (m.direct != MessageDirect.send
                || (m.status != MessageStatus.created && m.status != MessageStatus.send_fail)) {
            answer(m.sendCompleteCallback, INVALID_ARGUMENT, "message was already sent or is not one to send");
            return;
        }
        final MessageSendingOptions o = options != null ? options : new MessageSendingOptions();
        m.status = MessageStatus.send_going;
        post(() -> {
            int code;
            String desc;
            synchronized (InProcessService.class) {
                Account target = accounts.get(m.conversation.target.getUserName());
                if (me == null || m.conversation.owner != me) {
                    code = NOT_LOGGED_IN;
                    desc = "not logged in";
                } else if (target == null) {
                    code = USER_NOT_FOUND;
                    desc = "user not exist";
                } else if (fileMissing(m.content)) {
                    code = FILE_NOT_FOUND;
                    desc = "file not found";
                } else {
                    deliver(m, target, o);
                    code = 0;
                    desc = "Success";
                }
                m.status = code == 0 ? MessageStatus.send_success : MessageStatus.send_fail;
                log("send " + m.id + " -> " + code);
            }
            ProgressUpdateCallback progress = m.uploadProgressCallback;
            if (code == 0 && progress != null
                    && (m.content instanceof ImageContent || m.content instanceof FileContent)) {
                // Nothing is uploaded, so progress is reported once, as 1.0, after a successful
                // send of a picture or file. The SDK instead reports progress while the upload
                // runs.
                progress.onProgressUpdate(1.0);
            }
            if (m.sendCompleteCallback != null) {
                m.sendCompleteCallback.gotResult(code, desc);
            }
        });
    }

    private static boolean fileMissing(MessageContent content) {
        String path = content instanceof ImageContent ? ((ImageContent) content).getLocalPath()
                : content instanceof FileContent ? ((FileContent) content).getLocalPath() : null;
        return (content instanceof ImageContent || content instanceof FileContent)
                && (path == null || !new File(path).isFile());
    }

    private static void deliver(Message m, Account target, MessageSendingOptions o) {
        m.serverMessageId = nextServerId++;
        m.unreceiptCnt = o.isNeedReadReceipt() ? 1 : 0;
        // Only the account logged in through this process counts as online, so only it gets an
        // immediate MessageEvent. The real service reaches the target's devices wherever they are
        // logged in. Any other target with retainOffline gets the copy queued in its offline map
        // until it next logs in here.
        boolean online = target == me;
        if (!online && !o.isRetainOffline()) {
            return;
        }
        Account sender = m.conversation.owner;
        Conversation conv = target.conversations.get(sender.info.getUserName());
        if (conv == null) {
            conv = new Conversation(target, sender.info);
            target.conversations.put(sender.info.getUserName(), conv);
        }
        Message r = new Message(nextMessageId++, conv, m.content, MessageDirect.receive, sender.info);
        r.status = MessageStatus.receive_success;
        r.serverMessageId = m.serverMessageId;
        r.createTime = m.createTime;
        r.atAll = m.atAll;
        r.atMe = m.atUsers.contains(target.info.getUserName());
        r.peer = m;
        m.peer = r;
        conv.messages.add(r);
        if (!(online && entered == conv)) {
            conv.unread++;
        }
        if (online) {
            postEvent(new MessageEvent(r));
        } else {
            List<Message> pending = target.offline.get(conv);
            if (pending == null) {
                pending = new ArrayList<>();
                target.offline.put(conv, pending);
            }
            pending.add(r);
        }
    }

    static synchronized void markRead(Message r, BasicCallback callback) {
        if (r.direct != MessageDirect.receive) {
            answer(callback, INVALID_ARGUMENT, "only a received message can be read");
            return;
        }
        Message s = r.peer;
        if (!r.haveRead && s != null && s.unreceiptCnt > 0) {
            s.unreceiptCnt--;
            if (s.conversation.owner == me) {
                postEvent(new MessageReceiptStatusChangeEvent(s.conversation, Collections.singletonList(
                        new MessageReceiptStatusChangeEvent.MessageReceiptMeta(s.serverMessageId, s.unreceiptCnt))));
            }
        }
        r.haveRead = true;
        answer(callback, 0, "Success");
    }

    static synchronized void retract(Conversation conv, Message m, BasicCallback callback) {
        if (m == null || m.conversation != conv || m.direct != MessageDirect.send
                || m.status != MessageStatus.send_success) {
            answer(callback, INVALID_ARGUMENT, "only a sent message of this conversation can be retracted");
        } else if (System.currentTimeMillis() - m.createTime > RETRACT_LIMIT_MS) {
            answer(callback, RETRACT_TOO_LATE, "too late to retract");
        } else {
            m.content = new PromptContent("你撤回了一条消息");
            Message r = m.peer;
            if (r != null) {
                r.content = new PromptContent("对方撤回了一条消息");
                if (r.conversation.owner == me) {
                    postEvent(new MessageRetractEvent(r.conversation, r));
                }
            }
            answer(callback, 0, "Success");
        }
    }

    /** Transparent commands are not stored: only a logged-in target gets them. */
    public static synchronized void sendSingleTransCommand(String userName, String cmd, BasicCallback callback) {
        Account target = userName == null ? null : accounts.get(userName);
        if (me == null) {
            answer(callback, NOT_LOGGED_IN, "not logged in");
        } else if (target == null) {
            answer(callback, USER_NOT_FOUND, "user not exist");
        } else {
            // Only a target that is the account logged in through this process receives the
            // command. Any other existing user gets nothing, yet the sender is still told Success.
            // The SDK's service sends the command to the target's online devices.
            if (target == me) {
                postEvent(new CommandNotificationEvent(CommandNotificationEvent.Type.single, cmd));
            }
            answer(callback, 0, "Success");
        }
    }

    /** The content's file is on this machine already: the download answers with it. */
    public static void download(final Message m, String path, final DownloadCompletionCallback callback) {
        final File file = path == null ? null : new File(path);
        final boolean ok = file != null && file.isFile();
        post(() -> {
            ProgressUpdateCallback progress = m == null ? null : m.downloadProgressCallback;
            if (ok && progress != null) {
                progress.onProgressUpdate(1.0);
            }
            if (callback != null) {
                callback.onComplete(ok ? 0 : FILE_NOT_FOUND, ok ? "Success" : "file not found", ok ? file : null);
            }
        });
    }
}
