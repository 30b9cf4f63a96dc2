/*
 * Robolectric tests that drive the app's screens through AppDriver against the JobSiteServer,
 * covering settings, logout, feedback with pictures, notices and banners, QR codes and update
 * checks. Each test seeds the server's store where needed, launches or logs into the app, taps
 * texts and follows the screens they start, then checks the texts shown and what the store
 * recorded. The helpers share one pattern: pause past the one-second tap guard, tap, then follow
 * the started screen, with results from finished screens handed back by hand through the caller's
 * shadow. Store reads and cleanups take a lock on the JobSiteServer class, and tests that add
 * adverts or versions remove them in a finally block.
 */
package com.pelnono.xxrcw;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelnono.xxrcw.jmessage.pickerimage.PickImageActivity;
import com.pelnono.xxrcw.jmessage.utils.imagepicker.ImagePreviewDelActivity;
import com.pelnono.xxrcw.jmessage.pickerimage.fragment.PickerImageFragment;
import com.pelnono.xxrcw.ui.activity.AboutActivity;
import com.pelnono.xxrcw.ui.activity.AgreementActivity;
import com.pelnono.xxrcw.ui.activity.FeedbackActivity;
import com.pelnono.xxrcw.ui.activity.LoginActivity;
import com.pelnono.xxrcw.ui.activity.MainActivity;
import com.pelnono.xxrcw.ui.activity.NotificationActivity;
import com.pelnono.xxrcw.ui.activity.NotificationContentActivity;
import com.pelnono.xxrcw.ui.activity.QRActivity;
import com.pelnono.xxrcw.ui.activity.SettingActivity;
import com.pelnono.xxrcw.ui.activity.SpaceImageDetailActivity;
import com.pelnono.xxrcw.ui.activity.WeChatCaptureActivity;
import com.pelnono.xxrcw.ui.activity.WebViewActivity;
import com.pelnono.xxrcw.ui.activity.fragment.ChoiseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.image2.AppPrefs;
import app.image2.SettingUtil;
import app.web.bridge.ImageJsBridge;
import stubs.server.JobSiteServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue "Settings, about and policies, feedback, notifications, QR code, web pages, picture viewers, app update". */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void startService() {
        JobSiteServer.start();
        JobSiteServer.reset();
        // a new app process: the tap throttle's last time (a static) is not carried over from an earlier test's clock
        app.network.util.AppUtils.lastActionTime = 0;
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** A person registered through the stand-in, logged in from the app's start, on the Mine tab; returns the uid too. */
    static AppDriver person(int[] uid, String name) {
        String user = Accounts.unique("set");
        // The uid is written into the caller's one-element array, which acts as an out parameter
        // because the method already returns the driver.
        uid[0] = Accounts.registerPerson(user, "secret1", Accounts.phone(), name);
        // The false flag matches an account registered as a person; company() passes true for its
        // company account.
        AppDriver app = Accounts.login(false, user, "secret1");
        app.click("我的");
        // Gives the Mine tab half a second to load before the caller taps anything on it.
        AppDriver.settle(500);
        return app;
    }

    /** A company registered through the stand-in, logged in from the app's start, on the Mine tab. */
    static AppDriver company() {
        String user = Accounts.unique("setc");
        Accounts.registerCompany(user, "secret1", Accounts.phone(), "Acme " + user);
        AppDriver app = Accounts.login(true, user, "secret1");
        app.click("我的");
        AppDriver.settle(500);
        return app;
    }

    /** A user waits a moment between taps (the screens ignore taps closer than a second). */
    static void pause() {
        // Advancing the main looper's clock by 1100 ms, just over a second, puts the next tap
        // outside the throttle window; settle then lets the queued work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppDriver.settle(1100);
    }

    /** Taps the text and follows to the screen it opens (screens started earlier are dropped first). */
    static Activity open(AppDriver app, String text) {
        // Empties the shadow's queue of started screens, so one left over from an earlier tap is
        // not taken as the screen this tap opens.
        while (shadowOf(app.current).getNextStartedActivity() != null) { }
        pause();
        app.click(text);
        // Waits up to five seconds for the started screen; the result is what callers cast to the
        // expected activity type.
        Activity next = app.follow(5_000);
        AppDriver.settle(300);
        return next;
    }

    /** Puts a small picture in the device's Pictures folder, as a camera would; returns its bytes. */
    static byte[] pictureOnDevice(String name) throws Exception {
        // An 8 by 8 bitmap filled red keeps the file tiny while still being a real image the
        // picker can list.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is not checked, because the folder may already exist from an
        // earlier test.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The bytes are read back from the file rather than taken from the bitmap, so tests can
        // compare them byte for byte with what the server stores.
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    /** In the image picker the app opened (for at most this many pictures): the album of all pictures, tick the first, send; the result goes back to the caller. */
    static void pickFirstPicture(AppDriver app, Activity caller, int most) {
        // Assumes the current screen is the picker; any other screen fails the cast.
        PickImageActivity picker = (PickImageActivity) app.current;
        ListView albums = picker.albumList;
        // The album list fills asynchronously, so the test waits for a row before tapping the
        // first one.
        AppDriver.waitFor("the albums", () -> albums.getChildCount() > 0, 5_000);
        albums.performItemClick(albums.getChildAt(0), 0, 0);
        PickerImageFragment photos = picker.photoFragment;
        AppDriver.waitFor("the photos", () -> photos.gridView.getChildCount() > 0, 5_000);
        // The tap goes to the cell's select hotspot rather than the cell, which ticks the picture
        // instead of opening it.
        photos.gridView.getChildAt(0).findViewById(R.id.picker_photo_grid_item_select_hotpot).performClick();
        // The send button's text carries the count and the limit; with one picture ticked and most
        // set to 4 it reads 发送(1/4).
        app.click("发送(1/" + most + ")");
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver a finished screen's result on its own, so the picker's
        // result code and intent are passed to the caller here, keyed by the intent that started
        // the picker.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Later taps go to the caller again, since the driver acts on whatever screen is current.
        app.current = caller;
        AppDriver.settle(300);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        // Throws if the id is not found or is not a TextView, which fails the test at that point.
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    // ---- settings -----------------------------------------------------------------------------

    @Test
    public void settingsRowsOpenTheirScreensAndSwitchesWork() throws Exception {
        // The uid is not needed here, so a throwaway array receives it.
        AppDriver app = person(new int[1], "Zhao");
        SettingActivity settings = (SettingActivity) open(app, "设置");
        assertTrue(app.texts().containsAll(Arrays.asList("设置", "修改密码", "消息免打扰", "意见反馈", "用户协议", "关于我们", "退出登录")));

        assertTrue(open(app, "关于我们") instanceof AboutActivity);
        assertTrue(app.texts().containsAll(Arrays.asList("关于我们", "客服电话", "客服QQ")));
        app.current = settings;
        AgreementActivity agreement = (AgreementActivity) open(app, "用户协议");
        assertTrue(app.texts().contains("用户许可及服务协议"));
        // Opened from settings, the agreement screen hides its button area.
        assertEquals(View.GONE, agreement.findViewById(R.id.btn_agreement_layout).getVisibility());
        // the page the screen loads is one of the app's assets
        String page = shadowOf((WebView) agreement.findViewById(R.id.web_view_agreement)).getLastLoadedUrl();
        try (java.io.InputStream in = agreement.getAssets().open(page.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("用户许可及服务协议"));
        }
        app.current = settings;

        // message no-disturb: the switch asks JMessage for the global no-disturb state
        pause();
        ((Switch) settings.findViewById(R.id.btn_message_free)).setChecked(true);
        AppDriver.settle(300);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // the browser row: choosing the system browser is kept
        pause();
        app.click("浏览器设置");
        app.click("系统浏览器");
        assertEquals("系统浏览器", text(settings, R.id.webviewsetting_val));
        // The browser choice is read back through SettingUtil, so the test checks the stored mode
        // as well as the label.
        assertEquals(1, SettingUtil.getWebViewMode());
    }

    @Test
    public void logoutGoesBackToAVisitorsMain() {
        AppDriver app = company();
        open(app, "设置");
        pause();
        // The row and the dialog's confirm button share the same text, so the first tap opens the
        // dialog and the second confirms it.
        app.click("退出登录");
        assertTrue(app.texts().contains("确定要退出登录吗？"));
        app.click("退出登录");
        LoginActivity login = (LoginActivity) app.follow(5_000);
        // Logging out leaves an empty uid in the preferences.
        assertEquals("", AppPrefs.getUid());

        // back from the login screen: the main screen of a visitor, whose Mine tab offers logging in
        pause();
        // The back key is delivered straight to the login screen's key handler, as the device
        // would on a press.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainActivity main = (MainActivity) app.follow(5_000);
        AppDriver.settle(500);
        app.click("我的");
        // A visitor's Mine tab is the choice fragment rather than the profile.
        assertTrue(main.currentFragment instanceof ChoiseFragment);
        assertTrue(app.texts().containsAll(Arrays.asList("个人登录", "企业登录")));
    }

    // ---- feedback -----------------------------------------------------------------------------

    @Test
    public void feedbackWithAPictureIsStored() throws Exception {
        int[] uid = new int[1];
        AppDriver app = person(uid, "Sun");
        // The uid goes into the file name and the text so each test's picture and feedback are
        // told apart.
        byte[] picture = pictureOnDevice("feedback-" + uid[0] + ".png");
        String content = "The job list is slow " + uid[0];
        FeedbackActivity feedback = feedbackWithAPicture(app, content);
        // Exactly one path is held after picking one picture.
        assertEquals(1, feedback.imagePaths.size());

        app.click("提交");
        // Submitting is asynchronous; the thank-you dialog only appears once the upload has
        // finished.
        AppDriver.waitFor("the thank-you dialog", () -> app.texts().contains("意见反馈成功\n谢谢您的反馈\n我们会尽快修复！"), 10_000);
        JSONObject stored;
        // Reads the store under the JobSiteServer class lock, the lock every store access in this
        // class takes.
        synchronized (JobSiteServer.class) {
            stored = feedbackOf(JobSiteServer.store().feedback, uid[0]);
        }
        assertEquals(content, stored.getString("content"));
        assertEquals(1, stored.getJSONArray("images").size());
        synchronized (JobSiteServer.class) {
            // Stored files are keyed by the feedback folder plus the image name the record lists,
            // and the bytes must equal the PNG on the device, so the upload sends the file
            // unchanged.
            assertArrayEquals(picture, JobSiteServer.store().files.get("feedback/" + stored.getJSONArray("images").getString(0)));
        }
        app.click("关闭");
        // Closing the dialog also finishes the feedback screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aPictureDeletedInThePreviewIsNotSent() throws Exception {
        int[] uid = new int[1];
        AppDriver app = person(uid, "Sun");
        pictureOnDevice("feedback-" + uid[0] + ".png");
        FeedbackActivity feedback = feedbackWithAPicture(app, "No picture after all " + uid[0]);

        // the chosen picture opens in the preview, where it is deleted
        pause();
        ((ViewGroup) feedback.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        ImagePreviewDelActivity preview = (ImagePreviewDelActivity) app.follow(5_000);
        preview.findViewById(R.id.preview_del_delete).performClick();
        assertTrue(preview.isFinishing());
        // As with the picker, the preview's result is handed to the feedback screen by hand.
        shadowOf(feedback).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        app.current = feedback;

        app.click("提交");
        AppDriver.waitFor("the thank-you dialog", () -> app.texts().contains("意见反馈成功\n谢谢您的反馈\n我们会尽快修复！"), 10_000);
        JSONObject stored;
        synchronized (JobSiteServer.class) {
            stored = feedbackOf(JobSiteServer.store().feedback, uid[0]);
        }
        // Either no images field or an empty one counts as nothing sent.
        assertTrue(stored.getJSONArray("images") == null || stored.getJSONArray("images").isEmpty());
    }

    /** Settings, feedback, the text typed and the first picture of the album added to the grid. */
    static FeedbackActivity feedbackWithAPicture(AppDriver app, String content) {
        // Settings is opened first because the feedback row is reached from there.
        open(app, "设置");
        FeedbackActivity feedback = (FeedbackActivity) open(app, "意见反馈");
        ((android.widget.EditText) feedback.findViewById(R.id.ed_feedback)).setText(content);

        // the add button of the picture grid, then the album
        ViewGroup grid = feedback.findViewById(R.id.recyclerView);
        // The picture grid is filled after the screen starts, so the test waits for its add
        // button.
        AppDriver.waitFor("the add button", () -> grid.getChildCount() > 0, 5_000);
        pause();
        grid.getChildAt(0).performClick();
        // Drains leftover started screens so follow returns the picker that the album choice
        // starts.
        while (shadowOf(feedback).getNextStartedActivity() != null) { }
        app.click("从相册选择");
        app.follow(5_000);
        // The feedback screen allows up to four pictures, which is what the send button's text
        // shows.
        pickFirstPicture(app, feedback, 4);
        return feedback;
    }

    @Test
    public void feedbackNeedsText() {
        int[] uid = new int[1];
        AppDriver app = person(uid, "Li");
        open(app, "意见反馈");
        app.click("提交");
        // An empty text is refused with a toast before anything is sent, so nothing is stored for
        // this uid.
        assertEquals("留下你宝贵的意见吧", ShadowToast.getTextOfLatestToast());
        // Settles so that a submit, had one been sent, would have reached the store before the
        // check.
        AppDriver.settle(300);
        synchronized (JobSiteServer.class) {
            assertEquals(null, feedbackOf(JobSiteServer.store().feedback, uid[0]));
        }
    }

    /**
     * Compares the uid as a string because the record's uid is read with getString; returns the
     * first match, or null when no record has this uid.
     */
    static JSONObject feedbackOf(List<JSONObject> list, int uid) {
        for (JSONObject o : list) {
            if (String.valueOf(uid).equals(o.getString("uid"))) return o;
        }
        return null;
    }

    // ---- notices, web pages, pictures -----------------------------------------------------------

    @Test
    public void aStoredNoticeIsListedAndOpened() {
        // Distinct titles make sure the notices found are the ones this test added, whatever the
        // store already holds.
        String first = Accounts.unique("Job fair on Monday ");
        String second = Accounts.unique("Office closed on Friday ");
        int firstId = JobSiteServer.addNotice(first, "A job fair");
        int secondId = JobSiteServer.addNotice(second, "Closed for the holiday");
        AppDriver app = AppDriver.launch();
        app.follow(10_000);
        // Home's notice bar flips between the two newest notices while its window shows; the device's window
        // manager tells the window so, Robolectric leaves it gone
        app.current.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // Texts are gathered across polls because the bar shows one notice at a time, so both
        // titles are seen only at different moments.
        Set<String> seen = new HashSet<>();
        AppDriver.waitFor("the notices on Home", () -> {
            seen.addAll(app.texts());
            return seen.containsAll(Arrays.asList(first, second));
        }, 10_000);

        NotificationActivity notices = (NotificationActivity) open(app, "公告通知");
        AppDriver.waitFor("the notices", () -> app.texts().contains(second), 5_000);
        // A notice not opened yet shows a view count of zero.
        assertTrue(app.texts().containsAll(Arrays.asList("公告通知", first, "浏览量：0")));

        // tapping the first row opens the page of that notice
        ListView list = notices.listView;
        // The list order is not assumed; the id is chosen from the title of the first row.
        int id = text(list.getChildAt(0), R.id.notification_title).equals(first) ? firstId : secondId;
        // Drains earlier starts so follow returns the screen opened by the row tap.
        while (shadowOf(notices).getNextStartedActivity() != null) { }
        list.performItemClick(list.getChildAt(0), 0, 0);
        NotificationContentActivity content = (NotificationContentActivity) app.follow(5_000);
        assertTrue(app.texts().contains("通知内容"));
        WebView page = content.findViewById(R.id.notification_content);
        // The content screen loads a page URL built from the notice's id.
        assertEquals("https://m.jobsite.example/index.php?type=news_ios&id=" + id, shadowOf(page).getLastLoadedUrl());

        // a picture tapped in the page (its script calls the page's image bridge) opens the picture viewer
        ImageJsBridge bridge = (ImageJsBridge) shadowOf(page).getJavascriptInterface("imagelistener");
        bridge.openImage("http://www.jobsite.example:8009/WebService/uploads/notice.png");
        SpaceImageDetailActivity viewer = (SpaceImageDetailActivity) app.follow(5_000);
        // The viewer receives the picture URL in the image extra.
        assertEquals("http://www.jobsite.example:8009/WebService/uploads/notice.png", viewer.getIntent().getStringExtra("image"));
        viewer.findViewById(R.id.iv_close).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aSingleStoredNoticeShowsAloneOnHome() {
        String only = Accounts.unique("Job fair on Monday ");
        JobSiteServer.addNotice(only, "A job fair");
        AppDriver app = AppDriver.launch();
        app.follow(10_000);
        AppDriver.waitFor("the notice on Home", () -> app.texts().contains(only), 10_000);
        // With a single notice the second slot of the bar is left with an empty title.
        assertEquals("", text(app.current, R.id.notice_item1_title));
    }

    @Test
    public void aHomeBannerOpensItsWebPage() {
        String title = Accounts.unique("Spring job fair ");
        // The returned id is what the finally block uses to remove this advert from the shared
        // store.
        int advert = JobSiteServer.addAdvert("20", title, "fair.png", "http://www.jobsite.example:8009/WebService/fair.html");
        try {
            AppDriver app = AppDriver.launch();
            MainActivity main = (MainActivity) app.follow(10_000);
            // Lets Home load its banners before the test looks for one.
            AppDriver.settle(1_000);
            ViewGroup banners = main.findViewById(R.id.vp_home_banner);
            AppDriver.waitFor("the banner", () -> banners.getChildCount() > 0, 5_000);
            pause();
            // The tap goes to the banner item's inner layout, which holds the click handler.
            banners.getChildAt(0).findViewById(R.id.ll_active_banner_item).performClick();
            WebViewActivity web = (WebViewActivity) app.follow(5_000);
            // The web screen shows the advert's title.
            assertTrue(app.texts().contains(title));
            assertEquals("http://www.jobsite.example:8009/WebService/fair.html", shadowOf(web.webView).getLastLoadedUrl());
        } finally {
            synchronized (JobSiteServer.class) {
                JobSiteServer.store().adverts.removeIf(a -> a.getIntValue("id") == advert);
            }
        }
    }

    // ---- QR code --------------------------------------------------------------------------------

    @Test
    public void myQrCodeDecodesBackToItsData() throws Exception {
        int[] uid = new int[1];
        AppDriver app = person(uid, "Zhou");
        QRActivity qr = (QRActivity) open(app, "我的二维码");
        assertTrue(app.texts().containsAll(Arrays.asList("我的二维码", "推广二维码")));
        ImageView image = qr.findViewById(R.id.mine_qr_image);
        // waitFor returns the lambda's value once it is non-null; the lambda gives null until the
        // image holds a bitmap, and the wait allows up to 20 seconds.
        Bitmap bitmap = AppDriver.waitFor("the QR code", () -> image.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null, 20_000);
        // The pixel array holds one int per pixel, read row by row with the bitmap's width as the
        // stride.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // the image is the code itself, unturned (the finder search misses some of these large codes)
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The code's text is JSON holding the owner's uid, nickname and a device id.
        JSONObject data = JSON.parseObject(text);
        assertEquals(String.valueOf(uid[0]), data.getString("bind_uid"));
        assertEquals(AppPrefs.getNickname(), data.getString("nick_name"));
        assertFalse(data.getString("device_id").isEmpty());
    }

    @Test
    public void scanningAnotherPersonsQrCodeBindsThemAsPromoter() {
        int[] owner = new int[1];
        AppDriver first = person(owner, "Qian");
        // Keeps the Mine screen, which the logout row is on, for after the QR screen.
        Activity mine = first.current;
        ImageView image = open(first, "我的二维码").findViewById(R.id.mine_qr_image);
        Bitmap code = AppDriver.waitFor("the QR code", () -> image.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null, 20_000);
        // the first person logs out, and another logs in on the device
        first.current = mine;
        pause();
        first.click("退出登录");
        first.click("退出登录");
        // Logging out ends on the login screen.
        assertTrue(first.follow(5_000) instanceof LoginActivity);
        // the system destroys the main screen that logging out finished
        assertTrue(mine.isFinishing());
        // Robolectric does not run these lifecycle steps for a finishing screen, so they are
        // called one after another here as the system would.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(mine);
        system.callActivityOnStop(mine);
        system.callActivityOnDestroy(mine);
        pause();

        int[] uid = new int[1];
        AppDriver app = person(uid, "Sun");
        WeChatCaptureActivity scanner = (WeChatCaptureActivity) open(app, "扫一扫");
        assertTrue(app.texts().contains("二维码扫描"));
        // the camera (a device) hands the screen a frame showing the first person's code
        scanner.decodeFrame(code);
        // The scanner finishes once a code is read.
        assertTrue(scanner.isFinishing());
        // The toast names the owner of the scanned code.
        AppDriver.waitFor("the binding", () -> ShadowToast.showedToast("已绑定推广人：Qian"), 5_000);
        synchronized (JobSiteServer.class) {
            // The first recorded scan is taken as this test's scan.
            JSONObject scan = JobSiteServer.store().scans.get(0);
            assertEquals(uid[0], scan.getIntValue("uid"));
            assertEquals(owner[0], scan.getIntValue("bind_uid"));
        }
    }

    // ---- app update -------------------------------------------------------------------------------

    @Test
    public void anUpdateIsOfferedWhenANewerVersionIsStored() {
        // A version with code 2 and name 2.0.0 is added, and removed again in the finally block.
        JobSiteServer.addVersion(2, "2.0.0", "Faster job search", false, new byte[]{1, 2, 3});
        try {
            // at the start, for a visitor
            AppDriver app = AppDriver.launch();
            app.follow(10_000);
            AppDriver.waitFor("the update dialog", () -> app.texts().contains("发现新版本：2.0.0"), 10_000);
            assertTrue(app.texts().containsAll(Arrays.asList("Faster job search", "立即更新", "以后再说")));
            app.click("以后再说");
            // Choosing later dismisses the latest dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // and from the company's Mine tab: check for updates
            AppDriver logged = company();
            // Logging in launches the app again, so the start-up update dialog shows again and is
            // dismissed before the manual check.
            AppDriver.waitFor("the update dialog", () -> logged.texts().contains("发现新版本：2.0.0"), 10_000);
            logged.click("以后再说");
            logged.click("检查更新");
            // The wait needs the latest dialog showing as well as the text, so it is the new
            // dialog from the check that matches, not leftover text.
            AppDriver.waitFor("the update dialog again", () -> ShadowDialog.getLatestDialog().isShowing()
                    && logged.texts().contains("发现新版本：2.0.0"), 10_000);
        } finally {
            synchronized (JobSiteServer.class) {
                JobSiteServer.store().versions.removeIf(v -> v.getIntValue("versionCode") == 2);
            }
        }
    }

    @Test
    public void noUpdateIsOfferedWithoutANewerVersion() {
        // A stored version with code 1, which the test expects not to be offered as newer.
        JobSiteServer.addVersion(1, "1.0", "This version", false, null);
        try {
            AppDriver app = AppDriver.launch();
            app.follow(10_000);
            // Idling three seconds and settling give any update check time to show its dialog, so
            // the absence checked next means something.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            AppDriver.settle(1_000);
            assertFalse(app.texts().stream().anyMatch(t -> t.startsWith("发现新版本")));
        } finally {
            synchronized (JobSiteServer.class) {
                JobSiteServer.store().versions.removeIf(v -> v.getIntValue("versionCode") == 1);
            }
        }
    }
}
