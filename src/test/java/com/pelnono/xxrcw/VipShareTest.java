/*
 * Drives the app through its screens under Robolectric against the job-site service that setUp
 * starts, checking both what the screens show and what the service stored. Each test creates its
 * accounts or job through Accounts, then taps through the app with AppDriver. openVip brings a
 * logged-in company to its VIP screen, tapPackage picks a package row, and latest, orderCount and
 * company read the service's store under the JobSiteServer class lock. The payment tests check
 * that an unpaid or unanswered payment leaves the company's endtime as it was. The share test
 * checks the title, link and text handed to JShareInterface.
 */
package com.pelnono.xxrcw;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.pelnono.xxrcw.ui.activity.JobActivity;
import com.pelnono.xxrcw.ui.activity.VipRechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.network.util.OptionLists;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import stubs.server.JobSiteServer;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue "VIP recharge and payment, sharing to WeChat": the company's VIP screen and its packages, paying with Alipay
 * (the billing stand-in answers unpaid) and with WeChat Pay (no WeChat on the device), and sharing a job to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class VipShareTest {
    @Before
    public void startService() {
        JobSiteServer.start();
        // Reset runs before every test, so each test starts with an empty service whether or not
        // start() found the server already running.
        JobSiteServer.reset();
        // lastActionTime is a static field, so it keeps its value from one test to the next;
        // zeroing it stops a test's first tap from counting as a repeat of an earlier tap.
        app.network.util.AppUtils.lastActionTime = 0;
    }

    /** A company registered and logged in from the app's start, on its VIP screen (Mine tab, "会员充值"). */
    static AppDriver openVip(String companyName) {
        String user = Accounts.unique("vipco");
        Accounts.registerCompany(user, "pass1234", Accounts.phone(), companyName);
        AppDriver app = Accounts.login(true, user, "pass1234");
        app.click("我的");
        // 1.1 s is longer than the one-second double-tap guard, so the tap on 会员充值 is not dropped.
        AppDriver.settle(1_100);
        app.click("会员充值");
        // Other screens can open first, so the loop follows each one until the VIP screen is
        // current; the loop has no bound of its own, and each follow waits up to 5 s.
        while (!(app.current instanceof VipRechargeActivity)) {
            app.follow(5_000);
        }
        // The company name shows only once the VIP state has loaded, not as soon as the screen
        // opens.
        AppDriver.waitFor("the company's VIP state", () -> app.texts().contains(companyName), 10_000);
        return app;
    }

    /** Taps the package row showing this text, after the app's one-second guard against double taps. */
    static void tapPackage(AppDriver app, String text) {
        AppDriver.settle(1_100);
        ListView list = app.current.findViewById(R.id.listview);
        // Only rows that are laid out count as children, so a package scrolled off the screen is
        // not found and ends in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppDriver.find(row, text) != null) {
                // Child indexes start from the first visible row; with first visible position 2,
                // child 1 is adapter position 3.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                // Runs the work posted to the main looper, so the payment dialog is up before the
                // caller reads the texts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no package shows " + text + " in " + app.texts());
    }

    /** The newest order the service stored for this package. */
    static JSONObject latest(String subject) {
        synchronized (JobSiteServer.class) {
            List<JSONObject> orders = Store.all(JobSiteServer.store().orders, o -> subject.equals(o.getString("subject")));
            // Matching orders are taken in store order, so the last one is the newest; if no order
            // matches, get(-1) throws.
            return orders.get(orders.size() - 1);
        }
    }

    static int orderCount() {
        synchronized (JobSiteServer.class) {
            return JobSiteServer.store().orders.size();
        }
    }

    static JSONObject company(String name) {
        synchronized (JobSiteServer.class) {
            // companies is a map, so its values are copied into a list for Store.first; if two
            // companies share a name, the first in the map's iteration order wins.
            return Store.first(new java.util.ArrayList<>(JobSiteServer.store().companies.values()), c -> name.equals(c.getString("name")));
        }
    }

    @Test
    public void vipScreenShowsTheCompanyStateAndThePackagesTheCodeBuilds() {
        String name = Accounts.unique("会员公司");
        AppDriver app = openVip(name);
        List<String> texts = app.texts();
        for (String s : new String[]{"升级VIP", name, "普通会员", "VIP会员", "广告",
                "示例招聘平台月会员", "一个月", "500元", "示例招聘平台季度会员", "一个季度(3个月)", "1000元",
                "示例招聘平台半年会员", "1600元", "示例招聘平台年会员", "2400元"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        // the packages are the app's own list (OptionLists), not read from the service
        ListView list = app.current.findViewById(R.id.listview);
        // The row count equals the app's own option list, which shows the rows come from
        // OptionLists.
        assertEquals(OptionLists.vipPackageOptions().size(), list.getAdapter().getCount());

        // The 广告 tab refills the same ListView with ad packages, so list still refers to the right
        // view.
        app.click("广告");
        assertTrue(app.texts().contains("人才网首页小广告"));
        assertTrue(app.texts().contains("1500元"));
        assertEquals(OptionLists.adPackageOptions().size(), list.getAdapter().getCount());
    }

    @Test
    public void alipayAnswersUnpaidTheScreenSaysSoAndTheVipStateStays() {
        String name = Accounts.unique("支付宝公司");
        AppDriver app = openVip(name);
        // The endtime taken before paying is the baseline; an unpaid order must leave it
        // unchanged.
        long endtime = company(name).getLongValue("endtime");
        VipRechargeActivity vip = (VipRechargeActivity) app.current;

        tapPackage(app, "示例招聘平台季度会员");
        List<String> dialog = app.texts();
        assertTrue(dialog.toString(), dialog.containsAll(java.util.Arrays.asList("季会员", "省500", "微信支付", "支付宝支付", "立即支付 1000")));
        app.click("支付宝支付");
        // This confirms the tap moved the selection from WeChat Pay, which test three shows is
        // selected by default.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.recharge_pay_tools_alipay).isSelected());
        app.click("立即支付 1000");
        AppDriver.waitFor("the unpaid answer", () -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()), 10_000);

        JSONObject order = latest("示例招聘平台季度会员");
        // Links the order id held by the activity to the order the service stored.
        assertEquals(vip.orderId, order.getString("out_trade_no"));
        assertEquals("alipay", order.getString("paytype"));
        assertEquals("1000", order.getString("total_amount"));
        assertEquals("unpaid", order.getString("state"));
        // The order string handed to PayTask has to carry the same order id.
        assertTrue(PayTask.getLastOrderInfo().contains(vip.orderId));
        assertFalse(vip.paySuccess);
        // Waits a second so that a late change to the company would show up in the endtime check.
        AppDriver.settle(1_000);
        assertEquals(endtime, company(name).getLongValue("endtime"));
        assertTrue(app.texts().contains("普通会员"));

        // the list answers taps again after the unpaid answer; closing the dialog makes no order
        int count = orderCount();
        tapPackage(app, "示例招聘平台年会员");
        assertTrue(app.texts().contains("立即支付 2400"));
        app.click("关闭");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppDriver.settle(500);
        assertEquals(count, orderCount());
    }

    @Test
    public void wechatPayCannotPayWithoutWeChatOnTheDevice() {
        String name = Accounts.unique("微信支付公司");
        AppDriver app = openVip(name);
        long endtime = company(name).getLongValue("endtime");
        VipRechargeActivity vip = (VipRechargeActivity) app.current;
        // screens started before the payment (login, permission requests) are not part of it
        Intent earlier = shadowOf(vip).getNextStartedActivity();
        while (earlier != null) {
            earlier = shadowOf(vip).getNextStartedActivity();
        }

        tapPackage(app, "示例招聘平台月会员");
        // No payment method is tapped first, so WeChat Pay is selected by default.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.recharge_pay_tools_wxpay).isSelected());
        app.click("立即支付 500");
        // This toast appears at once on the tap, before the order id comes back.
        assertEquals("正在获取订单信息……", ShadowToast.getTextOfLatestToast());
        // orderId is empty until the service's answer sets it.
        AppDriver.waitFor("the WeChat order", () -> !vip.orderId.isEmpty(), 10_000);
        AppDriver.settle(1_000);

        JSONObject order = latest("示例招聘平台月会员");
        assertEquals(vip.orderId, order.getString("out_trade_no"));
        assertEquals("wxpay", order.getString("paytype"));
        assertEquals("unpaid", order.getString("state"));
        assertFalse(vip.wxApi.isWXAppInstalled());
        // no WeChat to hand the payment to, so no answer comes back (WXPayEntryActivity is never started)
        Intent started = shadowOf(vip).getNextStartedActivity();
        assertNull(String.valueOf(started), started);
        assertFalse(vip.paySuccess);
        assertEquals(endtime, company(name).getLongValue("endtime"));
        assertTrue(app.texts().contains("普通会员"));
    }

    @Test
    public void shareFromAJobPassesItsTitleAndLinkToTheShareService() {
        String companyName = Accounts.unique("分享公司");
        int co = Accounts.registerCompany(Accounts.unique("shco"), "pass1234", Accounts.phone(), companyName);
        String jobName = Accounts.unique("车工");
        JSONObject job = Accounts.json("datatype", "jobReleasePosition", "uid", String.valueOf(co), "job_name", jobName,
                "job1", "1", "job1_son", "31", "urgentRecruitment", "0", "autoUpdate", "3", "recreuisNum", "2",
                "arrivalTime", "0", "age", "0", "nature", "1", "exp", "0", "sex", "0", "edu", "0", "marriageState", "0",
                "welfire", "acdei", "workPlace", "324", "provinceid", "19", "min", "4000", "max", "6000",
                "jobDescription", "<p>车床加工</p>");
        // Dates are in seconds; endDate is 30 × 86400 = 2,592,000 s later.
        long now = System.currentTimeMillis() / 1000;
        job.put("startDate", now);
        job.put("endDate", now + 30 * 86400);
        // The job is posted straight to the service rather than entered through the app.
        Accounts.post("EnterpriseCenterController/main/android", job);
        int jobId;
        synchronized (JobSiteServer.class) {
            // jobName is unique to this test, so it finds exactly this job's id, which the share
            // link below must contain.
            jobId = Store.first(JobSiteServer.store().jobs, j -> jobName.equals(j.getString("name"))).getIntValue("id");
        }

        AppDriver app = AppDriver.launch();
        app.follow(10_000);
        AppDriver.waitFor("the job on Home", () -> app.texts().contains(jobName), 10_000);
        // Waits out the double-tap guard before tapping the job.
        AppDriver.settle(1_100);
        app.click(jobName);
        assertTrue(app.follow(5_000) instanceof JobActivity);
        AppDriver.waitFor("the job's detail", () -> app.texts().contains(companyName), 10_000);

        // the share icon opens the share choices; cancel closes them and shares nothing
        app.current.findViewById(R.id.xxrc_head_img_r1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.cancel_bt).performClick();
        assertFalse(popup.isShowing());
        // The last share params are kept in a static field and cleared only by init, so null here
        // means cancel shared nothing since the app's launch.
        assertNull(JShareInterface.getLastShareParams());

        app.current.findViewById(R.id.xxrc_head_img_r1).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Waits out the double-tap guard again so the WeChat tap counts.
        AppDriver.settle(1_100);
        popup.getContentView().findViewById(R.id.wechat_ib).performClick();
        assertEquals(Wechat.Name, JShareInterface.getLastSharePlatform());
        ShareParams params = JShareInterface.getLastShareParams();
        assertEquals(companyName + "正在招聘[" + jobName + "]职位", params.getTitle());
        // The link is the mobile job page with the id looked up above.
        assertEquals("m.recruit.example/job.php?id=" + jobId, params.getUrl());
        assertTrue(params.getText().startsWith(companyName + "招聘" + jobName));
    }
}
