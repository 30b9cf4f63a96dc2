/*
 * Robolectric tests drive the job seeker's side of the app through its real screens against the
 * in-process JobSiteServer stub, then check both what the screens show and what the stub's Store
 * holds. Each test registers or logs in a person, and some seed server-side data first by posting
 * the same requests the app's company or job screens would send. Small step helpers tap, type,
 * pick dates and open started screens. These helpers all act on the shared AppDriver's current
 * activity, so a test must point app.current back at an earlier screen after a child screen
 * replaced it. Store reads and writes go through stored(), which holds the JobSiteServer class
 * monitor.
 */
package com.pelnono.xxrcw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ma.app.mindexselection.activity.CitySelectionActivity;
import com.pelnono.library.view.DatePickerView;
import com.pelnono.xxrcw.jmessage.pickerimage.PickImageActivity;
import com.pelnono.xxrcw.ui.activity.ResumeActivity;
import com.pelnono.xxrcw.ui.activity.ResumeEditorActivity;
import com.pelnono.xxrcw.ui.activity.ResumeEditorBaseinfoActivity;
import com.pelnono.xxrcw.ui.activity.ResumeEditorEducationActivity;
import com.pelnono.xxrcw.ui.activity.ResumeEditorJobintetionActivity;
import com.pelnono.xxrcw.ui.activity.ResumeEditorLinkinfActivity;
import com.pelnono.xxrcw.ui.activity.ResumeEditorSkillActivity;
import com.pelnono.xxrcw.ui.activity.ResumeEditorWorkexpActivity;
import com.pelnono.xxrcw.ui.activity.personal.ApplyJobsActivity;
import com.pelnono.xxrcw.ui.activity.personal.ApplyJobsDetailActivity;
import com.pelnono.xxrcw.ui.activity.personal.CollectionJobsActivity;
import com.pelnono.xxrcw.ui.activity.personal.LookedMeCompanyActivity;
import com.pelnono.xxrcw.ui.activity.personal.PersonalInterviewActivity;
import com.pelnono.xxrcw.ui.activity.personal.PersonalInterviewDetailActivity;
import com.pelnono.xxrcw.ui.activity.personal.PositionBrowsingRecordingActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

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
import java.util.List;
import java.util.function.Function;

import app.resources.IdIds;
import stubs.server.JobSiteServer;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue "Job seeker's centre": the Mine tab of a person, the resume and its editors, and the person's lists. */
@RunWith(RobolectricTestRunner.class)
public class PersonCentreTest {
    /**
     * Endpoint paths passed to Accounts.post: PERSON for the person's own actions, COMPANY for
     * those a company takes.
     */
    static final String PERSON = "PersonalCenterController/main/android";
    static final String COMPANY = "EnterpriseCenterController/main/android";

    /**
     * Stays null until person() runs; mine() registers a person only when no test step did so
     * already.
     */
    String user;
    /**
     * Id returned by registration; every seeded request and Store lookup matches records by it.
     */
    int uid;
    /**
     * Registered as the person's name and sent again as uname in the seeded application and
     * invitation, so screens and records can be checked against it.
     */
    final String name = "张小明";

    @Before
    public void startService() {
        // The stub is started and then reset before each test, so every test begins from what
        // reset leaves in the Store.
        JobSiteServer.start();
        JobSiteServer.reset();
        // Clears the app's record of its last action, so the first tap of this test is not judged
        // against a tap from an earlier test.
        app.network.util.AppUtils.lastActionTime = 0;
    }

    // ---- the user's steps --------------------------------------------------------------------

    /** Registers the person the test logs in with. */
    void person() {
        // A fresh login name built by Accounts.unique with the prefix pc, used together with the
        // password that mine() logs in with.
        user = Accounts.unique("pc");
        uid = Accounts.registerPerson(user, "secret1", Accounts.phone(), name);
    }

    /** Logs in from the app's start and opens the Mine tab. */
    AppDriver mine() {
        // Tests that seed data for the person call person() before mine(); this check keeps mine()
        // from registering a second account and losing that uid.
        if (user == null) person();
        // Logs in with the same password person() registered, then the 我的 tab is tapped and the
        // app gets a second to show it.
        AppDriver app = Accounts.login(false, user, "secret1");
        app.click("我的");
        AppDriver.settle(1000);
        return app;
    }

