/*
 * Runs a person and a company through the chat screens against the stub job-site server, driving
 * the UI with AppDriver and then checking what the chat client keeps in its JMessageClient
 * conversations. Before every test, accounts() resets the server, grants storage, camera and audio
 * permissions, registers a fresh company with one released job, and registers a fresh person. The
 * static helpers are the user's steps, and the tests combine them. Whenever a screen finishes
 * itself, app.current is pointed back at the earlier activity by hand, because AppDriver only
 * moves forward to newly started screens.
 */
package com.pelnono.xxrcw;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.navigation.dot.DotView;
import com.pelnono.xxrcw.ui.activity.BrowserViewPagerActivity;
import com.pelnono.xxrcw.ui.activity.ChatActivity;
import com.pelnono.xxrcw.ui.activity.LoginActivity;
import com.pelnono.xxrcw.ui.activity.MainActivity;
import com.pelnono.xxrcw.ui.activity.fragment.ConversationListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.image2.AppPrefs;
import app.network.util.Md5Utils;
import app.network.util.StringUtils;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import stubs.server.JobSiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue "Messages": a person and a company chat through the app's screens (the chat opened from a job's detail,
 * the Messages tab's conversation list, the chat screen with text, emoticons, pictures and the camera).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Set anew by accounts() for each test; company is the id that registerCompany returns, which
     * StringUtils.companyJid turns into the company's chat target.
     */
    String companyName;
    String companyUser;
    int company;
    String jobName;
    String personUser;

    @Before
    public void accounts() {
        JobSiteServer.start();
        JobSiteServer.reset();
        app.network.util.AppUtils.lastActionTime = 0;
        // the user allowed the app its storage and camera permissions
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        companyName = Accounts.unique("Harbour Tools ");
        companyUser = Accounts.unique("harbour");
        company = Accounts.registerCompany(companyUser, "secret1", Accounts.phone(), companyName);
        jobName = Accounts.unique("Lathe Operator ");
        // The job must be released before any test runs, because personOpensChat finds it by
        // jobName on the Discover tab.
        releaseJob(company, jobName);
        personUser = Accounts.unique("pat");
        Accounts.registerPerson(personUser, "secret1", Accounts.phone(), "Pat Lee");
    }

    /** Releases a job for the company as JobReleaseActivity posts it. */
    static void releaseJob(int company, String name) {
        JSONObject job = Accounts.json("datatype", "jobReleasePosition", "uid", String.valueOf(company), "job_name", name,
                "job1", "1", "job1_son", "2", "urgentRecruitment", "0", "autoUpdate", "3", "recreuisNum", "2",
                "arrivalTime", "0", "age", "0", "nature", "1", "exp", "0", "sex", "0", "edu", "0", "marriageState", "0",
                "welfire", "ac", "workPlace", "324", "provinceid", "19", "min", "4000", "max", "6000",
                "jobDescription", "<p>Turns parts</p>");
        // Dates are in seconds since the epoch: the job runs from now for 30 × 86400 = 2,592,000
        // seconds (30 days), so it is open while the test runs.
        long now = System.currentTimeMillis() / 1000;
        job.put("startDate", now);
        job.put("endDate", now + 30 * 86400);
        Accounts.post("EnterpriseCenterController/main/android", job);
    }

    // ---- steps a user takes ----

    /**
     * Logs in from the app's start. The login screen starts the main screen a second time when it first registers
     * the chat account; that second start is dropped, and the user takes a moment before the next tap (the app
     * ignores taps closer than a second).
     */
    static AppDriver login(boolean company, String user) {
        // The wait before logging in keeps the first tap more than a second after any earlier one;
        // the wait after it lets the login and the extra start of the main screen happen before
        // that start is dropped.
        AppDriver.settle(1_100);
        AppDriver app = Accounts.login(company, user, "secret1");
        AppDriver.settle(1_100);
        dropStartedScreens();
        return app;
    }

    static void dropStartedScreens() {
        // Each getNextStartedActivity call removes one recorded start, so the loop empties the
        // record and a later follow waits for the screen the user actually opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            AppDriver.settle(10);
        }
    }

    /** The logged-in person finds the job on the Discover tab, opens it and presses its chat button. */
    ChatActivity personOpensChat(AppDriver app) {
        app.click("发现");
        // The Discover list fills from the server asynchronously, so the test waits up to 10
        // seconds for the job's name before tapping it.
        AppDriver.waitFor("the job on the Discover tab", () -> app.texts().contains(jobName), 10_000);
        app.click(jobName);
        Activity job = app.follow(5_000);
        // Keeps the chat button's tap more than a second after the tap on the job row.
        AppDriver.settle(1_100);
        job.findViewById(R.id.bottom_chat_btn).performClick();
        ChatActivity chat = (ChatActivity) app.follow(5_000);
        AppDriver.settle(500);
        return chat;
    }

    static void type(AppDriver app, String text) {
        EditText input = app.current.findViewById(R.id.et_chat);
        input.setText(text);
        // Puts the cursor at the end, so an emoticon picked afterwards is appended to the typed
        // text, as personSendsCompanyTextEmoticonAndPicture checks.
        input.setSelection(text.length());
        AppDriver.settle(50);
    }

    static void send(AppDriver app, String text) {
        type(app, text);
        app.click("发送");
        AppDriver.settle(300);
    }

    /** "More", "Picture", the album of all pictures, tick the first one and send it. */
    static void sendPicture(AppDriver app) {
        ChatActivity chat = (ChatActivity) app.current;
        // Opens the multimedia panel; its picture entry then starts the picker activity that
        // follow picks up.
        chat.findViewById(R.id.btn_multimedia).performClick();
        AppDriver.settle(100);
        app.click("图片");
        Activity picker = app.follow(5_000);
        clickItem(app, "所有图片");
        // findViewById returns the first matching view in the grid, so this ticks the first
        // picture listed.
        picker.findViewById(R.id.picker_photo_grid_item_select_hotpot).performClick();
        app.click("发送(1/9)");
        // The picker finishes rather than starting the chat again, so current goes back to chat by
        // hand and returnResult delivers the picker's result.
        app.current = chat;
        returnResult(chat, picker);
    }

    /** Mine tab, log out, confirm: the app shows its login screen. */
    static void logout(AppDriver app, Activity main) {
        app.current = main;
        app.click("我的");
        AppDriver.settle(1_100);
        // The first click hits the entry on the Mine tab and the second the same text on the
        // confirmation dialog, because click searches a showing dialog first.
        app.click("退出登录");
        app.click("退出登录");
        assertTrue(app.follow(5_000) instanceof LoginActivity);
    }

    /** Picture in the device's Pictures folder, where the image picker looks. */
    static void picture(String name) throws Exception {
        // mkdirs because the public Pictures directory may not exist yet in a fresh test
        // environment.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static Bitmap bitmap() {
        // A 64×48 solid blue image, used both as the album picture and as the camera's JPEG frame.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        // receiveResult matches the finished screen's intent against the intents the caller
        // started for a result, then calls the caller's onActivityResult with the result code and
        // data the finished screen set.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.settle(500);
    }

    /** Taps the row of a list or grid that shows this text. */
    static void clickItem(AppDriver app, String text) {
        View row = row(app, text);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The row's adapter position and item id are looked up so the listener receives the same
        // arguments a real tap would give.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppDriver.settle(200);
    }

    /** Presses and holds the row of a list that shows this text. */
    static void longClickItem(AppDriver app, String text) {
        View row = row(app, text);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // The long-click listener is called directly rather than through a touch, with the row's
        // position and item id.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        AppDriver.settle(200);
    }

    static View row(AppDriver app, String text) {
        // Searches only the current activity's window, so rows inside a dialog or popup are not
        // found.
        View view = AppDriver.find(app.current.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no row shows " + text + " in " + app.texts());
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        return view;
    }

    /** Pictures shown in the chat's message list. */
    static List<ImageView> pictures(ChatActivity chat) {
        List<ImageView> shown = new ArrayList<>();
        ViewGroup list = chat.findViewById(R.id.lv_chat);
        // Only the list's current child views are checked, meaning rows laid out now; a row counts
        // only when its picture is shown and holds a BitmapDrawable, so any other drawable or none
        // is not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView picture = list.getChildAt(i).findViewById(R.id.chat_item_picture);
            if (picture != null && picture.isShown() && picture.getDrawable() instanceof BitmapDrawable) shown.add(picture);
        }
        return shown;
    }

    static int picturesShown(ChatActivity chat) {
        return pictures(chat).size();
    }

    static ImageView shownPicture(ChatActivity chat) {
        // Throws IndexOutOfBoundsException when no picture is shown yet.
        return pictures(chat).get(0);
    }

    static void shows(AppDriver app, String... texts) {
        List<String> shown = app.texts();
        for (String text : texts) assertTrue(text + " not in " + shown, shown.contains(text));
    }

    /** Time passes on the device (delayed work of the screens runs). */
    static void pass(long millis) {
        // idleFor advances the main looper's clock and runs the tasks due in that span, so delayed
        // posts run without real waiting; settle then gives background threads 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AppDriver.settle(100);
    }

    static Conversation conversationWith(String targetId) {
        // Returns null when no conversation with the target exists, which deletingAConversation
        // checks after deleting one.
        return JMessageClient.getSingleConversation(targetId, null);
    }

    // ---- the jobs ----

    @Test
    public void personSendsCompanyTextEmoticonAndPicture() throws Exception {
        picture("harbour.png");
        AppDriver app = login(false, personUser);
        // nothing unread yet: the Message tab shows no badge
        assertFalse(app.current.findViewById(R.id.tab_message_dotview).isShown());
        ChatActivity chat = personOpensChat(app);
        shows(app, companyName, "聊得不错，记得发简历", "发简历");

        type(app, "Hello, is the lathe job still open? ");
        app.click("☺");
        AppDriver.settle(100);
        // Picks an emoji from the emoticon panel opened by the button above; it is inserted at the
        // cursor that type left at the end.
        app.click("\uD83D\uDE00");
        assertEquals("Hello, is the lathe job still open? \uD83D\uDE00", chat.ekBar.getEtChat().getText().toString());
        app.click("发送");
        AppDriver.settle(300);
        shows(app, "Hello, is the lathe job still open? \uD83D\uDE00");
        // After sending, the input field is expected to be emptied.
        assertEquals("", chat.ekBar.getEtChat().getText().toString());

        sendPicture(app);
        assertEquals(1, picturesShown(chat));

        // the chat service holds both messages, sent to the company's chat account
        List<Message> sent = conversationWith(StringUtils.companyJid(String.valueOf(company))).getAllMessage();
        assertEquals(2, sent.size());
        assertEquals("Hello, is the lathe job still open? \uD83D\uDE00", ((TextContent) sent.get(0).getContent()).getText());
        assertEquals(ContentType.image, sent.get(1).getContentType());
        assertTrue(((ImageContent) sent.get(1).getContent()).getLocalPath().endsWith("harbour.png"));
        for (Message m : sent) assertEquals(MessageStatus.send_success, m.getStatus());
        shows(app, "未读");
    }

    @Test
    public void companySeesTheConversationWithItsUnreadCountOpensItAndAnswers() throws Exception {
        // The picture must be in Pictures before the picker lists the album.
        picture("crane.png");
        AppDriver app = login(false, personUser);
        Activity main = app.current;
        // Read right after login: the person's chat target, which the company's side later uses to
        // find the same conversation.
        String personJid = AppPrefs.getJid();
        personOpensChat(app);
        send(app, "Is the lathe job still open?");
        sendPicture(app);
        app.click("返回");
        // Logs the person out so the company can log in on the same client.
        logout(app, main);

        AppDriver co = login(true, companyUser);
        MainActivity comain = (MainActivity) co.current;
        DotView dot = comain.findViewById(R.id.tab_message_dotview);
        assertTrue(dot.isShown());
        // The badge counts both of the person's messages, the text and the picture.
        assertEquals("2", dot.getShowNum());
        co.click("消息");
        assertTrue(comain.currentFragment instanceof ConversationListFragment);
        // Gives the conversation list time to load; it shows the sender's name, the unread count
        // and a summary of the last message, which was the picture.
        pass(1_500);
        List<String> list = co.texts();
        assertTrue(list.toString(), list.containsAll(List.of("Pat Lee", "2", "[图片]")));
        assertFalse(list.contains("正在加载…"));

        // Keeps the tap on the row more than a second after the tab tap.
        AppDriver.settle(1_100);
        clickItem(co, "Pat Lee");
        ChatActivity chat = (ChatActivity) co.follow(5_000);
        AppDriver.settle(500);
        shows(co, "Pat Lee", "聊得不错，记得发邀请", "邀请面试", "Is the lathe job still open?");
        assertEquals(1, picturesShown(chat));
        // tapping the picture opens the picture browser on it
        shownPicture(chat).performClick();
        Activity browser = co.follow(5_000);
        AppDriver.settle(300);
        assertTrue(browser instanceof BrowserViewPagerActivity);
        shows(co, "1/1");
        // The browser finishes on back, so current is pointed at the chat by hand before
        // answering.
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
        co.current = chat;
        send(co, "Yes, come on Monday.");
        shows(co, "Yes, come on Monday.");
        // the person's messages are read now: their sender sees no unread receipt any more
        Conversation conv = conversationWith(personJid);
        // get(0) is the person's first message: it was received here and is marked read once the
        // company opened the chat.
        assertEquals(MessageDirect.receive, conv.getAllMessage().get(0).getDirect());
        assertTrue(conv.getAllMessage().get(0).haveRead());

        co.click("返回");
        co.current = comain;
        // Back on the main screen, the list refreshes after the delay: the unread count is 0 and
        // the "2" badge is gone.
        pass(500);
        assertEquals(0, conv.getUnReadMsgCnt());
        assertFalse(co.texts().contains("2"));
        shows(co, "Yes, come on Monday.");

        // the person comes back and finds the answer with its unread count
        logout(co, comain);
        AppDriver back = login(false, personUser);
        // The badge shows 1 for the company's single answer, counted on the person's side after
        // logging back in.
        assertEquals("1", ((DotView) back.current.findViewById(R.id.tab_message_dotview)).getShowNum());
        back.click("消息");
        pass(1_500);
        shows(back, companyName, "1", "Yes, come on Monday.");
    }

    @Test
    public void deletingAConversation() {
        AppDriver app = login(false, personUser);
        Activity main = app.current;
        personOpensChat(app);
        send(app, "Hello there");
        app.click("返回");
        app.current = main;
        app.click("消息");
        pass(1_500);
        shows(app, companyName, "Hello there");

        // Long-pressing the row opens the menu whose delete entry removes the row and the
        // conversation itself.
        longClickItem(app, companyName);
        app.click("删除会话");
        AppDriver.settle(200);
        assertFalse(app.texts().contains(companyName));
        assertNull(conversationWith(StringUtils.companyJid(String.valueOf(company))));
    }

    @Test
    @Config(shadows = ChatTest.CameraWithPicture.class)
    public void photoFromTheCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers one back-facing camera with id 0 for the shadowed Camera, so the camera screen
        // has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        AppDriver app = login(false, personUser);
        ChatActivity chat = personOpensChat(app);
        chat.findViewById(R.id.btn_multimedia).performClick();
        AppDriver.settle(1_100);
        app.click("拍摄");
        Activity camera = app.follow(5_000);
        // the preview surface comes up, then the user taps the take button and uses the photo
        TextureView preview = camera.findViewById(R.id.mTextureView);
        // Called by hand so the camera screen goes on as if its preview surface of 480×640 had
        // become available.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
        View take = camera.findViewById(R.id.mProgressbar);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a short tap on the take button,
        // which reaches CameraWithPicture.takePicture.
        take.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        take.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        // Lets the taken photo be handled until the button that uses it is shown.
        pass(500);
        View use = camera.findViewById(R.id.iv_choice);
        assertTrue(use.isShown());
        use.performClick();
        app.current = chat;
        returnResult(chat, camera);
        AppDriver.settle(500);

        assertEquals(1, picturesShown(chat));
        Message photo = conversationWith(StringUtils.companyJid(String.valueOf(company))).getLatestMessage();
        assertEquals(ContentType.image, photo.getContentType());
        assertEquals(MessageStatus.send_success, photo.getStatus());
    }

    @Test
    public void jobCardFromTheChatAppliesForTheJob() {
        AppDriver app = login(false, personUser);
        ChatActivity chat = personOpensChat(app);
        AppDriver.settle(1_100);
        app.click("发简历");
        // The job menu is a popup window, not the activity's window or a dialog, so its items are
        // found in its content view instead of through click.
        View menu = chat.jobMenu.getContentView();
        assertTrue(chat.jobMenu.isShowing());
        AppDriver.find(menu, jobName).performClick();
        app.click("确定申请");
        AppDriver.waitFor("the application message", () -> app.texts().contains("我申请了您发布的职位【" + jobName + "】职位"), 10_000);
        // Reads the stored applications while holding the JobSiteServer class lock.
        synchronized (JobSiteServer.class) {
            assertTrue(JobSiteServer.store().applications.stream().anyMatch(a -> a.getIntValue("com_id") == company
                    && jobName.equals(a.getString("job_name"))));
        }
    }

    // ---- the checks the code makes ----

    @Test
    public void blankMessageIsNotSentAndSendFailureOffersResend() {
        AppDriver app = login(false, personUser);
        ChatActivity chat = personOpensChat(app);
        View sendButton = chat.findViewById(R.id.btn_send);
        // The send button is hidden while the input is empty; the test clicks the text "发送"
        // instead.
        assertFalse(sendButton.isShown());
        type(app, "   ");
        app.click("发送");
        // Whitespace-only input sends nothing and is left in the field unchanged.
        assertTrue(conversationWith(StringUtils.companyJid(String.valueOf(company))).getAllMessage().isEmpty());
        assertEquals("   ", chat.ekBar.getEtChat().getText().toString());

        // the chat service drops the session: the message fails and its row offers to send it again
        String jid = AppPrefs.getJid();
        JMessageClient.logout();
        Conversation conv = chat.conversation;
        send(app, "Are you there?");
        Message failed = conv.getLatestMessage();
        assertEquals(MessageStatus.send_fail, failed.getStatus());
        assertEquals("操作失败，错误码：871300", ShadowToast.getTextOfLatestToast());
        // findViewById returns the first resend view in the list's rows, which belongs to the
        // failed message, the only message so far.
        View resend = chat.findViewById(R.id.lv_chat).findViewById(R.id.chat_item_resend);
        assertTrue(resend.isShown());

        // Logs back in with the stored password's MD5 so that the resend can succeed.
        JMessageClient.login(jid, Md5Utils.md5(AppPrefs.getJpd()), null);
        AppDriver.settle(100);
        resend.performClick();
        AppDriver.settle(100);
        shows(app, "重新发送该消息？");
        app.click("重发");
        AppDriver.settle(300);
        // The same failed Message object changes to sent, and its resend view is hidden.
        assertEquals(MessageStatus.send_success, failed.getStatus());
        assertFalse(resend.isShown());
    }

    /** Robolectric's camera, giving a JPEG frame when a picture is taken (its own gives an empty one). */
    @Implements(Camera.class)
    public static class CameraWithPicture extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
            if (jpeg != null) jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }
}
