/*
 * Drives the app's account screens end to end under Robolectric against the local JobSiteServer,
 * then checks both what the screens show and what the server's store holds. Each test makes fresh
 * accounts through Accounts, so user names and phone numbers never collide. It walks the screens
 * with the helpers at the bottom, which keep AppDriver.current pointing at the activity the user
 * would see, and reads SMS or mail codes back with JobSiteServer.lastCode. Clicks go through
 * waitForTap, which spaces them more than a second apart by the wall clock. pass runs the main
 * looper in 50 ms slices so that delayed work and server answers land before the next assertion.
 */
package com.pelnono.xxrcw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.widget.captcha.Captcha;
import com.pelnono.library.widget.captcha.PictureVertifyView;
import com.pelnono.xxrcw.db.entity.CollectionJobsEntity;
import com.pelnono.xxrcw.db.entity.InvitationRecordEntity;
import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;
import com.pelnono.xxrcw.ui.activity.LoginActivity;
import com.pelnono.xxrcw.ui.activity.MainActivity;
import com.pelnono.xxrcw.ui.activity.ModifyPasswordActivity;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;
import com.pelnono.xxrcw.ui.activity.fragment.ChoiseFragment;
import com.pelnono.xxrcw.ui.activity.fragment.CompanyFragment;
import com.pelnono.xxrcw.ui.activity.fragment.PersonalFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.image2.AppPrefs;
import app.network.util.AppUtils;
import app.network.util.Md5Utils;
import app.network.util.StringUtils;
import app.resources.IdIds;
import cn.jpush.im.android.api.JMessageClient;
import stubs.server.JobSiteServer;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue "Accounts": choose, log in, register as a person or a company, reset and change password, e-mail and phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * The plain password typed into the screens; the store keeps Md5Utils.md5 of it, so assertions
     * on the stored password compare against that hash.
     */
    static final String PASSWORD = "abc12345";

    @Before
    public void startService() {
        // The server is started before every test, and reset empties its store, so a test only
        // finds the accounts, codes and jobs it made itself.
        JobSiteServer.start();
        JobSiteServer.reset();
        // waitForTap holds clicks back by the later of its own lastTap and this app-side
        // timestamp; clearing it keeps an action recorded in an earlier test from being counted.
        app.network.util.AppUtils.lastActionTime = 0;
    }

    /**
     * Walks all four pages of the personal registration pager, confirms the summary dialog and
     * checks the stored account. It then logs in with the same password from the visitor's Mine
     * tab.
     */
    @Test
    public void personRegistersThenLogsInWithPassword() {
        String user = Accounts.unique("reg"), phone = Accounts.phone();
        AppDriver app = mine();
        // Kept because registration finishes its own screens, and the later login must start again
        // from this Mine tab activity.
        Activity visitor = app.current;
        tap(app, "个人注册");
        PersonalRegistActivity reg = (PersonalRegistActivity) next(app);
        View page = reg.pageViews.get(0);
        type(page, R.id.u_reg_telphone, phone);
        // This press asks the server to send a code to the typed phone; waitFor then polls
        // lastCode until the code appears, for up to five seconds.
        press(page, R.id.u_telphone);
        type(page, R.id.u_reg_code, AppDriver.waitFor("the SMS code", () -> JobSiteServer.lastCode(phone), 5000));
        type(page, R.id.u_reg_username, user);
        type(page, R.id.u_reg_password, PASSWORD);
        CheckBox agreement = page.findViewById(R.id.chb_agreement);
        // The agreement's clickable span is invoked directly rather than through tap, so the
        // one-second spacing is kept by hand before it.
        waitForTap();
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        // The span opens the agreement screen; next follows it so that the agree button can be
        // tapped there.
        next(app);
        assertTrue(app.texts().contains("用户许可及服务协议"));
        tap(app, "同意");
        // The agreement screen closes after agreeing, and AppDriver does not follow a screen back,
        // so current is pointed at the register activity again.
        app.current = reg;
        assertTrue(agreement.isChecked());
        press(page, R.id.u_reg_next);
        // Lets the user-name check answer arrive and the pager move to the second page.
        pass(1500);
        // back to the first page and on again: the checked name goes on without a waiting dialog left up
        reg.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After going back a page, the second press must move on again at once, with the loading
        // dialog closed; the two assertions below check exactly that.
        press(page, R.id.u_reg_next);
        assertEquals(1, reg.viewPager.getCurrentItem());
        assertFalse(reg.loadingDialog.isShowing());
        page = reg.pageViews.get(1);
        type(page, R.id.u_reg_name, "王小明");
        type(page, R.id.u_reg_idcard, "11010519491231002X");
        type(page, R.id.u_reg_mail, user + "@mail.example");
        press(page, R.id.u_reg_next);
        // The third page's fields open list dialogs; pick chooses an item from the top dialog and
        // then waits 500 ms.
        page = reg.pageViews.get(2);
        press(page, R.id.u_reg_jobExp);
        pick("2年");
        press(page, R.id.u_reg_teach);
        pick("本科");
        press(page, R.id.u_reg_marry);
        pick("未婚");
        press(page, R.id.u_reg_address);
        chooseCity(app, reg, "示例市");
        press(page, R.id.u_reg_next);
        page = reg.pageViews.get(3);
        press(page, R.id.u_reg_jobName);
        pick("销售管理");
        press(page, R.id.u_reg_type);
        // Three picks in a row walk a nested chooser: category, then subcategory, then the job
        // itself.
        pick("计算机/互联网/通信");
        pick("软件开发");
        pick("Android开发工程师");
        press(page, R.id.u_reg_addHope);
        chooseCity(app, reg, "示例市");
        press(page, R.id.u_reg_salary);
        pick("面议");
        press(page, R.id.u_reg_state);
        pick("全职");
        press(page, R.id.u_reg_submit);
        // Submitting first shows a confirmation dialog that repeats the user name; only after the
        // confirm tap is the account posted.
        assertTrue(dialogTexts().toString().contains("用户名：" + user));
        tap(app, "确定注册");
        AppDriver.waitFor("the registration answer", () -> dialogTexts().contains("立即登录"), 5000);
        tap(app, "立即登录");
        // The registration screen must be finishing once the login button of the success dialog is
        // tapped.
        assertTrue(reg.isFinishing());

        // Server-side checks: the hashed password, the phone number, the person's name, and the
        // expected job recorded for the new uid.
        JSONObject account = account(user);
        assertEquals(Md5Utils.md5(PASSWORD), account.getString("password"));
        assertEquals(phone, account.getString("telphone"));
        JSONObject person = JobSiteServer.store().persons.get(account.getIntValue("uid"));
        assertEquals("王小明", person.getString("name"));
        assertEquals("销售管理", first(JobSiteServer.store().expects, account.getIntValue("uid")).getString("name"));

        app.current = visitor;
        MainActivity main = login(app, false, user, PASSWORD);
        assertTrue(main.currentFragment instanceof PersonalFragment);
        assertTrue(app.texts().contains("王小明"));
        // After login the uid is kept in AppPrefs, and the chat client's user name is the personal
        // JID that StringUtils derives from that uid.
        assertEquals(String.valueOf(account.getIntValue("uid")), AppPrefs.getUid());
        assertEquals(StringUtils.personalJid(AppPrefs.getUid()), JMessageClient.getMyInfo().getUserName());
    }

    /**
     * The same round trip for a company: three pager pages, then login. The CompanyFragment must
     * show the name typed on the second page.
     */
    @Test
    public void companyRegistersThenLogsInWithPassword() {
        String user = Accounts.unique("com"), phone = Accounts.phone();
        AppDriver app = mine();
        Activity visitor = app.current;
        tap(app, "企业注册");
        CompanyRegistActivity reg = (CompanyRegistActivity) next(app);
        View page = reg.pages.get(0);
        type(page, R.id.c_reg_username, user);
        type(page, R.id.c_reg_phone, phone);
        type(page, R.id.c_reg_password, PASSWORD);
        ((CheckBox) page.findViewById(R.id.chb_agreement)).setChecked(true);
        press(page, R.id.c_reg_next);
        pass(500);
        page = reg.pages.get(1);
        // The company name field on the second page has the same id as the user-name field on the
        // first page, so it is looked up in this page's view and not in the activity.
        type(page, R.id.c_reg_username, "示例科技有限公司");
        press(page, R.id.c_reg_hy);
        pick("互联网/电子商务");
        press(page, R.id.c_reg_pr);
        pick("私营企业");
        press(page, R.id.c_reg_city);
        chooseCity(app, reg, "示例市");
        type(page, R.id.c_reg_address, "示例路1号");
        press(page, R.id.c_reg_next);
        page = reg.pages.get(2);
        type(page, R.id.c_reg_contact, "李经理");
        type(page, R.id.c_reg_tel, "8123456");
        type(page, R.id.c_reg_mail, user + "@mail.example");
        press(page, R.id.c_reg_next);
        AppDriver.waitFor("the registration answer", () -> dialogTexts().contains("立即登录"), 5000);
        tap(app, "立即登录");

        JSONObject account = account(user);
        assertEquals(Md5Utils.md5(PASSWORD), account.getString("password"));
        JSONObject company = JobSiteServer.store().companies.get(account.getIntValue("uid"));
        assertEquals("示例科技有限公司", company.getString("name"));
        assertEquals("李经理", company.getString("linkman"));

        app.current = visitor;
        MainActivity main = login(app, true, user, PASSWORD);
        assertTrue(main.currentFragment instanceof CompanyFragment);
        // The company's name reaches the Mine tab later than the fragment does, so it is polled
        // for rather than asserted at once.
        AppDriver.waitFor("the company's name", () -> app.texts().contains("示例科技有限公司"), 5000);
        assertEquals(StringUtils.companyJid(AppPrefs.getUid()), JMessageClient.getMyInfo().getUserName());
    }

    /**
     * Logs a person in with an SMS code instead of a password: a wrong code is refused first, then
     * the right one signs in and is used up on the server.
     */
    @Test
    public void personLogsInWithACodeSentToThePhone() {
        String user = Accounts.unique("sms"), phone = Accounts.phone();
        int uid = Accounts.registerPerson(user, PASSWORD, phone, "赵六");
        AppDriver app = mine();
        LoginActivity login = loginScreen(app, false);
        tap(app, "手机验证码登录");
        // In code mode the password row is hidden, and the user-name field takes the phone number.
        assertEquals(View.GONE, login.findViewById(R.id.login_password_layout).getVisibility());
        type(login, R.id.login_username, phone);
        tap(app, "获取验证码");
        String code = AppDriver.waitFor("the SMS code", () -> JobSiteServer.lastCode(phone), 5000);
        pass(300);
        // wrong always yields a six-digit code different from the real one, so this tap must be
        // refused with a toast.
        type(login, R.id.login_check_code_input, wrong(code));
        tap(app, "登录");
        assertEquals("手机验证码有误，请重新获取验证码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_check_code_input, code);
        tap(app, "登录");
        MainActivity main = mineOfAccount(app);
        assertTrue(main.currentFragment instanceof PersonalFragment);
        assertEquals(String.valueOf(uid), AppPrefs.getUid());
        // A null lastCode after login shows the server dropped the code once it was accepted.
        assertNull("the code is used up", JobSiteServer.lastCode(phone));
    }

    /**
     * Checks the login screen's checks in order: an empty user name, then an empty password, each
     * with its own toast. A wrong password then leaves the screen open and no uid stored.
     */
    @Test
    public void loginChecksItsFieldsAndThePassword() {
        String user = Accounts.unique("bad");
        Accounts.registerPerson(user, PASSWORD, Accounts.phone(), "钱七");
        AppDriver app = mine();
        LoginActivity login = loginScreen(app, false);
        tap(app, "登录");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_username, user);
        tap(app, "登录");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_password, "wrong999");
        tap(app, "登录");
        // The failure toast only follows the server's answer, so it is waited for rather than read
        // right away.
        AppDriver.waitFor("the answer", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(login.isFinishing());
        assertTrue(StringUtils.isEmpty(AppPrefs.getUid()));
    }

    /**
     * Resets a forgotten password with an SMS code, then logs in with the new password from the
     * login screen that is still underneath.
     */
    @Test
    public void forgottenPasswordIsResetByCodeThenTheNewOneLogsIn() {
        String user = Accounts.unique("fgt"), phone = Accounts.phone();
        Accounts.registerPerson(user, PASSWORD, phone, "孙八");
        AppDriver app = mine();
        LoginActivity login = loginScreen(app, false);
        tap(app, "忘记密码");
        // The forgot-password screen is opened from the login screen, which stays behind it and is
        // returned to afterwards.
        Activity forget = next(app);
        type(forget, R.id.forget_pwd_username, user);
        type(forget, R.id.forget_pwd_telephone, phone);
        tap(app, "获取验证码");
        String code = AppDriver.waitFor("the SMS code", () -> JobSiteServer.lastCode(phone), 5000);
        pass(300);
        type(forget, R.id.forget_pwd_pwssword, "new12345");
        type(forget, R.id.forget_pwd_code, wrong(code));
        tap(app, "确认修改");
        assertEquals("手机号码验证码有误", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_pwd_code, code);
        tap(app, "确认修改");
        AppDriver.waitFor("the reset answer", () -> dialogTexts().contains("恭喜您，密码重置成功！"), 5000);
        tap(app, "立即登录");
        assertTrue(forget.isFinishing());
        assertEquals(Md5Utils.md5("new12345"), account(user).getString("password"));

        // The reset screen has finished; the login screen is current again and must already hold
        // the user name.
        app.current = login;
        assertEquals(user, ((EditText) login.findViewById(R.id.login_username)).getText().toString());
        tap(app, "登录");
        MainActivity main = mineOfAccount(app);
        assertTrue(main.currentFragment instanceof PersonalFragment);
        assertTrue(app.texts().contains("孙八"));
    }

    /**
     * Changes the password from the settings by the current-password route. A wrong current
     * password is refused, then two new passwords that differ are refused, and a matching pair is
     * stored.
     */
    @Test
    public void passwordIsChangedInTheSettingsAfterTheCurrentOneIsChecked() {
        String user = Accounts.unique("chg");
        Accounts.registerPerson(user, PASSWORD, Accounts.phone(), "周九");
        AppDriver app = settings(false, user);
        tap(app, "修改密码");
        Activity modify = next(app);
        tap(app, "通过登录密码");
        type(modify, R.id.reset_step_2_pwd_input, "wrong999");
        tap(app, "下一步");
        AppDriver.waitFor("the check", () -> "密码不正确".equals(ShadowToast.getTextOfLatestToast()), 5000);
        type(modify, R.id.reset_step_2_pwd_input, PASSWORD);
        tap(app, "下一步");
        type(modify, R.id.reset_step_3_pwd_input, "new12345");
        type(modify, R.id.reset_step_3_password_input, "new54321");
        tap(app, "确认修改");
        assertEquals("两次密码输入不一致，请重新确认一下", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.reset_step_3_password_input, "new12345");
        tap(app, "确认修改");
        AppDriver.waitFor("the answer", () -> dialogTexts().contains("密码重置成功，下次登录可以使用新密码了。"), 5000);
        assertEquals(Md5Utils.md5("new12345"), account(user).getString("password"));
        tap(app, "我知道了");
        assertTrue(modify.isFinishing());
    }

    /**
     * Binds a new phone by a code sent to it, then resets the password by a code sent to that new
     * phone. The second code request within a minute must bring up the slide puzzle.
     */
    @Test
    public void phoneIsChangedByACodeToTheNewNumberThenResetsThePassword() {
        String user = Accounts.unique("tel"), phone = Accounts.phone();
        // The account is made with a different number, so the phone bound below is not yet held by
        // anyone.
        Accounts.registerPerson(user, PASSWORD, Accounts.phone(), "吴十");
        AppDriver app = settings(false, user);
        Activity setting = app.current;
        tap(app, "绑定手机");
        Activity modify = next(app);
        type(modify, R.id.resume_editor_telephone_input_edt, phone);
        tap(app, "获取验证码");
        String code = AppDriver.waitFor("the SMS code", () -> JobSiteServer.lastCode(phone), 5000);
        pass(300);
        type(modify, R.id.resume_editor_checkcode_input_edt, wrong(code));
        tap(app, "提交");
        AppDriver.waitFor("the answer", () -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()), 5000);
        type(modify, R.id.resume_editor_checkcode_input_edt, code);
        tap(app, "提交");
        AppDriver.waitFor("the answer", () -> dialogTexts().contains("恭喜您，手机号修改成功啦。"), 5000);
        assertEquals(phone, account(user).getString("telphone"));
        tap(app, "我知道了");
        // The phone screen has closed; the settings screen must now show the new number.
        app.current = setting;
        assertTrue(app.texts().contains(phone));

        tap(app, "修改密码");
        ModifyPasswordActivity reset = (ModifyPasswordActivity) next(app);
        tap(app, "通过手机验证码");
        String firstCode = AppDriver.waitFor("the SMS code", () -> JobSiteServer.lastCode(phone), 5000);
        // Back returns to the first step, so that the code route can be chosen a second time right
        // away.
        reset.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(app, "通过手机验证码");
        assertTrue("a second code within a minute asks for the puzzle", dialogTexts().contains("系统需要确认您不是机器人！"));
        slidePuzzle();
        AppDriver.waitFor("the puzzle solved", () -> "验证成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Waits for a code that differs from the first one, which proves the puzzle let a new code
        // be sent.
        String resetCode = AppDriver.waitFor("a new SMS code", () -> {
            String c = JobSiteServer.lastCode(phone);
            return c != null && !c.equals(firstCode) ? c : null;
        }, 5000);
        pass(300);
        // Setting the code field's text is enough to trigger the check, with no tap: the old code
        // must be refused with a toast.
        reset.codeInput.editText.setText(firstCode);
        assertEquals("验证码输入不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        reset.codeInput.editText.setText(resetCode);
        // A right code moves the pager to its third page (index 2) on its own.
        AppDriver.waitFor("the third step", () -> reset.viewPager.getCurrentItem() == 2, 5000);
        type(reset, R.id.reset_step_3_pwd_input, "new12345");
        type(reset, R.id.reset_step_3_password_input, "new12345");
        tap(app, "确认修改");
        AppDriver.waitFor("the answer", () -> dialogTexts().contains("密码重置成功，下次登录可以使用新密码了。"), 5000);
        assertEquals(Md5Utils.md5("new12345"), account(user).getString("password"));
    }

    /**
     * Changes a company's e-mail by a code sent to the new address. It first tries an address
     * another account already holds.
     */
    @Test
    public void emailIsChangedByACodeSentToTheNewAddress() {
        String user = Accounts.unique("mail"), mail = user + "@new.example";
        Accounts.registerCompany(user, PASSWORD, Accounts.phone(), "示例商贸有限公司");
        AppDriver app = settings(true, user);
        Activity setting = app.current;
        tap(app, "绑定邮箱");
        Activity modify = next(app);
        // an address another account holds is refused, and the code button is offered again after a while
        String other = Accounts.unique("mailo");
        // The other company is registered only now, after the settings screen is open, so its
        // address is taken by the time the code is asked for.
        Accounts.registerCompany(other, PASSWORD, Accounts.phone(), "示例其他有限公司");
        type(modify, R.id.resume_editor_telephone_input_edt, other + "@mail.example");
        tap(app, "获取验证码");
        AppDriver.waitFor("the refusal", () -> "该邮箱已被其他账户使用".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Lets the code button's wait run out; after it the button must be enabled again and show
        // the retry label.
        pass(12_000);
        android.widget.Button button = modify.findViewById(R.id.resume_editor_checkcode_get_btn);
        assertTrue(button.isEnabled());
        assertEquals("重新获取验证码", button.getText().toString());

        type(modify, R.id.resume_editor_telephone_input_edt, mail);
        // Submitting before any code was asked for for this address must be refused with a toast.
        tap(app, "提交");
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        tap(app, "重新获取验证码");
        String code = AppDriver.waitFor("the mail code", () -> JobSiteServer.lastCode(mail), 5000);
        pass(300);
        type(modify, R.id.resume_editor_checkcode_input_edt, code);
        tap(app, "提交");
        AppDriver.waitFor("the answer", () -> dialogTexts().contains("恭喜您，邮箱修改成功啦。"), 5000);
        assertEquals(mail, account(user).getString("email"));
        // The new address must also reach the company record's linkmail, not only the account.
        assertEquals(mail, JobSiteServer.store().companies.get(account(user).getIntValue("uid")).getString("linkmail"));
        tap(app, "我知道了");
        app.current = setting;
        assertTrue(app.texts().contains(mail));
    }

    /**
     * Data made elsewhere must reach the device's database at login: a job the person collected,
     * and an invitation the company sent.
     */
    @Test
    public void loginBringsTheAccountsDataDownToThisDevice() {
        String companyUser = Accounts.unique("syc"), personUser = Accounts.unique("syp");
        int company = Accounts.registerCompany(companyUser, PASSWORD, Accounts.phone(), "示例同步有限公司");
        int person = Accounts.registerPerson(personUser, PASSWORD, Accounts.phone(), "冯二");
        // Times in whole seconds: the job runs from now for thirty days, 86400 * 30 = 2,592,000
        // seconds.
        long now = System.currentTimeMillis() / 1000;
        Accounts.post("EnterpriseCenterController/main/android", Accounts.json("datatype", "jobReleasePosition",
                "uid", "" + company, "job_name", "测试工程师", "job1", "2", "job1_son", "201", "nature", "1", "workPlace", "324",
                "min", "6000", "max", "8000", "jobDescription", "测试", "startDate", "" + now, "endDate", "" + (now + 86400 * 30)));
        // The id the server gave the released job, found as the first job whose uid is the
        // company's.
        int job = Store.first(JobSiteServer.store().jobs, j -> j.getIntValue("uid") == company).getIntValue("id");
        // on another device the person collected the job and the company invited the person
        Accounts.post("PersonalCenterController/main/android", Accounts.json("datatype", "doCollectionJob", "uid", "" + person,
                "id", "" + job, "com_id", "" + company, "com_name", "示例同步有限公司", "jobname", "测试工程师"));
        Accounts.post("EnterpriseCenterController/main/android", Accounts.json("datatype", "invitation", "cid", "" + company,
                "cname", "示例同步有限公司", "uid", "" + person, "uname", "冯二", "jobid", "" + job, "jobname", "测试工程师",
                "salary", "6000-8000", "date", "2026-12-20", "time", "10:00", "linkman", "李经理", "linktel", "13800000000",
                "address", "示例路1号", "remark", ""));

        AppDriver app = mine();
        login(app, false, personUser, PASSWORD);
        // Polls the local ActiveAndroid table until the synchronised rows for this person show up;
        // waitFor treats a null answer as not yet.
        List<CollectionJobsEntity> collected = AppDriver.waitFor("the synchronised collection", () -> {
            List<CollectionJobsEntity> rows = new Select().from(CollectionJobsEntity.class).where("uid=?", "" + person).execute();
            return rows.isEmpty() ? null : rows;
        }, 5000);
        assertEquals("测试工程师", collected.get(0).jobname);
        assertEquals("" + job, collected.get(0).jobid);

        // the person logs out in the settings, and the company logs in on the login screen that follows
        tap(app, "设置");
        // The settings screen opens; logging out there leads to the login screen that next picks
        // up below.
        next(app);
        // Both taps use the same label: the first is the settings button, the second is the button
        // of the confirmation dialog it opens.
        tap(app, "退出登录");
        tap(app, "退出登录");
        LoginActivity login = (LoginActivity) next(app);
        // Logout must clear both the chat user and the stored uid before the company logs in.
        assertNull(JMessageClient.getMyInfo());
        assertTrue(StringUtils.isEmpty(AppPrefs.getUid()));
        // The login screen opened by logout is switched from person to company before the
        // company's details are typed.
        tap(app, "切换个人/企业登录");
        type(login, R.id.login_username, companyUser);
        type(login, R.id.login_password, PASSWORD);
        tap(app, "登录");
        assertTrue(mineOfAccount(app).currentFragment instanceof CompanyFragment);
        List<InvitationRecordEntity> invited = AppDriver.waitFor("the synchronised invitation", () -> {
            List<InvitationRecordEntity> rows = new Select().from(InvitationRecordEntity.class).where("cid=?", "" + company).execute();
            return rows.isEmpty() ? null : rows;
        }, 5000);
        assertEquals("测试工程师", invited.get(0).jobname);
    }

    /**
     * When the server asks an account to confirm its details, the main screen shows a dialog after
     * login. That dialog needs its fields and an SMS code, and its answers are stored against the
     * check's id.
     */
    @Test
    public void mainScreenAsksForTheDetailsTheServiceWantsConfirmed() {
        String user = Accounts.unique("chk"), phone = Accounts.phone();
        int uid = Accounts.registerPerson(user, PASSWORD, Accounts.phone(), "陈三");
        // Registers a check for this uid with the given title and returns the check's id, which is
        // used below to find the stored answers.
        int check = JobSiteServer.requireValidation(uid, "请确认您的真实信息");
        AppDriver app = mine();
        login(app, false, user, PASSWORD);
        AppDriver.waitFor("the check dialog", () -> dialogTexts().contains("请确认您的真实信息"), 5000);
        // The dialog's four field labels must all be shown; its fields are then found by their
        // hints.
        assertTrue(dialogTexts().containsAll(java.util.Arrays.asList("真实姓名", "最高学历", "手机号码", "验证码")));
        dialogField("请输入真实姓名").setText("陈三");
        dialogField("请输入最高学历").setText("本科");
        dialogField("请输入手机号码").setText(phone);
        tap(app, "提交");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        tap(app, "获取验证码");
        String code = AppDriver.waitFor("the SMS code", () -> JobSiteServer.lastCode(phone), 5000);
        pass(300);
        dialogField("请输入验证码").setText(wrong(code));
        tap(app, "提交");
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        dialogField("请输入验证码").setText(code);
        tap(app, "提交");
        AppDriver.waitFor("the answer", () -> "验证信息提交成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // A successful submit closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JSONObject answers = Store.first(JobSiteServer.store().validations, v -> v.getIntValue("id") == check).getJSONObject("answers");
        assertEquals("本科", answers.getString("edu"));
        assertEquals(phone, answers.getString("tel"));
    }

    /**
     * Registration's checks: an empty phone, a wrong code and a taken user name on the personal
     * form. Then the missing agreement and the taken name on the company form. None of them may
     * move the pager off its first page.
     */
    @Test
    public void registrationChecksFieldsCodeAndTakenNames() {
        String taken = Accounts.unique("taken"), phone = Accounts.phone();
        Accounts.registerPerson(taken, PASSWORD, Accounts.phone(), "郑一");
        AppDriver app = mine();
        Activity visitor = app.current;
        tap(app, "个人注册");
        PersonalRegistActivity reg = (PersonalRegistActivity) next(app);
        View page = reg.pageViews.get(0);
        // Nothing typed yet, so the first check to fail is the empty phone.
        press(page, R.id.u_reg_next);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(page, R.id.u_reg_telphone, phone);
        press(page, R.id.u_telphone);
        String code = AppDriver.waitFor("the SMS code", () -> JobSiteServer.lastCode(phone), 5000);
        pass(300);
        type(page, R.id.u_reg_username, taken);
        type(page, R.id.u_reg_password, PASSWORD);
        ((CheckBox) page.findViewById(R.id.chb_agreement)).setChecked(true);
        type(page, R.id.u_reg_code, wrong(code));
        press(page, R.id.u_reg_next);
        assertEquals("手机号码验证码有误", ShadowToast.getTextOfLatestToast());
        type(page, R.id.u_reg_code, code);
        press(page, R.id.u_reg_next);
        // The taken-name answer comes from the server, so 1.5 s is let pass before the toast is
        // read.
        pass(1500);
        assertEquals("该用户名已被注册", ShadowToast.getTextOfLatestToast());
        assertEquals(0, reg.viewPager.getCurrentItem());

        // Back on the first page asks for confirmation to leave; confirming finishes the screen.
        reg.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(app, "确定");
        assertTrue(reg.isFinishing());
        app.current = visitor;
        tap(app, "企业注册");
        CompanyRegistActivity com = (CompanyRegistActivity) next(app);
        page = com.pages.get(0);
        type(page, R.id.c_reg_username, taken);
        type(page, R.id.c_reg_phone, Accounts.phone());
        type(page, R.id.c_reg_password, PASSWORD);
        // The agreement box is not yet ticked, so the company form refuses to go on before it asks
        // the server about the name.
        press(page, R.id.c_reg_next);
        assertEquals("请先阅读用户服务许可协议并同意", ShadowToast.getTextOfLatestToast());
        ((CheckBox) page.findViewById(R.id.chb_agreement)).setChecked(true);
        press(page, R.id.c_reg_next);
        AppDriver.waitFor("the answer", () -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(0, com.viewPager.getCurrentItem());
    }

    // ---- the app's screens, as a user goes through them -------------------------------------------

    /** From the launcher to the visitor's Mine tab. */
    static AppDriver mine() {
        // follow waits up to ten seconds for the start screens to hand over to the main screen.
        AppDriver app = AppDriver.launch();
        app.follow(10_000);
        tap(app, "我的");
        // A visitor's Mine tab shows ChoiseFragment, the choice of person or company login and
        // registration.
        assertTrue(((MainActivity) app.current).currentFragment instanceof ChoiseFragment);
        return app;
    }

    static LoginActivity loginScreen(AppDriver app, boolean company) {
        // The chosen button decides whether the login screen opens for a person or for a company.
        tap(app, company ? "企业登录" : "个人登录");
        return (LoginActivity) next(app);
    }

    /** From the visitor's Mine tab: log in, and show the Mine tab of the account. */
    static MainActivity login(AppDriver app, boolean company, String user, String password) {
        // Both fields are filled before the single tap, since the screen checks the user name
        // first and the password second.
        LoginActivity login = loginScreen(app, company);
        type(login, R.id.login_username, user);
        type(login, R.id.login_password, password);
        tap(app, "登录");
        return mineOfAccount(app);
    }

    /**
     * The main screen the login opens, on its Mine tab. When the chat account is new, the login registers it and
     * opens the main screen once more (LoginConnectCallback): the user is then on that one.
     */
    static MainActivity mineOfAccount(AppDriver app) {
        // After login the main screen may be started a second time; following, waiting 500 ms and
        // then draining the started intents puts current on the last MainActivity.
        app.follow(10_000);
        pass(500);
        // getNextStartedActivity consumes each intent it returns, so the loop ends once none is
        // left; intents for other screens are dropped.
        for (Intent again; (again = shadowOf(app.current).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(again.getComponent().getClassName())) {
                app.current = AppDriver.start(again);
            }
        }
        // The main screen that just opened may not show its Mine tab, so the tab is tapped again.
        tap(app, "我的");
        return (MainActivity) app.current;
    }

    /** Logs in from the app's start and opens the settings from the account's Mine tab. */
    static AppDriver settings(boolean company, String user) {
        // Every settings test first logs in through the screens; the settings screen is current
        // when this returns.
        AppDriver app = mine();
        login(app, company, user, PASSWORD);
        tap(app, "设置");
        next(app);
        return app;
    }

    /** Drags the slider of the puzzle dialog until the piece sits on the gap the picture shows. */
    static void slidePuzzle() {
        // Reads the puzzle's picture and seek bar from the latest dialog through its captCha id.
        Captcha captcha = (Captcha) ShadowDialog.getLatestDialog().findViewById(IdIds.captCha);
        PictureVertifyView picture = captcha.vertifyView;
        SeekBar bar = captcha.seekBar;
        // Maps the gap's left edge onto the slider's progress scale: for a 700 px picture with a
        // 100 px block and a gap at 300 px, the progress is 300 / 600 of MAX_PROGRESS, that is
        // half of it.
        float progress = picture.shadowInfo.left * (float) PictureVertifyView.MAX_PROGRESS / (picture.getWidth() - picture.blockSize);
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // Turns that progress into a touch x inside the bar's padding. The + 0.5 aims at the
        // middle of the step: for a 1000 px track with no padding, max 100 and progress 50, x =
        // 1000 * 50.5 / 100 = 505.
        float x = bar.getPaddingLeft() + width * (progress + 0.5f) / bar.getMax();
        float y = bar.getHeight() / 2f, from = bar.getPaddingLeft();
        long t = android.os.SystemClock.uptimeMillis();
        // The touch goes down at the track's left end, moves in 20 even steps 20 ms apart, and
        // comes up at x 500 ms after it started, as a real drag would.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 20; step++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, from + (x - from) * step / 20, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the puzzle check its result and show its toast.
        pass(300);
    }

    /** The city selection screen: pick a city by its name and return to the screen that opened it. */
    static void chooseCity(AppDriver app, Activity back, String city) {
        // The city screen lives outside the app's package, which next accepts and AppDriver.follow
        // does not.
        next(app);
        tap(app, city);
        // Picking a city closes the city screen, so current is pointed back at the screen that
        // opened it.
        assertTrue(app.current.isFinishing());
        app.current = back;
    }

    static JSONObject account(String user) {
        // The store is read while holding the JobSiteServer class monitor, so the read does not
        // interleave with other code that holds the same lock.
        synchronized (JobSiteServer.class) {
            // The account whose username equals user, as Store.first finds it.
            return Store.first(JobSiteServer.store().accounts, a -> user.equals(a.getString("username")));
        }
    }

    static JSONObject first(List<JSONObject> rows, int uid) {
        synchronized (JobSiteServer.class) {
            // The row in rows whose uid equals uid, read under the same lock as account.
            return Store.first(rows, r -> r.getIntValue("uid") == uid);
        }
    }

    static String wrong(String code) {
        // Always six digits and never equal to code: a code of all zeros gets all ones, and any
        // other code gets all zeros.
        return code.equals("000000") ? "111111" : "000000";
    }

    // ---- a user's hands ----------------------------------------------------------------------------

    static long lastTap;

    /** The app takes one tap a second (by the wall clock): wait for that, running the app meanwhile. */
    static void waitForTap() {
        while (System.currentTimeMillis() - Math.max(lastTap, AppUtils.lastActionTime) <= 1050) pass(50);
        // The loop above polls in 50 ms slices until more than 1050 ms have passed since the later
        // of the two timestamps. A last tap at 10,000 ms lets the next one through at the first
        // check after 11,050 ms.
        lastTap = System.currentTimeMillis();
    }

    static void tap(AppDriver app, String text) {
        waitForTap();
        // Clicks the view showing this text on the current screen, as AppDriver.click finds it.
        app.click(text);
        // Lets work posted by the click handler run before the next step.
        pass(100);
    }

    static void press(View root, int id) {
        waitForTap();
        // Clicks by id within a given view; pager pages share ids, so the page's view is searched
        // and not the whole activity.
        root.findViewById(id).performClick();
        pass(100);
    }

    /**
     * Typing is not a click, so no wait for the one-second spacing is made.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Lets this much of the app's time pass: its delayed work and the service's answers run. */
    static void pass(long millis) {
        // Each slice moves the main looper 50 ms of virtual time and sleeps 10 ms of real time, so
        // server threads can answer. The count rounds up: pass(120) runs three slices, that is 150
        // ms.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            AppDriver.sleep(10);
        }
    }

    /** Picks the item showing this text in a list of the dialog on top. */
    static void pick(String text) {
        waitForTap();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The list is looked for in the whole decor view of the top dialog, since the chooser
        // dialogs nest their lists at different depths.
        AdapterView<?> list = findList(dialog.getWindow().getDecorView(), text);
        if (list == null) throw new AssertionError("no list item " + text + " in " + dialogTexts());
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item view is built fresh with no view to reuse, so an item that is scrolled out
            // of sight can still be matched by its text.
            View item = adapter.getView(i, null, list);
            if (AppDriver.find(item, text) != null) {
                list.performItemClick(item, i, adapter.getItemId(i));
                // Only the first matching item is clicked.
                break;
            }
        }
        // Lets a chooser close or open its next level before the next pick.
        pass(500);
    }

    static AdapterView<?> findList(View view, String text) {
        // Only visible lists are searched, so the hidden level of a nested chooser is not picked
        // from.
        if (view instanceof AdapterView && view.getVisibility() == View.VISIBLE) {
            AdapterView<?> list = (AdapterView<?>) view;
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // A list is returned as soon as one of its items shows the text; the list itself
                // is checked before its children.
                if (AppDriver.find(adapter.getView(i, null, list), text) != null) return list;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth first over the children; the first match in tree order wins.
                AdapterView<?> found = findList(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when no visible list in this subtree holds the text; pick then fails with the
        // dialog's texts.
        return null;
    }

    /** Like AppDriver.follow, also for the app's own screens outside its package (the city selection). */
    static Activity next(AppDriver app) {
        // Polls the intents the current screen started until one targets the app's own packages or
        // the city selection. Any other intent is consumed and skipped.
        Intent intent = AppDriver.waitFor("the next screen", () -> {
            Intent started = shadowOf(app.current).getNextStartedActivity();
            // An intent with no component gets an empty name, which matches neither prefix.
            String type = started == null || started.getComponent() == null ? "" : started.getComponent().getClassName();
            return type.startsWith("com.pelnono.") || type.startsWith("com.ma.app.mindexselection.") ? started : null;
        }, 5000);
        // The matched screen is started and becomes current, so the next taps go to it.
        app.current = AppDriver.start(intent);
        return app.current;
    }

    static EditText dialogField(String hint) {
        // Searches the top dialog's decor view for the field with this hint.
        return dialogField(ShadowDialog.getLatestDialog().getWindow().getDecorView(), hint);
    }

    static EditText dialogField(View view, String hint) {
        // Matches the hint's whole text; an EditText without a hint never matches.
        if (view instanceof EditText && ((EditText) view).getHint() != null && hint.equals(((EditText) view).getHint().toString())) {
            return (EditText) view;
        }
        // Depth first; the first field in tree order with this hint is returned, and null when
        // there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = dialogField(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only while it is showing; with none, or with a closed
        // one, the list comes back empty.
        if (dialog != null && dialog.isShowing()) AppDriver.collect(dialog.getWindow().getDecorView(), out);
        return out;
    }
}
