/*
 * Drives the app under Robolectric as a company user against the in-process JobSiteServer. Each
 * test builds its data first: it registers a company and, where needed, posts jobs and
 * applications straight to the server's controllers. It then logs in, walks the screens by tapping
 * texts or view ids, and checks both what the screens show and what JobSiteServer.store()
 * recorded. The helpers share one rhythm: each tap first lets 1.1 s pass, and open drains intents
 * already started before tapping, so follow lands on the screen that tap started. Every read or
 * change of the store is made while holding the JobSiteServer class monitor.
 */
package com.pelnono.xxrcw;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.ui.activity.ImageViewActivity;
import com.pelnono.xxrcw.ui.activity.LoginActivity;
import com.pelnono.xxrcw.ui.activity.company.CompanyInfoEditActivity;
import com.pelnono.xxrcw.ui.activity.company.JobManagerActivity;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.constants.ExtraKeys;
import app.constants.ServerUrls;
import stubs.server.JobSiteServer;
import stubs.server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue "Company's centre": the Mine tab of a company, its jobs, received resumes, invitations, info and licence. */
@RunWith(RobolectricTestRunner.class)
public class CompanyCentreTest {
    /**
     * Controller path that job() posts releases to, the same path FindingWorkTest.releaseJob posts
     * to.
     */
    static final String CENTRE = "EnterpriseCenterController/main/android";

