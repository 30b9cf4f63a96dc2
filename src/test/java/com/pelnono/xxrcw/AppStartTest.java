/*
 * Boots the app through AppDriver against the stub job-site server and checks five things:
 * WelcomeActivity hands over to MainActivity; tab clicks swap MainActivity.currentFragment; a
 * second back press starts the home screen; a recreated MainActivity still switches tabs; and the
 * welcome screen reports a server error or an unreachable server. Each test starts from a reset
 * server with AppUtils.lastActionTime zeroed. After each test the server is taken out of
 * maintenance and started again, because two tests change that state.
 */
package com.pelnono.xxrcw;

import android.content.Intent;
import android.view.KeyEvent;

import com.pelnono.xxrcw.ui.activity.MainActivity;
import com.pelnono.xxrcw.ui.activity.WelcomeActivity;
import com.pelnono.xxrcw.ui.activity.fragment.ChoiseFragment;
import com.pelnono.xxrcw.ui.activity.fragment.DiscoverFragment;
import com.pelnono.xxrcw.ui.activity.fragment.HomeFragment;
import com.pelnono.xxrcw.ui.activity.fragment.MessageBlankFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.JobSiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue "The app starts": the launcher, the welcome screen's configuration request and the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void startService() {
        JobSiteServer.start();
        JobSiteServer.reset();
        // Cleared before every test so a value left by an earlier test cannot carry over into this
        // test's first taps.
        app.network.util.AppUtils.lastActionTime = 0;
    }

    @After
    public void serviceUp() {
        // Undoes what the maintenance and stopped-server tests change, so the next test's setup
        // finds a running server that answers normally.
        JobSiteServer.setMaintenance(null);
        JobSiteServer.start();
    }

    @Test
    public void launcherOpensMainWithHomeTab() {
        AppDriver app = AppDriver.launch();
        assertTrue(app.current instanceof WelcomeActivity);
        // follow waits up to 10 seconds for WelcomeActivity to start an activity under
        // com.pelnono. and then starts it; the cast fails if that screen is not MainActivity.
        MainActivity main = (MainActivity) app.follow(10_000);
        // Gives the home fragment time to attach before the selected tab and its texts are read.
        AppDriver.settle(500);
        assertTrue(main.currentFragment instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.tab_home_tv).isSelected());
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("首页", "发现", "消息", "我的")));
    }

    @Test
    public void eachTabShowsItsFragmentAndBackTwiceLeaves() {
        AppDriver app = AppDriver.launch();
        MainActivity main = (MainActivity) app.follow(10_000);
        app.click("发现");
        assertTrue(main.currentFragment instanceof DiscoverFragment);
        app.click("消息");
        assertTrue(main.currentFragment instanceof MessageBlankFragment);
        app.click("我的");
        assertTrue(main.currentFragment instanceof ChoiseFragment);
        assertTrue(main.currentFragment.isVisible());

        // onKeyDown is called directly twice in a row: the first call only shows the toast, and
        // the second, coming right after it, starts an intent with the home category.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void turningTheDeviceRebuildsMainWithWorkingTabs() {
        AppDriver app = AppDriver.launch();
        // A second MainActivity is built from the followed screen's intent so that its
        // ActivityController is at hand; recreate then runs the destroy-and-rebuild that a
        // rotation causes.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class, app.follow(10_000).getIntent()).setup();
        AppDriver.settle(500);
        turned.recreate();
        // click searches the views of app.current, so it must point at the rebuilt instance rather
        // than the destroyed one.
        app.current = turned.get();
        AppDriver.settle(500);
        app.click("我的");
        assertTrue(turned.get().currentFragment instanceof ChoiseFragment);
        app.click("首页");
        assertTrue(turned.get().currentFragment instanceof HomeFragment);
    }

    @Test
    public void welcomeShowsTheServiceErrorAndRetries() {
        // The welcome screen's configuration request gets this message back, and the test waits
        // for it to appear in the error dialog.
        JobSiteServer.setMaintenance("系统维护中，请稍后再试");
        AppDriver app = AppDriver.launch();
        AppDriver.waitFor("the error dialog", () -> app.texts().contains("系统维护中，请稍后再试"), 10_000);
        // Cleared before confirming, so the retry that the dialog's button triggers succeeds and
        // leads on to MainActivity.
        JobSiteServer.setMaintenance(null);
        app.click("确定");
        assertTrue(app.follow(10_000) instanceof MainActivity);
    }

    @Test
    public void welcomeSaysWhenTheServiceCannotBeReached() {
        // With the server stopped the request cannot connect, and the test only waits for the
        // failure text, failing after 10 seconds; @After starts the server again.
        JobSiteServer.stop();
        AppDriver app = AppDriver.launch();
        AppDriver.waitFor("the connection-failed text", () -> app.texts().contains("服务器连接失败"), 10_000);
    }
}
