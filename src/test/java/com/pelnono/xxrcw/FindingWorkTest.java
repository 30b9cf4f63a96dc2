/*
 * Drives the visitor and job-seeker side of the app under Robolectric at a 360 by 640 dp screen.
 * Tests release jobs through the company-centre endpoint and seed notices, adverts and company
 * locations on JobSiteServer. They then launch the app from its start and check lists, filters,
 * search, job and company detail, and what the store recorded. Each test starts from a reset
 * server and a zeroed AppUtils.lastActionTime, so no earlier test's data or tap time carries over.
 * Taps wait 1.1 s first, and store reads hold the JobSiteServer class monitor. Device location
 * comes from system properties that the tests set and clear.
 */
package com.pelnono.xxrcw;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ma.app.mindexselection.activity.CitySelectionActivity;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.ui.activity.CompanyActivity;
import com.pelnono.xxrcw.ui.activity.JobActivity;
import com.pelnono.xxrcw.ui.activity.MainActivity;
import com.pelnono.xxrcw.ui.activity.NearActivity;
import com.pelnono.xxrcw.ui.activity.SearchActivity;
import com.pelnono.xxrcw.ui.activity.fragment.ChoiseFragment;
import com.pelnono.xxrcw.ui.activity.fragment.CompanyJobsFragment;
import com.pelnono.xxrcw.ui.activity.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.constants.ExtraKeys;
import stubs.server.JobSiteServer;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue "Finding work": Home and Discover lists, search, job and company detail, jobs near me, city selection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FindingWorkTest {
    @Before
    public void startService() {
        JobSiteServer.start();
        JobSiteServer.reset();
        // Zeroes the last action time kept in AppUtils, so a time left by an earlier test cannot
        // carry over.
        app.network.util.AppUtils.lastActionTime = 0;
    }

    /** Releases a job for the company as JobReleaseActivity posts it; returns the job id the service stored. */
    static int releaseJob(int company, String name, String jobSon, String min, String max, String description, String... more) {
        // The pairs are defaults for every field the release form sends. Pairs in more are added
        // afterwards with putAll and override them; for example "edu", "5" gives the job that
        // shows 学历：硕士, and "workPlace", "492" gives the district job.
        JSONObject job = Accounts.json("datatype", "jobReleasePosition", "uid", String.valueOf(company), "job_name", name,
                "job1", "1", "job1_son", jobSon, "urgentRecruitment", "0", "autoUpdate", "3", "recreuisNum", "2",
                "arrivalTime", "0", "age", "0", "nature", "1", "exp", "0", "sex", "0", "edu", "0", "marriageState", "0",
                "welfire", "acdei", "workPlace", "324", "provinceid", "19", "min", min, "max", max,
                "jobDescription", "<p>" + description + "</p>");
        job.putAll(Accounts.json(more));
        // Start and end dates are wall-clock seconds, the end thirty days of 86,400 seconds later.
        long now = System.currentTimeMillis() / 1000;
        job.put("startDate", now);
        job.put("endDate", now + 30 * 86400);
        Accounts.post("EnterpriseCenterController/main/android", job);
        synchronized (JobSiteServer.class) {
            // Among this company's jobs with this name the largest id is returned; getAsInt throws
            // NoSuchElementException if the release stored none.
            return JobSiteServer.store().jobs.stream().filter(j -> j.getIntValue("uid") == company && name.equals(j.getString("name")))
                    .mapToInt(j -> j.getIntValue("id")).max().getAsInt();
        }
    }

    /** Lists show the newest job first (by its update time in seconds): lets a second pass before the next release. */
    static void nextSecond() {
        // Waits 1.1 s of real time, so the next release gets a later second.
        AppDriver.sleep(1_100);
    }

    static int company(String name) {
        return Accounts.registerCompany(Accounts.unique("co"), "secret1", Accounts.phone(), name);
    }

    /** Waits until some visible text of the screen contains the part. */
    static void see(AppDriver app, String part) {
        // The wait's message names the text and the current screen's class, which shows up if the
        // 10 s pass without a match.
        AppDriver.waitFor("\"" + part + "\" on " + app.current.getClass().getSimpleName(),
                () -> app.texts().stream().anyMatch(t -> t.contains(part)), 10_000);
    }

    /** Picks a place on the city selection screen the current screen has just started, searching its first character. */
    static void chooseCity(AppDriver app, String name) {
        Activity caller = app.current;
        // the selection screen belongs to the index-selection library package, which AppDriver.follow leaves alone
        android.content.Intent next = org.robolectric.Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(CitySelectionActivity.class.getName(), next.getComponent().getClassName());
        CitySelectionActivity cities = (CitySelectionActivity) AppDriver.start(next);
        app.current = cities;
        see(app, "选择城市");
        // Typing the first character narrows the city list, so the wanted name is among the rows
        // shown.
        cities.searchEdit.setText(name.substring(0, 1));
        tap(app, name);
        // Picking the city must finish the selection screen; the driver then returns to the caller
        // without following anything.
        assertTrue(cities.isFinishing());
        app.current = caller;
    }

    static boolean shows(AppDriver app, String part) {
        // A one-time check with no waiting, used after a settle for texts that must be absent.
        return app.texts().stream().anyMatch(t -> t.contains(part));
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        AppDriver.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    /** Clicks a text after the app's one-second guard against double taps has passed. */
    static void tap(AppDriver app, String text) {
        // 1.1 s is just over the one second the guard needs.
        AppDriver.settle(1_100);
        app.click(text);
    }

    /** The root of a window shown over the screen (a popup) that holds the view id, or null. */
    @SuppressWarnings("unchecked")
    static android.view.View windowWith(int id) {
        // Reads WindowManagerGlobal's private mViews through reflection, the root view of every
        // window currently attached, and returns the first root that contains the id.
        List<android.view.View> roots = (List<android.view.View>) org.robolectric.util.ReflectionHelpers.getField(
                android.view.WindowManagerGlobal.getInstance(), "mViews");
        return roots.stream().filter(v -> v.findViewById(id) != null).findFirst().orElse(null);
    }

    static List<JSONObject> stored(java.util.function.Function<Store, List<JSONObject>> list,
                                   java.util.function.Predicate<JSONObject> p) {
        synchronized (JobSiteServer.class) {
            // Filters the chosen store list with the predicate while holding the server's class
            // monitor.
            return Store.all(list.apply(JobSiteServer.store()), p::test);
        }
    }

    @Test
    public void visitorSeesTheJobOnHomeAndItsDetailButIsSentToLogIn() {
        String cname = Accounts.unique("Visitor Works ");
        int co = company(cname);
        String other = Accounts.unique("Miller ");
        // The other job is released a second earlier, so jobName is the newer one and lists first.
        releaseJob(co, other, "31", "3000", "3500", "Mills parts");
        nextSecond();
        String jobName = Accounts.unique("Lathe Operator ");
        releaseJob(co, jobName, "31", "4000", "6000", "Turns parts on a lathe");

        String notice0 = Accounts.unique("Job fair on Monday ");
        String notice1 = Accounts.unique("Office closed on Friday ");
        JobSiteServer.addNotice(notice0, "All welcome");
        JobSiteServer.addNotice(notice1, "Back on Monday");
        JobSiteServer.addAdvert("20", "Spring hiring", "spring.jpg", "https://www.jobsite.example/spring");
        JobSiteServer.addAdvert("20", "Summer hiring", "summer.jpg", "https://www.jobsite.example/summer");
        // The expected banner size is counted from the store, taking every advert at position "20"
        // rather than only the two added here.
        int adverts = stored(st -> st.adverts, a -> "20".equals(a.getString("position"))).size();

        AppDriver app = AppDriver.launch();
        MainActivity main = (MainActivity) app.follow(10_000);
        // Launching the app as a visitor shows the newest job with its salary and company, and the
        // first notice.
        see(app, jobName);
        assertTrue(shows(app, "4000 - 6000 元/月"));
        assertTrue(shows(app, cname));
        see(app, notice0);
        HomeFragment home = (HomeFragment) main.currentFragment;
        assertEquals(notice1, home.noticeTitle1.getText().toString()); // the flipper's next page
        // The banner's adapter must hold one page per stored advert.
        assertEquals(adverts, home.bannerPager.getAdapter().getCount());

        tap(app, jobName);
        assertTrue(app.follow(5_000) instanceof JobActivity);
        // The apply count of 0 marks the job detail as loaded.
        see(app, "申请：0");
        for (String s : new String[]{jobName, "4000 - 6000 元/月", "性质：全职", "地点：示例市", cname, "Turns parts on a lathe",
                "个人登录后才可以查看联系方式！"}) {
            assertTrue(s + " in " + app.texts(), shows(app, s));
        }
        see(app, "相关职位");
        assertTrue(shows(app, other));

        tap(app, "投递简历");
        // Sending a resume without a login only shows a toast.
        toast("你还没有登录哟！");
        // The collect button is clicked directly, without a tap's wait; it too only shows a toast
        // for a visitor.
        app.current.findViewById(R.id.xxrc_head_img_r2).performClick();
        toast("请先登录再收藏");
        tap(app, "立即登录");
        // The log-in button returns to MainActivity, which must show ChoiseFragment.
        MainActivity mine = (MainActivity) app.follow(5_000);
        AppDriver.settle(500);
        assertTrue(mine.currentFragment instanceof ChoiseFragment);
    }

    @Test
    public void personCollectsAndAppliesFromTheJobAndOpensTheCompany() {
        String cname = Accounts.unique("Person Works ");
        int co = company(cname);
        String mate = Accounts.unique("Welder ");
        releaseJob(co, mate, "32", "5000", "7000", "Joins steel");
        nextSecond();
        String jobName = Accounts.unique("Fitter ");
        int job = releaseJob(co, jobName, "33", "4500", "5500", "Fits machines");
        String user = Accounts.unique("seeker");
        int person = Accounts.registerPerson(user, "pass123", Accounts.phone(), "Wang Fang");

        AppDriver app = Accounts.login(false, user, "pass123");
        app.click("首页");
        see(app, jobName);
        tap(app, jobName);
        app.follow(5_000);
        see(app, "申请：0");
        // Logged in, the person sees the company contact in place of the visitor's log-in message.
        assertTrue(shows(app, "联 系 人：Li"));

        // The collect button is clicked directly below, so the tap guard's second is waited out
        // here.
        AppDriver.settle(1_100);
        app.current.findViewById(R.id.xxrc_head_img_r2).performClick();
        toast("职位收藏成功");
        // Exactly one collection of this job by this person is stored.
        assertEquals(1, stored(st -> st.jobFavs, f -> f.getIntValue("uid") == person && f.getIntValue("job_id") == job).size());

        tap(app, "投递简历");
        see(app, "您确定要申请面试这个职位吗？");
        app.click("确定申请");
        // The application is checked in the store first; the success toast follows.
        AppDriver.waitFor("the application stored", () -> !stored(st -> st.applications,
                a -> a.getIntValue("uid") == person && a.getIntValue("job_id") == job).isEmpty(), 10_000);
        toast("申请成功");

        // the share menu opens over the job and closes again (sharing itself: the VIP/share tests)
        app.current.findViewById(R.id.xxrc_head_img_r1).performClick();
        // The share menu is found as a separate window holding the WeChat button; cancelling must
        // detach that window.
        android.view.View share = windowWith(R.id.wechat_ib);
        assertNotNull(share);
        share.findViewById(R.id.cancel_bt).performClick();
        AppDriver.settle(300);
        assertNull(windowWith(R.id.wechat_ib));

        tap(app, cname);
        assertTrue(app.follow(5_000) instanceof CompanyActivity);
        see(app, jobName);
        // turning the device rebuilds the company page from its saved state
        ActivityController<CompanyActivity> turned = Robolectric.buildActivity(CompanyActivity.class, app.current.getIntent()).setup();
        app.current = turned.get();
        see(app, jobName);
        turned.recreate();
        app.current = turned.get();
        see(app, jobName);
        assertTrue(shows(app, mate));
        assertTrue(shows(app, "1 Example Road"));
        // leaving the company page after its details came and before its jobs did: the late reply is dropped
        ActivityController<CompanyActivity> left;
        synchronized (JobSiteServer.class) {
            // The screen is set up while holding the server's class monitor, the same lock the
            // tests use for the store.
            left = Robolectric.buildActivity(CompanyActivity.class, app.current.getIntent()).setup();
        }
        AppDriver.sleep(500); // the details' reply waits in the main queue
        synchronized (JobSiteServer.class) {
            AppDriver.settle(100); // the jobs tab asks for its jobs, which wait in the service
            assertTrue(left.get().currentFragment instanceof CompanyJobsFragment);
            left.pause().stop().destroy();
        }
        // Gives the held reply a second to arrive at the destroyed screen before the test goes on
        // with the turned company screen.
        AppDriver.settle(1_000);
        tap(app, jobName);
        assertTrue(app.follow(5_000) instanceof JobActivity);
        // The job reached from the company page carries the one application made above.
        assertEquals("1", ((GeneralEntity.JobEntity) app.current.getIntent().getSerializableExtra(ExtraKeys.serializableKey)).getJobDetailApply());
        see(app, "Fits machines");
        see(app, "申请：1");
    }

    @Test
    public void searchFromHomeFindsTheMatchingJobOnly() {
        int co = company(Accounts.unique("Search Works "));
        String word = Accounts.unique("Glazier");
        // The hit contains the searched word and the miss does not; both are in the same company
        // and job type.
        String hit = word + " Assistant";
        releaseJob(co, hit, "34", "3000", "4000", "Cuts glass");
        String miss = Accounts.unique("Roofer ");
        releaseJob(co, miss, "34", "3000", "4000", "Lays tiles");

        AppDriver app = AppDriver.launch();
        MainActivity main = (MainActivity) app.follow(10_000);
        see(app, miss);
        app.current.findViewById(R.id.f_topsearch_key).performClick();
        SearchActivity search = (SearchActivity) app.follow(5_000);

        AppDriver.settle(1_100);
        app.click("搜索");
        // An empty keyword only shows a toast and leaves the search screen open.
        toast("请输入要搜索的关键字，再点击搜索按钮进行搜索！");
        assertFalse(search.isFinishing());

        ((EditText) search.findViewById(R.id.xxrc_header_title)).setText(word);
        tap(app, "搜索");
        // A search finishes the search screen, and the result appears on the Home tab of
        // MainActivity.
        assertTrue(search.isFinishing());
        app.current = main;
        see(app, hit);
        assertFalse(shows(app, miss));

        // the keyword is kept in the search history; searching again lists the match once; the clear button
        // brings the whole list back
        main.findViewById(R.id.f_topsearch_key).performClick();
        search = (SearchActivity) app.follow(5_000);
        assertTrue(app.texts().contains(word));
        ((EditText) search.findViewById(R.id.xxrc_header_title)).setText(word);
        tap(app, "搜索");
        app.current = main;
        see(app, hit);
        AppDriver.settle(1_000);
        // After waiting a second more, the hit must appear in exactly one visible text.
        assertEquals(1, app.texts().stream().filter(t -> t.contains(hit)).count());
        main.findViewById(R.id.f_topsearch_close).performClick();
        // The clear button shows the unfiltered list again, including the miss.
        see(app, miss);

        // Discover's search icon opens the same screen and the result comes back to Discover
        app.click("发现");
        see(app, miss);
        AppDriver.settle(1_100);
        main.findViewById(R.id.xxrc_head_img_r1).performClick();
        search = (SearchActivity) app.follow(5_000);
        ((EditText) search.findViewById(R.id.xxrc_header_title)).setText(word);
        tap(app, "搜索");
        app.current = main;
        see(app, "搜索 " + word + " 的结果");
        see(app, hit);
        assertFalse(shows(app, miss));
        // its own search button takes an empty keyword as a search for everything
        ((EditText) main.findViewById(R.id.xxrc_header_search_input)).setText("");
        main.findViewById(R.id.discover_main_head_search_btn).performClick();
        // The heading shows two spaces around the empty keyword, and the whole list comes back.
        see(app, "搜索  的结果");
        see(app, miss);
    }

    @Test
    public void discoverListsJobsFiltersThemAndOpensOne() {
        int co = company(Accounts.unique("Discover Works "));
        String plain = Accounts.unique("Porter ");
        releaseJob(co, plain, "35", "3000", "4000", "Carries loads");
        String master = Accounts.unique("Chemist ");
        // edu "5" is the job expected to show 学历：硕士 and to stay after the 硕士 filter.
        releaseJob(co, master, "36", "8000", "9000", "Runs the lab", "edu", "5");
        String district = Accounts.unique("Gardener ");
        releaseJob(co, district, "37", "3000", "3500", "Keeps the park", "workPlace", "492");

        AppDriver app = AppDriver.launch();
        MainActivity main = (MainActivity) app.follow(10_000);
        app.click("发现");
        see(app, master);
        assertTrue(shows(app, plain));
        assertTrue(shows(app, "找工作"));

        // the education menu keeps the jobs asking for it
        tap(app, "学历");
        tap(app, "硕士");
        see(app, "8000 - 9000 元/月");
        // Waits half a second more before checking that the other job is gone.
        AppDriver.settle(500);
        assertFalse(shows(app, plain));
        tap(app, master);
        assertTrue(app.follow(5_000) instanceof JobActivity);
        see(app, "学历：硕士");
        // The job screen is closed by finish, and the driver goes back to the Discover tab.
        app.current.finish();
        app.current = main;

        // the "more" menu's area is picked on the city selection screen
        tap(app, "硕士");
        tap(app, "不限");
        see(app, plain);
        tap(app, "更多");
        AppDriver.settle(1_100);
        // The more menu's area field is clicked directly after the wait above and starts the city
        // selection screen.
        main.findViewById(R.id.filter_more_area).performClick();
        chooseCity(app, "吉首");
        see(app, "吉首");
        // The more menu's selection takes effect on 确定, leaving only the district job.
        tap(app, "确定");
        see(app, district);
        AppDriver.settle(500);
        assertFalse(shows(app, plain));
    }

    @Test
    public void nearListsTheJobsAroundTheDevicesLocation() {
        int nearCo = company(Accounts.unique("Near Works "));
        int farCo = company(Accounts.unique("Far Works "));
        // The near company is placed about 0.005 degrees from the device position set below, and
        // the far one about eleven degrees of latitude away.
        JobSiteServer.setLocation(nearCo, 28.315, 109.735);
        JobSiteServer.setLocation(farCo, 39.904, 116.407);
        String near = Accounts.unique("Baker ");
        releaseJob(nearCo, near, "38", "3000", "4000", "Bakes bread");
        String far = Accounts.unique("Butcher ");
        releaseJob(farCo, far, "38", "3000", "4000", "Cuts meat");
        System.setProperty("location.latitude", "28.310");
        System.setProperty("location.longitude", "109.730");
        // The city property is set only here; the paging test below sets only the coordinates.
        System.setProperty("location.city", "示例市");
        try {
            AppDriver app = AppDriver.launch();
            app.follow(10_000);
            see(app, far);
            tap(app, "附近工作");
            assertTrue(app.follow(5_000) instanceof NearActivity);
            see(app, near);
            assertTrue(shows(app, "附近的工作"));
            // Only jobs near the device are listed, so the far job shown on Home must be missing
            // here.
            assertFalse(shows(app, far));
            tap(app, near);
            assertTrue(app.follow(5_000) instanceof JobActivity);
            see(app, "Bakes bread");
        } finally {
            // The properties are cleared in finally, so later tests never see a device location
            // even when this one fails.
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
            System.clearProperty("location.city");
        }
    }

    @Test
    public void nearKeepsAFullPageWhenTheNextIsEmpty() {
        int co = company(Accounts.unique("Near Works "));
        JobSiteServer.setLocation(co, 28.315, 109.735);
        String baker = Accounts.unique("Baker ");
        // Ten jobs are released to fill a first page.
        for (int i = 0; i < 10; i++) releaseJob(co, baker + i, "38", "3000", "4000", "Bakes bread");
        System.setProperty("location.latitude", "28.310");
        System.setProperty("location.longitude", "109.730");
        try {
            AppDriver app = AppDriver.launch();
            app.follow(10_000);
            tap(app, "附近工作");
            NearActivity near = (NearActivity) app.follow(5_000);
            see(app, baker + "0");
            // scrolling to the end asks for the next page, which is empty
            near.recyclerView.scrollToPosition(10);
            // The wait ends once the screen's page counter reads 1 and hasMore is false, after the
            // empty reply.
            AppDriver.waitFor("the next page", () -> near.page == 1 && !near.hasMore, 10_000);
            AppDriver.settle(300);
            assertFalse(shows(app, "附近暂时没有工作哦"));
            // The adapter still reports 11 items, one more than the ten jobs, and no empty-list
            // message is shown.
            assertEquals(11, near.recyclerView.getAdapter().getItemCount());
        } finally {
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
        }
    }

    @Test
    public void homeCityMenuReloadsTheListForTheCity() {
        int co = company(Accounts.unique("City Works "));
        String inTown = Accounts.unique("Plumber ");
        releaseJob(co, inTown, "39", "3000", "4000", "Fixes pipes");
        String inDistrict = Accounts.unique("Ranger ");
        // This job's workPlace is "497", the same number CompanyCentreTest asserts as the cityid
        // of 保靖, and it is the one listed after 保靖 is picked.
        releaseJob(co, inDistrict, "39", "3000", "4000", "Walks the hills", "workPlace", "497");

        AppDriver app = AppDriver.launch();
        MainActivity main = (MainActivity) app.follow(10_000);
        see(app, inTown);
        HomeFragment home = (HomeFragment) main.currentFragment;
        main.findViewById(R.id.main_fragment_head_location).performClick();
        // Clicking the location header shows the fragment's city popup, whose content holds the
        // place names.
        assertTrue(home.popupWindow.isShowing());
        AppDriver.find(home.popupWindow.getContentView(), "保靖").performClick();
        toast("数据已更新");
        see(app, inDistrict);
        assertFalse(shows(app, inTown));
        assertTrue(shows(app, "保靖"));

        main.findViewById(R.id.main_fragment_head_location).performClick();
        // Toasts are reset, so the second wait cannot be satisfied by the first 数据已更新 toast.
        ShadowToast.reset();
        AppDriver.find(home.popupWindow.getContentView(), "凤凰").performClick();
        toast("数据已更新");
        AppDriver.settle(500);
        // After switching to 凤凰 the district job is no longer listed.
        assertFalse(shows(app, inDistrict));
    }
}