    @Before
    public void startService() {
        // JobSiteServer.reset is not called here, so tests keep apart only through the unique user
        // and job names that Accounts.unique gives them.
        JobSiteServer.start();
        AppDriver.settle(1100); // the app ignores a tap less than a second after the last test's one
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** A company registered through the stand-in; a paid membership is recorded for it unless member is false. */
    static String[] company(boolean member) {
        // The returned array is read by index everywhere below: [0] the login name, [1] the uid as
        // a string (parsed back with Integer.parseInt), [2] the company name shown on screens.
        String user = Accounts.unique("co");
        int uid = Accounts.registerCompany(user, "secret1", Accounts.phone(), "Acme " + user);
        if (member) {
            // The membership ends thirty days of 86,400 seconds after Store.now(), that is
            // 2,592,000 later. The company(false) test depends on this record being absent.
            JobSiteServer.setMembership(uid, Store.now() + 30 * 86400);
        }
        return new String[]{user, String.valueOf(uid), "Acme " + user};
    }

    /** From the app's start: logged in as the company, on its Mine tab. */
    static AppDriver mine(String[] company) {
        // The first argument is true here and false where FindingWorkTest logs in a person. The
        // password must match the one company() registered.
        AppDriver app = Accounts.login(true, company[0], "secret1");
        app.click("我的");
        // Waits 500 ms before callers read the tab's counts and texts.
        AppDriver.settle(500);
        return app;
    }

    /** A job the company releases, posted as JobReleaseActivity posts it; returns its id. */
    static int job(String[] company, String name) {
        long now = Store.now();
        // Fields are given as string pairs, matching the keys JobReleaseActivity sends; min 5000
        // and max 8000 are what later tests read back as "5000 - 8000 元/月" and as the edit form's
        // 8000.
        JSONObject body = Accounts.json("datatype", "jobReleasePosition", "uid", company[1], "job_name", name, "job1", "2011",
                "job1_son", "201", "nature", "1", "workPlace", "324", "provinceid", "19", "welfire", "acdei", "min", "5000",
                "max", "8000", "jobDescription", "<p>Tests apps</p>");
        // The dates are put as numbers rather than through the string pairs above; the end date is
        // thirty days after the start.
        body.put("startDate", now);
        body.put("endDate", now + 30 * 86400);
        Accounts.post(CENTRE, body);
        // The job is found by its name, which callers make unique with Accounts.unique, so the
        // first match is the job just posted.
        synchronized (JobSiteServer.class) {
            return Store.first(JobSiteServer.store().jobs, j -> name.equals(j.getString("name"))).getIntValue("id");
        }
    }

    /** A person who sends a resume to the job, as JobActivity does; returns the person's uid. */
    static int applicant(String[] company, int jobid, String jobName, String name) {
        String user = Accounts.unique("pe");
        int uid = Accounts.registerPerson(user, "secret1", Accounts.phone(), name);
        // Posts the application as the person; the returned uid is what later lookups match in
        // applications, invitations and resumeFavs. The linkmail field is sent empty.
        Accounts.post("PersonalCenterController/main/android", Accounts.json("datatype", "sendResumeToApplyJob",
                "uid", String.valueOf(uid), "uname", user, "jobid", String.valueOf(jobid), "job_name", jobName, "com_name", company[2],
                "linkmail", "", "cid", company[1]));
        return uid;
    }

    /**
     * Runs the lookup or change under the server's class monitor. The lambda may also change the
     * store, as in the fluentPut and remove calls below, and its result is returned.
     */
    static JSONObject stored(java.util.function.Supplier<JSONObject> what) {
        synchronized (JobSiteServer.class) {
            return what.get();
        }
    }

    /** Lets time pass (the app's delayed work runs; its tap throttle reads the wall clock). */
    static void later(long millis) {
        // idleFor advances the main looper's clock so posted and delayed work runs. settle then
        // lets the same real time pass, because the app's tap throttle reads the wall clock rather
        // than the looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AppDriver.settle(millis);
    }

    /** A user's tap on the text (the app ignores taps less than a second apart). */
    static void tap(AppDriver app, String text) {
        // 1.1 s is just over the one second the throttle needs between taps.
        later(1100);
        app.click(text);
    }

    static void tap(AppDriver app, int id) {
        later(1100);
        // Clicks the view directly on the current screen, skipping text lookup; it is then given
        // 100 ms to react.
        app.current.findViewById(id).performClick();
        AppDriver.settle(100);
    }

    /** Taps the text and follows to the screen it opens (screens started earlier, such as permission requests, are dropped). */
    static Activity open(AppDriver app, String text) {
        return open(app, () -> tap(app, text));
    }

    static Activity open(AppDriver app, int id) {
        return open(app, () -> tap(app, id));
    }

    static Activity open(AppDriver app, Runnable tap) {
        // Pops every intent started so far until none is left, so the follow below sees only what
        // this tap starts.
        while (shadowOf(app.current).getNextStartedActivity() != null) {
            // dropped
        }
        tap.run();
        // follow waits up to 5 s for the started screen and becomes its current one; 800 ms more
        // lets it load.
        Activity next = app.follow(5000);
        AppDriver.settle(800);
        return next;
    }

    /** Back on a screen left open underneath: it pauses and resumes as when the screen above closes. */
    static void backTo(AppDriver app, Activity screen) {
        // Pausing and then resuming runs the screen's onResume work again. For example, the Mine
        // tab's job count reads "0" before a release and "1" after backTo.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        // The driver is pointed back at the screen so later taps and text reads go to it.
        app.current = screen;
        AppDriver.settle(800);
    }

    /** Clicks the row of a list showing the text under the root, as a tap on the row does. */
    static void clickRow(View root, String text) {
        View view = AppDriver.find(root, text);
        if (view == null) throw new AssertionError("no row shows " + text);
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        // Sends the row's position and adapter id, so the list's OnItemClickListener gets the same
        // arguments a real tap would give.
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        AppDriver.settle(200);
    }

    /** Picks a row of the menu dialog shown over the screen. */
    static void menu(String text) {
        // Waits 300 ms so the dialog opened by the previous tap or menu level is the latest one.
        AppDriver.settle(300);
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps a field that opens a popup list and picks the option. */
    static void pick(AppDriver app, int field, String option) {
        tap(app, field);
        // The popup's content is found through the application's latest popup window.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup is never laid out by itself here, and a list creates its row views only on
        // layout. Measuring and laying it out at exactly 480 by 800 makes the option rows exist so
        // clickRow can find them.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        clickRow(content, option);
    }

    static void type(AppDriver app, int id, String text) {
        ((TextView) app.current.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The job release form: a position from the menu, education from its list, salaries and description typed. */
    static void fillJob(AppDriver app, String min, String max, String description) {
        // Waits up to 5 s for the release screen's position data to be loaded, since the position
        // menu has nothing to show before it arrives.
        AppDriver.waitFor("the position menu", () -> ((JobReleaseActivity) app.current).listPosition != null, 5000);
        tap(app, R.id.cc_job_name);
        // The position is chosen through three nested menu levels, each a dialog row.
        menu("计算机/互联网/通信");
        menu("软件开发");
        menu("Android开发工程师");
        pick(app, R.id.cc_job_edu, "本科");
        pick(app, R.id.cc_job_exp, "3年");
        // Salaries and description are typed last, so callers can pass an empty minimum, as the
        // form-checks test does.
        type(app, R.id.cc_job_minsalary, min);
        type(app, R.id.cc_job_maxsalary, max);
        type(app, R.id.cc_job_description, description);
    }

    // ---- jobs ---------------------------------------------------------------------------------

    @Test
    public void releasedJobShowsInTheManagerAndOnTheHomeTab() {
        String[] co = company(true);
        AppDriver app = mine(co);
        Activity main = app.current;
        // The Mine tab shows the company name and its job, resume, invitation and collection
        // labels.
        assertTrue(app.texts().containsAll(Arrays.asList(co[2], "职位", "简历", "邀请", "收藏")));
        // A new company starts with no jobs.
        assertEquals("0", text(main, R.id.company_mine_job_count));

        open(app, "发布职位");
        fillJob(app, "6000", "9000", "Writes Android apps");
        // The city field starts the city selection screen, which chooseCity drives and then hands
        // back.
        tap(app, R.id.cc_job_cityid);
        FindingWorkTest.chooseCity(app, "保靖");
        assertTrue(app.texts().containsAll(Arrays.asList("Android开发工程师", "本科", "3年", "保靖")));
        tap(app, "保存");
        AppDriver.waitFor("the job released", () -> app.current.isFinishing(), 5000);
        assertEquals("职位发布成功", ShadowToast.getTextOfLatestToast());
        // The job is looked up by the company's uid, because the job name here comes from the
        // position menu rather than a unique string.
        JSONObject job = stored(() -> Store.first(JobSiteServer.store().jobs, j -> j.getIntValue("uid") == Integer.parseInt(co[1])));
        assertEquals("Android开发工程师", job.getString("name"));
        // The store keeps codes rather than labels: 本科 is asserted as edu 4 and the chosen place
        // 保靖 as cityid 497.
        assertEquals(4, job.getIntValue("edu"));
        assertEquals(6000, job.getIntValue("min_salary"));
        assertEquals(9000, job.getIntValue("max_salary"));
        assertEquals(497, job.getIntValue("cityid"));
        assertTrue(job.getString("description").contains("Writes Android apps"));

        backTo(app, main);
        // The count now reads "1" because backTo resumed the tab.
        assertEquals("1", text(main, R.id.company_mine_job_count));
        open(app, "职位管理");
        assertTrue(app.texts().containsAll(Arrays.asList("Android开发工程师", "已审核", "浏览量：0")));

        // a visitor starting the app sees the job on the Home tab
        backTo(app, main);
        // This first tap on the text is not followed; only the second tap, made through open, is
        // expected to start LoginActivity.
        tap(app, "退出登录");
        assertTrue(open(app, "退出登录") instanceof LoginActivity);
        // A fresh launch of the app gets its own driver and is given 10 s to reach its first
        // screen and 10 s more to list the job.
        AppDriver visitor = AppDriver.launch();
        visitor.follow(10_000);
        AppDriver.waitFor("the job on the Home tab", () -> visitor.texts().contains("Android开发工程师"), 10_000);
        assertTrue(visitor.texts().contains(co[2]));
        open(visitor, "Android开发工程师");
        // The job detail shows the place chosen in the release form.
        FindingWorkTest.see(visitor, "地点：保靖");
    }

    @Test
    public void managerRefreshesShieldsAndDeletesAJob() {
        String[] co = company(true);
        String name = Accounts.unique("Tester");
        // The test itself posts the job and one application, so the manager starts with exactly
        // one row whose apply count is 1.
        int id = job(co, name);
        applicant(co, id, name, Accounts.unique("Wang "));
        synchronized (JobSiteServer.class) {
            // lastupdate is moved a day back, so the check after the refresh, that lastupdate is
            // within 60 s of now, passes only if the refresh wrote it.
            JobSiteServer.store().job(id).put("lastupdate", Store.now() - 86400);
            JobSiteServer.store().job(id).put("age", 2);
        }
        AppDriver app = mine(co);
        JobManagerActivity manager = (JobManagerActivity) open(app, "职位管理");
        assertEquals(1, manager.mData.size());
        // a tap on the row opens the job with its count of applications
        Activity job = open(app, () -> { later(1100); clickRow(manager.getWindow().getDecorView(), name); });
        // The job passed to the detail screen carries the count of applications, "1" from the
        // applicant above.
        assertEquals("1", ((GeneralEntity.JobEntity) job.getIntent().getSerializableExtra(ExtraKeys.serializableKey)).getJobDetailApply());
        // The detail screen stays open above; the driver is pointed back at the manager without a
        // pause and resume.
        app.current = manager;

        tap(app, "刷新");
        // The confirmation quotes the job's name on a second line.
        assertTrue(app.texts().contains("您确定要刷新该职位\n" + manager.mData.get(0).getName() + "?"));
        tap(app, "确定");
        AppDriver.waitFor("the refresh", () -> "职位刷新成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(stored(() -> JobSiteServer.store().job(id)).getLongValue("lastupdate") > Store.now() - 60);

        open(app, "编辑");
        // The edit form opens with the stored maximum of 8000 that job() posted.
        assertEquals("8000", text(app.current, R.id.cc_job_maxsalary));
        type(app, R.id.cc_job_maxsalary, "9500");
        tap(app, "保存");
        AppDriver.waitFor("the job edited", () -> app.current.isFinishing(), 5000);
        assertEquals("职位修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(9500, stored(() -> JobSiteServer.store().job(id)).getIntValue("max_salary"));
        // The edit screen finished; later taps go to the manager again.
        app.current = manager;

        tap(app, "屏蔽");
        tap(app, "确定");
        AppDriver.waitFor("the shield", () -> "职位已屏蔽".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // A shielded job stays in the store with shield set to 1, unlike the delete below.
        assertEquals(1, stored(() -> JobSiteServer.store().job(id)).getIntValue("shield"));

        tap(app, "删除");
        tap(app, "确定");
        AppDriver.waitFor("the delete", () -> "职位删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Deleting removes the job both from the manager's list and from the store.
        assertTrue(manager.mData.isEmpty());
        assertNull(stored(() -> JobSiteServer.store().job(id)));
    }

    // ---- resumes ------------------------------------------------------------------------------

    @Test
    public void companySeesTheResumeAPersonSentAndInvites() {
        String[] co = company(true);
        String jobName = Accounts.unique("Tester");
        int jobid = job(co, jobName);
        String person = Accounts.unique("Wang ");
        int pid = applicant(co, jobid, jobName, person);
        stored(() -> JobSiteServer.store().persons.get(pid).fluentPut("sex", 2)); // 女
        AppDriver app = mine(co);
        Activity main = app.current;
        // The Mine tab counts the one application as a received resume.
        assertEquals("1", text(main, R.id.company_mine_resume_count));

        open(app, "收到简历");
        assertTrue(app.texts().containsAll(Arrays.asList("您一共收到1份简历", person, jobName)));
        Activity detail = open(app, person);
        assertTrue(app.texts().containsAll(Arrays.asList(person, jobName, "5000 - 8000 元/月", "邀请面试")));
        // The icon is compared by the resource it was created from, so the sex set on the person
        // above must reach the detail screen.
        assertEquals(R.mipmap.icon_sex_women, sexIcon(detail, R.id.xxrc_ctrs_detail_logo_sex));
        // Opening the detail is expected to have set the application's state to 1; the invitation
        // later changes it to 3.
        assertEquals(1, stored(() -> Store.first(JobSiteServer.store().applications, a -> a.getIntValue("uid") == pid)).getIntValue("state"));

        open(app, "邀请面试");
        // The invitation form opens filled with the person, the job and the company's stored
        // contact and address, the same values the info form shows.
        assertTrue(app.texts().containsAll(Arrays.asList(person, jobName, "Li", "1 Example Road")));
        type(app, R.id.invt_linkman, "Zhou");
        type(app, R.id.invt_linktel, "13900001111");
        type(app, R.id.invt_address, "9 Interview Street");
        tap(app, "发送邀请");
        // The form's screen finishing marks the invitation as sent.
        AppDriver.waitFor("the invitation sent", () -> app.current.isFinishing(), 5000);
        JSONObject invitation = stored(() -> Store.first(JobSiteServer.store().invitations, i -> i.getIntValue("uid") == pid));
        assertEquals(jobName, invitation.getString("job_name"));
        assertEquals(co[1], invitation.getString("com_id"));
        assertEquals(Arrays.asList("Zhou", "13900001111", "9 Interview Street"),
                Arrays.asList(invitation.getString("linkman"), invitation.getString("linktel"), invitation.getString("address")));
        assertEquals(3, stored(() -> Store.first(JobSiteServer.store().applications, a -> a.getIntValue("uid") == pid)).getIntValue("state"));

        backTo(app, main);
        // After backTo, the tab counts the sent invitation.
        assertEquals("1", text(main, R.id.company_mine_invitation_count));
        open(app, "面试邀请");
        assertTrue(app.texts().containsAll(Arrays.asList(person, jobName, "总要清次数：1次")));
        open(app, person);
        assertTrue(app.texts().containsAll(Arrays.asList("邀请详情", person, jobName, "已邀请")));
        assertEquals(R.mipmap.icon_sex_women, sexIcon(app.current, R.id.progress_detail_logo_sex));
    }

    static int sexIcon(Activity screen, int id) {
        // Reads, through Robolectric's drawable shadow, the resource id the ImageView's drawable
        // was made from.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void invitingAPersonWhoseResumeIsGoneKeepsTheForm() {
        String[] co = company(true);
        String jobName = Accounts.unique("Tester");
        int jobid = job(co, jobName);
        String person = Accounts.unique("Qian ");
        int pid = applicant(co, jobid, jobName, person);
        AppDriver app = mine(co);
        open(app, "收到简历");
        open(app, person);
        // The person is removed after the detail has loaded and before the invitation form asks
        // for it.
        stored(() -> JobSiteServer.store().persons.remove(pid));
        open(app, "邀请面试");
        // Lets the form's loading finish; the form must still show the names it was given and its
        // send button.
        later(1000);
        assertTrue(app.texts().containsAll(Arrays.asList(person, jobName, "发送邀请")));
    }

    @Test
    public void companySeesWhoLookedAndCollectsAResume() {
        String[] co = company(true);
        String jobName = Accounts.unique("Tester");
        int jobid = job(co, jobName);
        String person = Accounts.unique("Zhao ");
        int pid = applicant(co, jobid, jobName, person);
        // This is the request the job detail makes when the person views the job, with the
        // person's uid; it is what gives the company one viewer below.
        Accounts.post("JobManagerController/main/android", Accounts.json("datatype", "jobDetailForJobIDAndComID",
                "jobid", String.valueOf(jobid), "comid", co[1], "uid", String.valueOf(pid)));
        AppDriver app = mine(co);
        Activity main = app.current;

        open(app, "谁看过我");
        assertTrue(app.texts().containsAll(Arrays.asList("您一共被1求职者浏览过", person)));

        backTo(app, main);
        open(app, "收到简历");
        open(app, person);
        open(app, "查看简历");
        assertTrue(app.texts().containsAll(Arrays.asList(person + " 的简历", "邀请面试")));
        // The header's right image is the collect button on the resume screen.
        tap(app, R.id.xxrc_head_img_r2);
        AppDriver.waitFor("the collection", () -> "简历收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The collection is looked up by the company's id, and its uid must be the person's.
        assertEquals(pid, stored(() -> Store.first(JobSiteServer.store().resumeFavs, f -> f.getIntValue("cid") == Integer.parseInt(co[1]))).getIntValue("uid"));

        backTo(app, main);
        assertEquals("1", text(main, R.id.company_mine_collection_count));
        open(app, "人才收藏");
        assertTrue(app.texts().containsAll(Arrays.asList("您一共收藏了1份简历", person, "取消收藏")));

        tap(app, "取消收藏");
        // A confirmation follows the cancel; its 删除 button makes the removal.
        tap(app, "删除");
        // The list's heading changes to zero once the cancel is done.
        AppDriver.waitFor("the collection cancelled", () -> app.texts().contains("您一共收藏了0份简历"), 5000);
        assertFalse(app.texts().contains(person));
        assertNull(stored(() -> Store.first(JobSiteServer.store().resumeFavs, f -> f.getIntValue("cid") == Integer.parseInt(co[1]))));
    }

    // ---- company info and licence -------------------------------------------------------------

    @Test
    public void companyInfoDescriptionAndPhoneAreSaved() {
        String[] co = company(true);
        int uid = Integer.parseInt(co[1]);
        AppDriver app = mine(co);
        Activity main = app.current;
        CompanyInfoEditActivity info = (CompanyInfoEditActivity) open(app, "企业资料");
        // The form opens with the values the company was registered with.
        assertTrue(app.texts().containsAll(Arrays.asList(co[2], "国有企业", "1 Example Road", "Li")));

        pick(app, R.id.cc_infoedit_pr, "民营企业");
        type(app, R.id.cc_infoedit_address, "8 New Road");
        type(app, R.id.cc_contact, "Sun");
        type(app, R.id.cc_infoedit_money, "300");
        tap(app, "保存");
        // The toast is compared with startsWith, so any text after the success words is allowed;
        // String.valueOf keeps the check from failing while no toast exists yet.
        AppDriver.waitFor("the save", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功！"), 5000);
        JSONObject saved = stored(() -> JobSiteServer.store().companies.get(uid));
        // The chosen 民营企业 is stored as pr 5, and the money field as the number 300.
        assertEquals(Arrays.asList(5, "8 New Road", "Sun", 300),
                Arrays.asList(saved.getIntValue("pr"), saved.getString("address"), saved.getString("linkman"), saved.getIntValue("money")));

        // The description field opens its own editor screen, which finishes once it is saved.
        open(app, R.id.cc_infoedit_content);
        type(app, R.id.modify_description_input, "We make test tools");
        tap(app, "保存");
        AppDriver.waitFor("the description saved", () -> app.current.isFinishing(), 5000);
        assertTrue(stored(() -> JobSiteServer.store().companies.get(uid)).getString("content").contains("We make test tools"));
        // The info form is resumed to show the new description.
        backTo(app, info);
        assertEquals("We make test tools", text(info, R.id.cc_infoedit_content));

        open(app, R.id.cc_phone);
        String phone = Accounts.phone();
        type(app, R.id.modify_link_tel_target, phone);
        tap(app, "获取验证码");
        AppDriver.waitFor("the code", () -> "短信验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The verification code is the one the server recorded for this phone number.
        type(app, R.id.modify_link_tel_code, JobSiteServer.lastCode(phone));
        tap(app, "提交");
        // The phone is saved only when the store's linktel equals the new number, so the wait
        // reads the store rather than a toast.
        AppDriver.waitFor("the phone saved", () -> phone.equals(stored(() -> JobSiteServer.store().companies.get(uid)).getString("linktel")), 5000);

        backTo(app, main);
        open(app, "企业资料");
        // Reopening the form must load every saved value back from the server.
        AppDriver.waitFor("the form reloaded", () -> app.texts().containsAll(Arrays.asList("民营企业", "8 New Road", "Sun", "300")), 5000);
    }

    @Test
    public void certificationUploadsTheLicence() throws Exception {
        // The picture is written before anything else, so it is the one in the album when the
        // sheet's album item is picked.
        File picture = picture(Color.GREEN);
        String[] co = company(true);
        AppDriver app = mine(co);
        Activity certification = open(app, "企业认证");
        tap(app, "选择营业执照图片");
        pickFromAlbum(app, certification);
        tap(app, "上传");
        AppDriver.waitFor("the upload", () -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The stored file name is read back from the company record, then the upload is compared
        // byte for byte with the picture written to disk.
        String name = stored(() -> JobSiteServer.store().companies.get(Integer.parseInt(co[1]))).getString("licensepic");
        synchronized (JobSiteServer.class) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), JobSiteServer.store().files.get("license/" + name));
        }
    }

    @Test
    public void aStoredLicenceOpensInThePictureViewerWhichReplacesIt() throws Exception {
        File picture = picture(Color.BLUE);
        String[] co = company(true);
        int uid = Integer.parseInt(co[1]);
        synchronized (JobSiteServer.class) {
            // Sets an existing licence name, so the certification screen has a stored picture to
            // open.
            JobSiteServer.store().companies.get(uid).put("licensepic", "old.png");
        }
        AppDriver app = mine(co);
        open(app, "企业认证");
        ImageViewActivity viewer = (ImageViewActivity) open(app, R.id.img);
        assertTrue(app.texts().containsAll(Arrays.asList("图片预览", "上传照片")));
        // The viewer is handed the URL built from the licence upload address and the stored name.
        assertEquals(ServerUrls.licenseUploadUrl + "/old.png", viewer.imageEntity.getUrl());
        tap(app, "上传照片");
        // Picking from the album replaces the stored picture: the new name on the company must
        // point to the new file's bytes.
        pickFromAlbum(app, viewer);
        AppDriver.waitFor("the upload", () -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        String name = stored(() -> JobSiteServer.store().companies.get(uid)).getString("licensepic");
        synchronized (JobSiteServer.class) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), JobSiteServer.store().files.get("license/" + name));
        }
    }

    /** The only picture in the album, of this colour. */
    static File picture(int color) throws Exception {
        // The file is always named licence.png, so each call overwrites the last test's picture
        // instead of adding a second one.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File picture = new File(dir, "licence.png");
        // A 60 by 40 bitmap is filled with the colour and saved as PNG; PNG is lossless, so the
        // quality value of 100 changes nothing.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** In the picture-source sheet the screen shows, the album (its second item; the label is hidden in the code): picks its picture and hands it back to the screen. */
    static void pickFromAlbum(AppDriver app, Activity screen) {
        List<View> items = new ArrayList<>();
        // Clickable items are gathered in depth-first view order, so index 1 is the second item of
        // the sheet.
        sheetItems(ShadowDialog.getLatestDialog().getWindow().getDecorView(), items);
        items.get(1).performClick();
        // The album screen started by that click is followed before the picture is picked from it
        // and handed back to the screen.
        app.follow(5000);
        SettingsTest.pickFirstPicture(app, screen, 1);
    }

    static void sheetItems(View view, List<View> out) {
        // Collects TextViews that have click listeners, leaving out the one labelled 取消, so only
        // the source choices remain.
        if (view instanceof TextView && view.hasOnClickListeners() && !"取消".contentEquals(((TextView) view).getText())) out.add(view);
        if (view instanceof android.view.ViewGroup) {
            // Recurses into every child of a ViewGroup.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) sheetItems(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    // ---- checks of the job form -----------------------------------------------------------------

    @Test
    public void jobFormChecksRequiredFieldsSalaryRangeAndMembership() {
        // The company has no membership record, so the complete form at the end must be refused.
        String[] co = company(false);
        AppDriver app = mine(co);
        open(app, "发布职位");
        AppDriver.waitFor("the position menu", () -> ((JobReleaseActivity) app.current).listPosition != null, 5000);

        // Salaries and description are filled but no position is chosen, so the name check fails
        // first.
        type(app, R.id.cc_job_minsalary, "5000");
        type(app, R.id.cc_job_maxsalary, "8000");
        type(app, R.id.cc_job_description, "Some work");
        tap(app, "保存");
        assertEquals("请填写职位名称！", ShadowToast.getTextOfLatestToast());

        // The position is now filled and the minimum is empty, so the salary check fails next.
        fillJob(app, "", "8000", "Some work");
        tap(app, "保存");
        assertEquals("请填写完整的薪资待遇！", ShadowToast.getTextOfLatestToast());

        // 9000 above the 8000 maximum triggers the range check.
        type(app, R.id.cc_job_minsalary, "9000");
        tap(app, "保存");
        assertEquals("最小薪资不能高于最大薪资！请重新填写！", ShadowToast.getTextOfLatestToast());

        type(app, R.id.cc_job_minsalary, "5000");
        // With valid salaries, only the empty description is left to fail.
        type(app, R.id.cc_job_description, "");
        tap(app, "保存");
        assertEquals("请填写职位描述！", ShadowToast.getTextOfLatestToast());

        // a complete form from a company without a paid membership is not sent
        type(app, R.id.cc_job_description, "Some work");
        tap(app, "保存");
        assertEquals("您的企业还不是会员，暂时不能发布职位", ShadowToast.getTextOfLatestToast());
        // The screen stays open, and no job for this company reaches the store.
        later(1000);
        assertFalse(app.current.isFinishing());
        assertNull(stored(() -> Store.first(JobSiteServer.store().jobs, j -> j.getIntValue("uid") == Integer.parseInt(co[1]))));
    }
}