    /** Starts the screen of this class that the app started (skipping others it started before). */
    static Activity open(AppDriver app, Class<? extends Activity> type) {
        // getNextStartedActivity removes each intent it returns, so any screen started before the
        // wanted one is dropped for good. The supplier returns null until a match turns up, and
        // waitFor keeps polling for up to ten seconds.
        Intent next = AppDriver.waitFor(type.getSimpleName(), () -> {
            Intent started;
            while ((started = shadowOf(app.current).getNextStartedActivity()) != null) {
                // Implicit intents have no component, so they are skipped instead of dereferenced.
                if (started.getComponent() != null && started.getComponent().getClassName().equals(type.getName())) {
                    return started;
                }
            }
            return null;
        }, 10_000);
        // The matched intent is started as a real activity and becomes current, so later taps and
        // lookups reach it.
        app.current = AppDriver.start(next);
        return app.current;
    }

    /** Taps the view showing this text a moment after the last tap (the app ignores taps within a second). */
    static void tap(AppDriver app, String text) {
        // 1100 ms is just over the one-second window in which the app drops repeated taps.
        AppDriver.settle(1100);
        app.click(text);
    }

    /**
     * Clicks by view id when a control shows no text of its own to tap by. Idling the main looper
     * then runs whatever the click posted.
     */
    static void press(AppDriver app, int id) {
        AppDriver.settle(1100);
        app.current.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no focus or key events and no wait, since the app's tap window
     * only covers taps.
     */
    static void type(AppDriver app, int id, String text) {
        ((EditText) app.current.findViewById(id)).setText(text);
    }

    /** Taps the row of a list (in the dialog shown, else on the screen) that shows this text. */
    static void tapRow(AppDriver app, String text) {
        AppDriver.settle(1100);
        // Only the most recent dialog is searched, and only while it is showing. A dialog that was
        // dismissed earlier therefore falls back to the activity's window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? AppDriver.find(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) view = AppDriver.find(app.current.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no row shows " + text + " in " + app.texts());
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        // performItemClick with the row's position and item id calls the list's item click
        // listener as a real tap would.
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses and holds the list row that shows this text. */
    static void hold(AppDriver app, String text) {
        // Searches the activity window only, not dialogs, because the rows held here sit in
        // screens rather than popups.
        AppDriver.settle(1100);
        View view = AppDriver.find(app.current.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no row shows " + text + " in " + app.texts());
        // Both the support and the AndroidX RecyclerView count as the list. The long click is sent
        // to the row that is the RecyclerView's direct child, whichever of the two libraries the
        // screen uses.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView
                || view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the wheels of the date picker shown to the date and confirms it. */
    static void pickDate(AppDriver app, String year, String month, String day) {
        // Works on the latest dialog, which must be the date picker just opened by a press.
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] wheels = {IdIds.year_pv, IdIds.month_pv, IdIds.day_pv};
        String[] values = {year, month, day};
        // Wheels are set in year, month, day order. Values must match the wheel items exactly, as
        // with the zero-padded "05".
        for (int k = 0; k < wheels.length; k++) {
            DatePickerView wheel = dialog.findViewById(wheels[k]);
            wheel.setSelected(values[k]);
            // performSelect fires the wheel's selection callback, which setSelected alone is not
            // relied on to do.
            DatePickerView.performSelect(wheel);
            // 300 ms of looper time lets work posted by the selection run before the next wheel is
            // set.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        app.click("确定");
    }

    /** Saves the editor shown and waits until it closes. */
    static void save(AppDriver app, String toast) {
        // The count taken before the tap tells a new toast apart from an identical one shown
        // earlier, such as a second 添加成功 in the same test.
        int shown = ShadowToast.shownToastCount();
        tap(app, "保存");
        AppDriver.waitFor(toast, () -> ShadowToast.shownToastCount() > shown && toast.equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // A successful save must also close the editor. Tests that expect a refusal instead check
        // that the screen is not finishing.
        assertTrue(app.current.isFinishing());
    }

    /** Mine tab, "my resume", then its edit button: the resume editor. */
    static Activity resumeEditor(AppDriver app) {
        tap(app, "我的简历");
        // Each open() makes the opened screen current, so the 编辑 tap lands on the resume screen.
        open(app, ResumeActivity.class);
        tap(app, "编辑");
        Activity editor = open(app, ResumeEditorActivity.class);
        // The 新增教育经历 button stands in as the sign that the editor's parts have loaded.
        AppDriver.waitFor("the resume parts", () -> app.texts().contains("新增教育经历"), 10_000);
        return editor;
    }

    /** Opens the resume again from the Mine tab and returns what it shows once every part is there. */
    static List<String> resumeAgain(AppDriver app, Activity main) {
        // Points back at the main screen first, since the Mine tab item is only found in its
        // window.
        app.current = main;
        tap(app, "我的简历");
        open(app, ResumeActivity.class);
        // waitFor returns the supplier's first non-null value, here the whole text list once the
        // contact part is shown.
        return AppDriver.waitFor("the contact part", () -> app.texts().contains("联系方式") ? app.texts() : null, 10_000);
    }

    /**
     * Holds the JobSiteServer class monitor while the function runs. Tests use it both to read
     * records and, in the browse test, to change a record in place.
     */
    static <T> T stored(Function<Store, T> read) {
        synchronized (JobSiteServer.class) {
            return read.apply(JobSiteServer.store());
        }
    }

    /**
     * Takes alternating keys and values, and every value is sent as its String.valueOf form:
     * json("uid", 7) yields {"uid":"7"}. An odd count of arguments fails on the missing value.
     */
    static JSONObject json(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int k = 0; k < pairs.length; k += 2) o.put((String) pairs[k], String.valueOf(pairs[k + 1]));
        return o;
    }

    /** A company that released a job as JobReleaseActivity posts it; returns {company uid, job id}. */
    static int[] companyWithJob(String companyName, String jobName) {
        // The company is registered fresh on each call, and its uid scopes the job lookup below.
        int cid = Accounts.registerCompany(Accounts.unique("co"), "secret1", Accounts.phone(), companyName);
        // Times are in seconds. The job runs from now to 30 × 86400 = 2,592,000 seconds later,
        // thirty days on.
        long now = System.currentTimeMillis() / 1000;
        Accounts.post(COMPANY, json("datatype", "jobReleasePosition", "uid", cid, "job_name", jobName, "job1", 2, "job1_son", 201,
                "nature", 1, "workPlace", 324, "min", 6000, "max", 8000, "jobDescription", "负责后端开发",
                "startDate", now, "endDate", now + 30 * 86400));
        // Reads back the id the stub gave the job. It takes the first job whose uid is this
        // company's, which is the one just posted.
        int job = stored(st -> Store.first(st.jobs, j -> j.getIntValue("uid") == cid).getIntValue("id"));
        return new int[]{cid, job};
    }

    /** The person applies to the job as JobActivity sends it. */
    void apply(int[] job) {
        // Sends fixed job and company names, so tests pass these same names to companyWithJob for
        // the screens to agree.
        Accounts.post(PERSON, json("datatype", "sendResumeToApplyJob", "uid", uid, "uname", name, "jobid", job[1],
                "job_name", "Java工程师", "com_name", "示例网络公司", "linkmail", "", "cid", job[0]));
    }

    /** The company opens the resume it received, as ReceivedResumeDetailActivity asks for it. */
    void companyOpensResume(int[] job) {
        // Recorded by the stub as a company view of the resume; the 谁看过我 count and list rely on
        // it.
        Accounts.post(COMPANY, json("datatype", "getjobresumesingle", "cid", job[0], "uid", uid, "jobid", job[1]));
    }

    /** The company invites the person as InvitActivity posts it. */
    void companyInvites(int[] job) {
        // The date, time, address, phone and remark sent here are the values the interview list
        // and detail screens are later checked for.
        Accounts.post(COMPANY, json("datatype", "invitation", "cid", job[0], "cname", "示例网络公司", "uid", uid, "uname", name,
                "uemail", "", "jobid", job[1], "jobname", "Java工程师", "salary", "6000-8000", "date", "2026-12-20", "time", "10:00",
                "linkman", "李经理", "linktel", "13800000000", "address", "示例路1号", "remark", "请带简历"));
    }

    // ---- Mine tab -----------------------------------------------------------------------------

    @Test
    public void mineTabShowsCountsAndChangesResumeAndJobState() {
        // Seeds one application, one collection, one resume view and one invitation before logging
        // in, so each counter on the tab reads 1.
        int[] job = companyWithJob("示例网络公司", "Java工程师");
        person();
        apply(job);
        Accounts.post(PERSON, json("datatype", "doCollectionJob", "uid", uid, "id", job[1], "com_id", job[0],
                "com_name", "示例网络公司", "jobname", "Java工程师"));
        companyOpensResume(job);
        companyInvites(job);
        AppDriver app = mine();
        assertTrue(app.texts().containsAll(Arrays.asList(name, "已申请", "收藏", "谁看过我", "公开简历", "正在找")));
        // The applied, collected and viewed counters are each checked for the text "1".
        for (int id : new int[]{R.id.personal_mine_apply_count, R.id.personal_mine_collection_count, R.id.personal_mine_looked_count}) {
            assertEquals("1", ((TextView) app.current.findViewById(id)).getText().toString());
        }

        tap(app, "简历状态");
        // Picks the hide option from the status choices, then waits for the confirming toast.
        tap(app, "隐藏简历");
        AppDriver.waitFor("resume hidden", () -> "简历状态已更新".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertTrue(app.texts().contains("隐藏简历"));
        // The stored ishide value the test expects after hiding the resume.
        assertEquals(2, (int) stored(st -> st.persons.get(uid).getIntValue("ishide")));

        tap(app, "求职状态");
        // The 考虑换 choice is expected to be stored as jobstate 2.
        tap(app, "考虑换");
        AppDriver.waitFor("job state", () -> "求职状态已更新".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertTrue(app.texts().contains("考虑换"));
        assertEquals(2, (int) stored(st -> st.persons.get(uid).getIntValue("jobstate")));
    }

    // ---- resume editors -------------------------------------------------------------------------

    @Test
    public void baseInfoEditorSavesAndTheResumeShowsIt() {
        AppDriver app = mine();
        Activity main = app.current;
        Activity editor = resumeEditor(app);
        press(app, R.id.resume_editor_baseinfo_edit_btn);
        // Kept because the city picker becomes current and the save must happen on this screen.
        Activity base = open(app, ResumeEditorBaseinfoActivity.class);
        type(app, R.id.editor_baseinfo_nickname, "张大明");
        type(app, R.id.editor_baseinfo_height, "175");
        press(app, R.id.editor_baseinfo_marriage);
        tapRow(app, "已婚");
        press(app, R.id.editor_baseinfo_birthday);
        // The picked date should show joined as 1990-05-20.
        pickDate(app, "1990", "05", "20");
        press(app, R.id.editor_baseinfo_resident);
        open(app, CitySelectionActivity.class);
        // Tapping a city ends the city picker; its choice is expected back on the base info
        // screen.
        tap(app, "东城市");
        // Points back at the base info screen so the remaining fields and the save act on it.
        app.current = base;
        type(app, R.id.editor_baseinfo_IDcard, "110101199005200011");
        type(app, R.id.editor_baseinfo_remark, "踏实肯干");
        save(app, "基本资料修改成功");

        app.current = editor;
        // Height shows with a " cm" suffix on the editor.
        assertTrue(app.texts().containsAll(Arrays.asList("张大明", "175 cm", "已婚", "1990-05-20")));
        JSONObject p = stored(st -> st.persons.get(uid));
        assertEquals("张大明", p.getString("name"));
        // The city id the test expects the stub to store for 东城市.
        assertEquals(325, p.getIntValue("cityid"));
        // The resume screen shows the residence as province and city joined by " - ".
        assertTrue(resumeAgain(app, main).containsAll(Arrays.asList("张大明", "1990-05-20", "已婚", "踏实肯干",
                "110101199005200011", "示例省 - 东城市")));
    }

    @Test
    public void contactEditorSavesAndTheResumeShowsIt() {
        AppDriver app = mine();
        Activity main = app.current;
        Activity editor = resumeEditor(app);
        press(app, R.id.resume_editor_linkinfo_edit_btn);
        open(app, ResumeEditorLinkinfActivity.class);
        type(app, R.id.editor_baseinfo_qq, "123456");
        type(app, R.id.editor_baseinfo_address, "示例路8号");
        // The contact editor's fields reuse editor_baseinfo ids; the save expects the 联系方式 success
        // toast.
        save(app, "联系方式修改成功");

        app.current = editor;
        assertTrue(app.texts().containsAll(Arrays.asList("123456", "示例路8号")));
        // The QQ number is stored under the upper-case key QQ.
        assertEquals("123456", stored(st -> st.persons.get(uid).getString("QQ")));
        assertTrue(resumeAgain(app, main).contains("示例路8号"));
    }

    @Test
    public void jobIntentionEditorAddsAnIntention() {
        AppDriver app = mine();
        Activity main = app.current;
        Activity editor = resumeEditor(app);
        addJobIntention(app, editor, "Java开发工程师");
        assertTrue(app.texts().containsAll(Arrays.asList("Java开发工程师", "示例省 - 东城市", "全职")));
        // The stub's main expectation for this person; the test expects it to hold the first
        // intention added.
        JSONObject e = stored(st -> st.mainExpect(uid));
        assertEquals("Java开发工程师", e.getString("name"));
        // The city id is kept as the string "325" here.
        assertEquals("325", e.getString("cityid"));
        // a second intention added in the same editor shows once, beside the first
        addJobIntention(app, editor, "Android开发工程师");
        // Exactly one of each name guards against the list duplicating rows when it reloads after
        // the second save.
        assertEquals(1, java.util.Collections.frequency(app.texts(), "Android开发工程师"));
        assertEquals(1, java.util.Collections.frequency(app.texts(), "Java开发工程师"));
        // The resume shows the first intention with every field that addJobIntention chose.
        assertTrue(resumeAgain(app, main).containsAll(Arrays.asList("求职意向", "Java开发工程师", "1k - 2k/月", "东城市",
                "全职", "1周以内", "希望做后端开发")));
    }

    /**
     * Fills every field of a new intention for the given job and saves it, then leaves the resume
     * editor current for the caller.
     */
    static void addJobIntention(AppDriver app, Activity editor, String job) {
        tap(app, "新增求职意向");
        Activity intention = open(app, ResumeEditorJobintetionActivity.class);
        // A second's pause after the screen opens, before its first press.
        AppDriver.settle(1000);
        press(app, R.id.editor_jobintention_item1);
        // Three successive lists narrow the choice from industry to field to the job itself.
        tapRow(app, "计算机/互联网/通信");
        tapRow(app, "软件开发");
        tapRow(app, job);
        press(app, R.id.editor_jobintention_item2);
        tapRow(app, "1k - 2k/月");
        press(app, R.id.editor_jobintention_item3);
        open(app, CitySelectionActivity.class);
        tap(app, "东城市");
        // Points back at the intention screen after the city picker.
        app.current = intention;
        press(app, R.id.editor_jobintention_item4);
        tapRow(app, "全职");
        press(app, R.id.editor_jobintention_item5);
        tapRow(app, "1周以内");
        type(app, R.id.editor_jobintention_item6, "希望做后端开发");
        save(app, "添加成功");
        app.current = editor;
    }

    @Test
    public void workExperienceAndEducationEditorsAddDatedParts() {
        AppDriver app = mine();
        Activity main = app.current;
        Activity editor = resumeEditor(app);
        tap(app, "新增工作经历");
        open(app, ResumeEditorWorkexpActivity.class);
        type(app, R.id.editor_editor_workexp_item1, "示例科技公司");
        type(app, R.id.editor_editor_workexp_item2, "研发部");
        type(app, R.id.editor_editor_workexp_item3, "工程师");
        press(app, R.id.editor_editor_workexp_item4);
        pickDate(app, "2015", "07", "01");
        press(app, R.id.editor_editor_workexp_item5);
        pickDate(app, "2019", "06", "30");
        type(app, R.id.editor_editor_workexp_item6, "负责接口开发");
        // Start and end dates come from two separate pickers; the editors show them as "start ~
        // end".
        save(app, "添加成功");

        app.current = editor;
        tap(app, "新增教育经历");
        open(app, ResumeEditorEducationActivity.class);
        type(app, R.id.editor_education_item1, "示例大学");
        type(app, R.id.editor_education_item2, "计算机科学");
        type(app, R.id.editor_education_item3, "班长");
        press(app, R.id.editor_education_item4);
        pickDate(app, "2011", "09", "01");
        press(app, R.id.editor_education_item5);
        pickDate(app, "2015", "06", "30");
        type(app, R.id.editor_education_item6, "主修软件工程");
        save(app, "添加成功");

        // the editor lists both parts; the resume view has a place for the work experience only
        app.current = editor;
        assertTrue(app.texts().containsAll(Arrays.asList("示例科技公司", "2015-07-01 ~ 2019-06-30", "示例大学",
                "计算机科学", "2011-09-01 ~ 2015-06-30")));
        // The school is read from the stub's edus records.
        assertEquals("示例大学", stored(st -> Store.first(st.edus, x -> x.getIntValue("uid") == uid).getString("name")));
        assertTrue(resumeAgain(app, main).containsAll(Arrays.asList("工作经历", "示例科技公司", "研发部", "工程师",
                "2015-07-01 ~ 2019-06-30", "负责接口开发")));
    }

    @Test
    public void skillEditorAddsASkill() {
        AppDriver app = mine();
        Activity main = app.current;
        Activity editor = resumeEditor(app);
        tap(app, "新增专业技能");
        open(app, ResumeEditorSkillActivity.class);
        type(app, R.id.editor_editor_proskill_item1, "Java");
        press(app, R.id.editor_editor_proskill_item2);
        tapRow(app, "计算机");
        press(app, R.id.editor_editor_proskill_item3);
        tapRow(app, "精通");
        // The length is typed in months: "36" is shown as "36个月" and stored as the string longtime
        // "36".
        type(app, R.id.editor_editor_proskill_item4, "36");
        save(app, "添加成功");

        app.current = editor;
        assertTrue(app.texts().containsAll(Arrays.asList("Java", "精通", "36个月")));
        assertEquals("36", stored(st -> Store.first(st.skills, x -> x.getIntValue("uid") == uid).getString("longtime")));
        assertTrue(resumeAgain(app, main).containsAll(Arrays.asList("专业技能", "Java", "计算机", "精通", "36个月")));
    }

    @Test
    public void photoIsUploadedThroughTheImagePicker() throws Exception {
        // The picker needs an image to list, so a 64×64 blue JPEG is written to the public
        // pictures folder first.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File photo = new File(dir, "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppDriver app = mine();
        Activity editor = resumeEditor(app);
        tap(app, "更换照片");
        tap(app, "从相册选择");
        // Peeked before open(), because open() drains the started-activity queue and the request
        // would be lost. The editor's result is matched against this intent.
        Intent request = shadowOf(editor).peekNextStartedActivityForResult().intent;
        PickImageActivity picker = (PickImageActivity) open(app, PickImageActivity.class);
        // Opens the all-pictures album so the grid shows the image written above.
        tapRow(app, "所有图片");
        GridView grid = picker.photoFragment.gridView;
        // Taps the first grid cell with position 0 and id 0; choosing an image is expected to
        // finish the picker.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        // Robolectric does not hand results back on its own, so the picker's code and intent are
        // delivered to the editor by hand.
        shadowOf(editor).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.current = editor;
        AppDriver.waitFor("the upload", () -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);

        // This local name shadows the person's name field. It holds the file name that the stub
        // stored as the photo.
        String name = stored(st -> st.persons.get(uid).getString("photo"));
        byte[] uploaded = stored(st -> st.files.get("resume/" + name));
        // The stub's file under resume/ must match the JPEG on disk byte for byte.
        assertTrue(Arrays.equals(java.nio.file.Files.readAllBytes(photo.toPath()), uploaded));
    }

    // ---- the person's lists ---------------------------------------------------------------------

    @Test
    public void applicationsAreListedShownAndDeleted() {
        int[] job = companyWithJob("示例网络公司", "Java工程师");
        person();
        apply(job);
        AppDriver app = mine();
        tap(app, "已申请");
        // Kept so the test can come back to the list after opening the detail screen.
        Activity list = open(app, ApplyJobsActivity.class);
        AppDriver.waitFor("the application", () -> app.texts().contains("Java工程师"), 10_000);
        assertTrue(app.texts().containsAll(Arrays.asList("全部", "示例网络公司")));

        tap(app, "示例网络公司");
        open(app, ApplyJobsDetailActivity.class);
        assertTrue(app.texts().containsAll(Arrays.asList("申请的职位详情", "示例网络公司", "Java工程师", "已投递")));

        app.current = list;
        // Holding a row brings up a menu whose 删除 item deletes the application.
        hold(app, "示例网络公司");
        tap(app, "删除");
        AppDriver.waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertFalse(app.texts().contains("Java工程师"));
        // The record stays in the Store with userdel set, yet the list no longer shows it.
        assertTrue(stored(st -> Store.first(st.applications, a -> a.getIntValue("uid") == uid).getBooleanValue("userdel")));
    }

    @Test
    public void collectedJobsAreListedAndCancelled() {
        int[] job = companyWithJob("示例网络公司", "Java工程师");
        person();
        Accounts.post(PERSON, json("datatype", "doCollectionJob", "uid", uid, "id", job[1], "com_id", job[0],
                "com_name", "示例网络公司", "jobname", "Java工程师"));
        AppDriver app = mine();
        tap(app, "收藏");
        open(app, CollectionJobsActivity.class);
        AppDriver.waitFor("the collection", () -> app.texts().contains("Java工程师"), 10_000);
        // The list shows the salary range as 6k - 8k元/月, built from the job's min of 6000 and max
        // of 8000.
        assertTrue(app.texts().containsAll(Arrays.asList("您一共收藏了1份职位信息", "示例网络公司", "6k - 8k元/月")));

        tap(app, "取消收藏");
        AppDriver.waitFor("cancelled", () -> "职位取消成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertTrue(app.texts().contains("您一共收藏了0份职位信息"));
        // Cancelling removes the person's favourite outright, unlike the userdel flag used for
        // other lists.
        assertTrue(stored(st -> Store.all(st.jobFavs, f -> f.getIntValue("uid") == uid).isEmpty()));
    }

    @Test
    public void companiesThatViewedTheResumeAreListedAndDeleted() {
        int[] job = companyWithJob("示例网络公司", "Java工程师");
        person();
        apply(job);
        companyOpensResume(job);
        AppDriver app = mine();
        tap(app, "谁看过我");
        open(app, LookedMeCompanyActivity.class);
        AppDriver.waitFor("the company", () -> app.texts().contains("示例网络公司"), 10_000);
        assertTrue(app.texts().contains("您一共被1家企业浏览过"));

        // Holding the row asks for confirmation, and 确认 deletes it.
        hold(app, "示例网络公司");
        tap(app, "确认");
        AppDriver.waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertTrue(app.texts().contains("您一共被0家企业浏览过"));
        assertTrue(stored(st -> Store.first(st.views, v -> v.getIntValue("uid") == uid).getBooleanValue("userdel")));
    }

    @Test
    public void browseRecordsAreListedAndDeleted() {
        int[] job = companyWithJob("示例网络公司", "Java工程师");
        person();
        // JobActivity sends no uid with the job detail; the service keeps a person's view when the uid comes with it
        Accounts.post("JobManagerController/main/android", json("datatype", "jobDetailForJobIDAndComID", "jobid", job[1],
                "comid", job[0], "uid", uid));
        AppDriver app = mine();
        tap(app, "浏览记录");
        open(app, PositionBrowsingRecordingActivity.class);
        AppDriver.waitFor("the record", () -> app.texts().contains("Java工程师"), 10_000);
        assertTrue(app.texts().contains("您浏览过1个职务"));
        // pulling to refresh: the spinner stops when the list comes back
        PositionBrowsingRecordingActivity records = (PositionBrowsingRecordingActivity) app.current;
        // Clears earlier toasts so an older 数据已更新 cannot satisfy the wait.
        ShadowToast.reset();
        // Starts a pull-to-refresh from code.
        records.refreshLayout.autoRefresh();
        AppDriver.waitFor("the list again", () -> "数据已更新".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        AppDriver.waitFor("the spinner stopped", () -> records.refreshLayout.getState() == RefreshState.None, 10_000);
        assertTrue(app.texts().contains("Java工程师"));
        // a refresh that comes back empty empties the list
        stored(st -> Store.first(st.browses, b -> b.getIntValue("uid") == uid).put("userdel", true));
        records.refreshLayout.autoRefresh();
        AppDriver.waitFor("the empty list", () -> app.texts().contains("您浏览过0个职务"), 10_000);
        // A short wait so the old row has time to go after the header count changes.
        AppDriver.settle(300);
        assertFalse(app.texts().contains("Java工程师"));
        // Restores the record and refreshes again, so the row is back for the delete by long
        // press.
        stored(st -> Store.first(st.browses, b -> b.getIntValue("uid") == uid).put("userdel", false));
        ShadowToast.reset();
        records.refreshLayout.autoRefresh();
        AppDriver.waitFor("the list again", () -> "数据已更新".equals(ShadowToast.getTextOfLatestToast()), 10_000);

        hold(app, "Java工程师");
        tap(app, "确认");
        AppDriver.waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertTrue(app.texts().contains("您浏览过0个职务"));
        assertTrue(stored(st -> Store.first(st.browses, b -> b.getIntValue("uid") == uid).getBooleanValue("userdel")));
    }

    @Test
    public void interviewInvitationsAreListedAndAccepted() {
        int[] job = companyWithJob("示例网络公司", "Java工程师");
        person();
        companyInvites(job);
        AppDriver app = mine();
        tap(app, "面试邀请");
        open(app, PersonalInterviewActivity.class);
        AppDriver.waitFor("the invitation", () -> app.texts().contains("示例网络公司"), 10_000);
        // The time line joins the invitation's date and time with a space.
        assertTrue(app.texts().containsAll(Arrays.asList("Java工程师", "面试时间:2026-12-20 10:00")));

        tap(app, "示例网络公司");
        open(app, PersonalInterviewDetailActivity.class);
        AppDriver.waitFor("the detail", () -> app.texts().contains("请带简历"), 10_000);
        assertTrue(app.texts().containsAll(Arrays.asList("示例路1号", "13800000000", "接受面试", "婉拒")));
        tap(app, "接受面试");
        AppDriver.waitFor("accepted", () -> "已接受该面试邀请".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // The detail screen shows 同意面试 once the invitation is accepted.
        assertTrue(app.texts().contains("同意面试"));
        // The stored state value the test expects for an accepted invitation.
        assertEquals(3, (int) stored(st -> Store.first(st.invitations, i -> i.getIntValue("uid") == uid).getIntValue("state")));
    }

    // ---- the editors' checks --------------------------------------------------------------------

    @Test
    public void editorsRefuseEmptyRequiredFieldsAndAnEndBeforeTheStart() {
        AppDriver app = mine();
        Activity editor = resumeEditor(app);

        press(app, R.id.resume_editor_baseinfo_edit_btn);
        open(app, ResumeEditorBaseinfoActivity.class);
        // The name is cleared, so the save must be refused and the editor stay open.
        type(app, R.id.editor_baseinfo_nickname, "");
        tap(app, "保存");
        // showedToast checks every toast shown in this test, not just the latest.
        assertTrue(ShadowToast.showedToast("姓名不能为空"));
        assertFalse(app.current.isFinishing());

        app.current = editor;
        press(app, R.id.resume_editor_linkinfo_edit_btn);
        open(app, ResumeEditorLinkinfActivity.class);
        tap(app, "保存");
        assertTrue(ShadowToast.showedToast("请输入你的QQ号码"));

        // Each pair is a button on the resume editor and the toast its empty editor should give.
        // screens lists the matching editor classes in the same order.
        String[][] added = {{"新增求职意向", "请选择您的意向职位"}, {"新增专业技能", "请输入技能名称"}, {"新增教育经历", "请输入您的学校名称"}};
        Class<?>[] screens = {ResumeEditorJobintetionActivity.class, ResumeEditorSkillActivity.class, ResumeEditorEducationActivity.class};
        for (int k = 0; k < added.length; k++) {
            app.current = editor;
            tap(app, added[k][0]);
            // The unchecked cast is needed because the array holds plain Class<?> values.
            @SuppressWarnings("unchecked") Class<? extends Activity> screen = (Class<? extends Activity>) screens[k];
            open(app, screen);
            tap(app, "保存");
            // The expected toast text doubles as the failure message.
            assertTrue(added[k][1], ShadowToast.showedToast(added[k][1]));
            assertFalse(app.current.isFinishing());
        }

        // the work editor checks its fields; the service refuses an end date before the start and the editor says so
        app.current = editor;
        tap(app, "新增工作经历");
        open(app, ResumeEditorWorkexpActivity.class);
        tap(app, "保存");
        // Here only the latest toast counts, so it must be the first empty field's message.
        assertEquals("请输入您的单位名称", ShadowToast.getTextOfLatestToast());
        type(app, R.id.editor_editor_workexp_item1, "示例科技公司");
        type(app, R.id.editor_editor_workexp_item2, "研发部");
        type(app, R.id.editor_editor_workexp_item3, "工程师");
        // The start date is later than the end date picked next: 2019-06-30 against 2015-07-01.
        press(app, R.id.editor_editor_workexp_item4);
        pickDate(app, "2019", "06", "30");
        press(app, R.id.editor_editor_workexp_item5);
        pickDate(app, "2015", "07", "01");
        tap(app, "保存");
        AppDriver.waitFor("refused", () -> "结束时间不能早于开始时间".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertFalse(app.current.isFinishing());
        // After the refusal, no work record exists for this person.
        assertTrue(stored(st -> Store.all(st.works, w -> w.getIntValue("uid") == uid).isEmpty()));
    }
}
