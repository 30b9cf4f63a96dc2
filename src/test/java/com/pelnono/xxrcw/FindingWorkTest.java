package com.pelnono.xxrcw;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.ui.activity.CompanyActivity;
import com.pelnono.xxrcw.ui.activity.JobActivity;
import com.pelnono.xxrcw.ui.activity.MainActivity;
import com.pelnono.xxrcw.ui.activity.SearchActivity;
import com.pelnono.xxrcw.ui.activity.fragment.ChoiseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.JobSiteServer;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue "Finding work": Home and Discover lists, search, job and company detail, jobs near me, city selection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FindingWorkTest {
    @Before
    public void startService() {
        JobSiteServer.start();
    }

    /** Releases a job for the company as JobReleaseActivity posts it; returns the job id the service stored. */
    static int releaseJob(int company, String name, String jobSon, String min, String max, String description) {
        JSONObject job = Accounts.json("datatype", "jobReleasePosition", "uid", String.valueOf(company), "job_name", name,
                "job1", "1", "job1_son", jobSon, "urgentRecruitment", "0", "autoUpdate", "3", "recreuisNum", "2",
                "arrivalTime", "0", "age", "0", "nature", "1", "exp", "0", "sex", "0", "edu", "0", "marriageState", "0",
                "welfire", "acdei", "workPlace", "324", "provinceid", "19", "min", min, "max", max,
                "jobDescription", "<p>" + description + "</p>");
        long now = System.currentTimeMillis() / 1000;
        job.put("startDate", now);
        job.put("endDate", now + 30 * 86400);
        Accounts.post("EnterpriseCenterController/main/android", job);
        synchronized (JobSiteServer.class) {
            return JobSiteServer.store().jobs.stream().filter(j -> j.getIntValue("uid") == company && name.equals(j.getString("name")))
                    .mapToInt(j -> j.getIntValue("id")).max().getAsInt();
        }
    }

    /** Lists show the newest job first (by its update time in seconds): lets a second pass before the next release. */
    static void nextSecond() {
        AppDriver.sleep(1_100);
    }

    static int company(String name) {
        return Accounts.registerCompany(Accounts.unique("co"), "secret1", Accounts.phone(), name);
    }

    /** Waits until some visible text of the screen contains the part. */
    static void see(AppDriver app, String part) {
        AppDriver.waitFor("\"" + part + "\" on " + app.current.getClass().getSimpleName(),
                () -> app.texts().stream().anyMatch(t -> t.contains(part)), 10_000);
    }

    static boolean shows(AppDriver app, String part) {
        return app.texts().stream().anyMatch(t -> t.contains(part));
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        AppDriver.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    /** Clicks a text after the app's one-second guard against double taps has passed. */
    static void tap(AppDriver app, String text) {
        AppDriver.settle(1_100);
        app.click(text);
    }

    static List<JSONObject> stored(java.util.function.Function<Store, List<JSONObject>> list,
                                   java.util.function.Predicate<JSONObject> p) {
        synchronized (JobSiteServer.class) {
            return Store.all(list.apply(JobSiteServer.store()), p::test);
        }
    }

    @Test
    public void visitorSeesTheJobOnHomeAndItsDetailButIsSentToLogIn() {
        String cname = Accounts.unique("Visitor Works ");
        int co = company(cname);
        String other = Accounts.unique("Miller ");
        releaseJob(co, other, "31", "3000", "3500", "Mills parts");
        nextSecond();
        String jobName = Accounts.unique("Lathe Operator ");
        releaseJob(co, jobName, "31", "4000", "6000", "Turns parts on a lathe");

        AppDriver app = AppDriver.launch();
        app.follow(10_000);
        see(app, jobName);
        assertTrue(shows(app, "4000 - 6000 元/月"));
        assertTrue(shows(app, cname));

        tap(app, jobName);
        assertTrue(app.follow(5_000) instanceof JobActivity);
        see(app, "申请：0");
        for (String s : new String[]{jobName, "4000 - 6000 元/月", "性质：全职", "地点：示例市", cname, "Turns parts on a lathe",
                "个人登录后才可以查看联系方式！"}) {
            assertTrue(s + " in " + app.texts(), shows(app, s));
        }
        see(app, "相关职位");
        assertTrue(shows(app, other));

        tap(app, "投递简历");
        toast("你还没有登录哟！");
        app.current.findViewById(R.id.xxrc_head_img_r2).performClick();
        toast("请先登录再收藏");
        tap(app, "立即登录");
        MainActivity main = (MainActivity) app.follow(5_000);
        AppDriver.settle(500);
        assertTrue(main.currentFragment instanceof ChoiseFragment);
    }
}
