package com.pelnono.xxrcw;

import android.app.Activity;
import app.resources.IdIds;
import android.content.Intent;

import com.pelnono.xxrcw.ui.activity.MainActivity;
import com.pelnono.xxrcw.ui.activity.ResumeActivity;
import com.pelnono.xxrcw.ui.activity.ResumeEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.JobSiteServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonCentreTest {
    @Before
    public void startService() {
        JobSiteServer.start();
    }

    /** Registers a person, logs in from the app's start and opens the Mine tab. */
    static AppDriver mine() {
        String user = Accounts.unique("pc");
        Accounts.registerPerson(user, "secret1", Accounts.phone(), "张小明");
        AppDriver app = Accounts.login(false, user, "secret1");
        app.click("我的");
        AppDriver.settle(1000);
        return app;
    }

    /** Starts the screen of this class that the current screen started (skipping others). */
    static Activity open(AppDriver app, Class<? extends Activity> type) {
        Intent next = AppDriver.waitFor(type.getSimpleName(), () -> {
            Intent started;
            while ((started = shadowOf(app.current).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && started.getComponent().getClassName().equals(type.getName())) {
                    return started;
                }
            }
            return null;
        }, 10_000);
        app.current = AppDriver.start(next);
        return app.current;
    }

    /** Clicks as a user would, a moment after the last action (the app ignores taps within a second). */
    static void tap(AppDriver app, String text) {
        AppDriver.settle(1100);
        app.click(text);
    }

    /** Taps the row of a list in the dialog shown (or the screen) that shows this text. */
    static void tapRow(AppDriver app, String text) {
        AppDriver.settle(1100);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View view = dialog != null && dialog.isShowing() ? AppDriver.find(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) view = AppDriver.find(app.current.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no row shows " + text + " in " + app.texts());
        android.view.View row = view;
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (android.view.View) row.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Turns the wheels of the date picker shown to the date and confirms it. */
    static void pickDate(AppDriver app, String year, String month, String day) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        int[] ids = {IdIds.year_pv, IdIds.month_pv, IdIds.day_pv};
        String[] values = {year, month, day};
        for (int k = 0; k < 3; k++) {
            com.pelnono.library.view.DatePickerView wheel = dialog.findViewById(ids[k]);
            wheel.setSelected(values[k]);
            com.pelnono.library.view.DatePickerView.performSelect(wheel);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
        app.click("确定");
    }

    static void type(AppDriver app, int id, String text) {
        ((android.widget.EditText) app.current.findViewById(id)).setText(text);
    }

    static void press(AppDriver app, int id) {
        AppDriver.settle(1100);
        app.current.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void explore() {
        AppDriver app = mine();
        Activity main = app.current;
        tap(app, "我的简历");
        open(app, ResumeActivity.class);
        AppDriver.waitFor("contact", () -> app.texts().contains("联系方式"), 10_000);
        tap(app, "编辑");
        Activity editor = open(app, ResumeEditorActivity.class);
        AppDriver.settle(1000);
        // job intention
        tap(app, "新增求职意向");
        open(app, com.pelnono.xxrcw.ui.activity.ResumeEditorJobintetionActivity.class);
        AppDriver.settle(1500);
        press(app, R.id.editor_jobintention_item1);
        System.out.println("MENU " + app.texts());
        tapRow(app, "计算机/互联网/通信");
        System.out.println("MENU2 " + app.texts());
        tapRow(app, "软件开发");
        tapRow(app, "Java开发工程师");
        System.out.println("MENU3 " + app.texts());
        press(app, R.id.editor_jobintention_item2);
        tapRow(app, "1k - 2k/月");
        press(app, R.id.editor_jobintention_item3);
        Activity intention = app.current;
        open(app, com.ma.app.mindexselection.activity.CitySelectionActivity.class);
        AppDriver.settle(500);
        System.out.println("CITY " + app.texts());
        tap(app, "东城市");
        app.current = intention;
        press(app, R.id.editor_jobintention_item4);
        tapRow(app, "全职");
        press(app, R.id.editor_jobintention_item5);
        tapRow(app, "1周以内");
        type(app, R.id.editor_jobintention_item6, "希望做后端开发");
        System.out.println("INTENT " + app.texts());
        tap(app, "保存");
        AppDriver.settle(1500);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " finishing=" + app.current.isFinishing());
        app.current = editor;
        // work experience
        tap(app, "新增工作经历");
        open(app, com.pelnono.xxrcw.ui.activity.ResumeEditorWorkexpActivity.class);
        type(app, R.id.editor_editor_workexp_item1, "示例科技公司");
        type(app, R.id.editor_editor_workexp_item2, "研发部");
        type(app, R.id.editor_editor_workexp_item3, "工程师");
        press(app, R.id.editor_editor_workexp_item4);
        pickDate(app, "2015", "07", "01");
        press(app, R.id.editor_editor_workexp_item5);
        pickDate(app, "2019", "06", "30");
        type(app, R.id.editor_editor_workexp_item6, "负责接口开发");
        System.out.println("WORK " + app.texts());
        tap(app, "保存");
        AppDriver.settle(1500);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " finishing=" + app.current.isFinishing());
        app.current = editor;
        // skill
        tap(app, "新增专业技能");
        open(app, com.pelnono.xxrcw.ui.activity.ResumeEditorSkillActivity.class);
        type(app, R.id.editor_editor_proskill_item1, "Java");
        press(app, R.id.editor_editor_proskill_item2);
        tapRow(app, "计算机");
        press(app, R.id.editor_editor_proskill_item3);
        tapRow(app, "精通");
        type(app, R.id.editor_editor_proskill_item4, "36");
        System.out.println("SKILL " + app.texts());
        tap(app, "保存");
        AppDriver.settle(1500);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " finishing=" + app.current.isFinishing());
        app.current = editor;
        // education
        tap(app, "新增教育经历");
        open(app, com.pelnono.xxrcw.ui.activity.ResumeEditorEducationActivity.class);
        type(app, R.id.editor_education_item1, "示例大学");
        type(app, R.id.editor_education_item2, "计算机科学");
        type(app, R.id.editor_education_item3, "班长");
        press(app, R.id.editor_education_item4);
        pickDate(app, "2011", "09", "01");
        press(app, R.id.editor_education_item5);
        pickDate(app, "2015", "06", "30");
        type(app, R.id.editor_education_item6, "主修软件工程");
        System.out.println("EDU " + app.texts());
        tap(app, "保存");
        AppDriver.settle(1500);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " finishing=" + app.current.isFinishing());
        app.current = editor;
        // contact
        AppDriver.settle(1100);
        editor.findViewById(R.id.resume_editor_linkinfo_edit_btn).performClick();
        open(app, com.pelnono.xxrcw.ui.activity.ResumeEditorLinkinfActivity.class);
        System.out.println("LINK " + app.texts());
        type(app, R.id.editor_baseinfo_qq, "123456");
        type(app, R.id.editor_baseinfo_address, "示例路8号");
        tap(app, "保存");
        AppDriver.settle(1500);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " finishing=" + app.current.isFinishing());
        app.current = editor;
        System.out.println("EDITOR2 " + app.texts());
        app.current = main;
        tap(app, "我的简历");
        open(app, ResumeActivity.class);
        AppDriver.waitFor("contact", () -> app.texts().contains("联系方式"), 10_000);
        System.out.println("RESUME2 " + app.texts());
    }
}
