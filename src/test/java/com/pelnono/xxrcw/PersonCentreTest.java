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
    int uid;
    String name = "张小明";

    String user;

    /** Registers a person (the account the tests log in with). */
    void person() {
        user = Accounts.unique("pc");
        uid = Accounts.registerPerson(user, "secret1", Accounts.phone(), name);
    }

    /** Logs in from the app's start and opens the Mine tab. */
    AppDriver mine() {
        if (user == null) person();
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

    /** Presses and holds the list row that shows this text. */
    static void hold(AppDriver app, String text) {
        AppDriver.settle(1100);
        android.view.View view = AppDriver.find(app.current.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no row shows " + text + " in " + app.texts());
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView || view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (android.view.View) view.getParent();
        }
        view.performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static com.alibaba.fastjson.JSONObject json(Object... pairs) {
        com.alibaba.fastjson.JSONObject o = new com.alibaba.fastjson.JSONObject();
        for (int k = 0; k < pairs.length; k += 2) o.put((String) pairs[k], String.valueOf(pairs[k + 1]));
        return o;
    }

    /** A company that released a job (as JobReleaseActivity posts it); returns {company uid, job id}. */
    static int[] companyWithJob(String companyName, String jobName) {
        int cid = Accounts.registerCompany(Accounts.unique("co"), "secret1", Accounts.phone(), companyName);
        Accounts.post("EnterpriseCenterController/main/android", json("datatype", "jobReleasePosition", "uid", cid,
                "job_name", jobName, "job1", 2, "job1_son", 201, "nature", 1, "workPlace", 324, "min", 6000, "max", 8000,
                "jobDescription", "负责后端开发", "startDate", System.currentTimeMillis() / 1000, "endDate", System.currentTimeMillis() / 1000 + 30 * 86400));
        synchronized (JobSiteServer.class) {
            for (com.alibaba.fastjson.JSONObject j : JobSiteServer.store().jobs) {
                if (j.getIntValue("uid") == cid) return new int[]{cid, j.getIntValue("id")};
            }
        }
        throw new AssertionError("job not stored");
    }

    @Test
    public void explore() throws Exception {
        java.io.File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        java.io.File photo = new java.io.File(dir, "me.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.BLUE);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppDriver app = mine();
        Activity main = app.current;
        tap(app, "简历状态");
        System.out.println("STATE " + app.texts());
        tap(app, "隐藏简历");
        AppDriver.settle(1500);
        System.out.println("STATE2 " + ShadowToast.getTextOfLatestToast() + " " + app.texts());
        tap(app, "求职状态");
        tap(app, "考虑换");
        AppDriver.settle(1500);
        System.out.println("JOB2 " + ShadowToast.getTextOfLatestToast() + " " + app.texts());
        synchronized (JobSiteServer.class) {
            System.out.println("STORE " + JobSiteServer.store().persons.get(uid));
        }
        tap(app, "我的简历");
        open(app, ResumeActivity.class);
        AppDriver.settle(1000);
        tap(app, "编辑");
        Activity editor = open(app, ResumeEditorActivity.class);
        AppDriver.settle(1000);
        tap(app, "更换照片");
        System.out.println("PHOTO " + app.texts());
        tap(app, "从相册选择");
        Intent pick = shadowOf(editor).peekNextStartedActivityForResult().intent;
        Activity picker = open(app, com.pelnono.xxrcw.jmessage.pickerimage.PickImageActivity.class);
        AppDriver.settle(500);
        System.out.println("PICK " + app.texts());
        tapRow(app, "所有图片");
        AppDriver.settle(500);
        System.out.println("PICK2 " + app.texts());
        android.widget.GridView grid = ((com.pelnono.xxrcw.jmessage.pickerimage.PickImageActivity) picker).photoFragment.gridView;
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppDriver.settle(300);
        System.out.println("PICKED finishing=" + picker.isFinishing() + " " + shadowOf(picker).getResultIntent());
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.current = editor;
        AppDriver.settle(2500);
        System.out.println("UPLOAD " + ShadowToast.getTextOfLatestToast());
        synchronized (JobSiteServer.class) {
            System.out.println("STORE " + JobSiteServer.store().persons.get(uid));
        }
    }
}
