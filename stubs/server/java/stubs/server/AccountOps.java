// Stand-in for the job-site web service: configuration, system notifications, accounts (register, log in,
// verification codes, password, e-mail and phone changes, cancellation) and the data sync of the main screen.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stubs.server.JobSiteServer.fail;
import static stubs.server.JobSiteServer.ok;
import static stubs.server.Store.all;
import static stubs.server.Store.first;
import static stubs.server.Store.now;
import static stubs.server.Store.num;
import static stubs.server.Store.str;

final class AccountOps {

    static final String PERSON = "person";
    static final String COMPANY = "company";

    private AccountOps() {
    }

    static void register(Map<String, Function<JobSiteServer.Req, JSONObject>> ops) {
        ops.put("queryConfigurationByDeviceId", AccountOps::configuration);
        ops.put("queryConfigurationByUid", AccountOps::configuration);
        ops.put("GetSystemServiceNotification", AccountOps::systemNotification);
        ops.put("checkusername", AccountOps::checkUsername);
        ops.put("check", AccountOps::checkCompany);
        ops.put("regist", AccountOps::regist);
        ops.put("user", r -> login(r, PERSON));
        ops.put("company", r -> login(r, COMPANY));
        ops.put("chklogin", AccountOps::codeLogin);
        ops.put("doPersonalRegistVerificationCode", AccountOps::registCode);
        ops.put("doPersonalLoginGetVerificationCode", AccountOps::loginCode);
        ops.put("doForgetVerificationCode", AccountOps::forgetCode);
        ops.put("completedUpdatePwd", AccountOps::forgetCommit);
        ops.put("doCheckPassword", AccountOps::checkPassword);
        ops.put("doGetResetPwdCode", r -> accountCode(r, "reset"));
        ops.put("doCheckResetPwdCode", r -> checkAccountCode(r, "reset"));
        ops.put("doCommitResetPwdCode", AccountOps::commitPassword);
        ops.put("doGetCancellationPwdCode", r -> accountCode(r, "cancel"));
        ops.put("doCheckCancellationPwdCode", r -> checkAccountCode(r, "cancel"));
        ops.put("CancellationController/main", AccountOps::cancelAccount);
        ops.put("GetLicenseToObtainAccountInformationBinding", AccountOps::bindingLicence);
        ops.put("doGetModifyLinkMailAccountCode", AccountOps::mailCode);
        ops.put("doModifyLinkEmailCommit", AccountOps::mailCommit);
        ops.put("doModifyPersonalEmailCommit", AccountOps::mailCommit);
        ops.put("doGetModifyLinkPhoneCode", AccountOps::phoneCode);
        ops.put("doModifyLinkTelephoneCommit", AccountOps::phoneCommit);
        ops.put("doModifyPersonalTelephoneCommit", AccountOps::phoneCommit);
        ops.put("getGeneralCheckCode", AccountOps::generalCode);
        ops.put("doSubmitUserValidation", AccountOps::submitValidation);
        ops.put("doCheckCompanyLinktelVerificationCode", AccountOps::linkTelCode);
        ops.put("SynchronizePersonalDatas", AccountOps::syncPerson);
        ops.put("SynchronizeCompanyDatas", AccountOps::syncCompany);
    }

    private static Store st() {
        return JobSiteServer.store();
    }

    // ---- configuration ------------------------------------------------------------------------

    /** The configuration of this device (made on first ask) with the latest stored app version. */
    static JSONObject configuration(JobSiteServer.Req r) {
        Store st = st();
        String device = r.s("deviceid");
        int uid = r.i("uid");
        JSONObject c = first(st.configs, x -> !device.isEmpty() ? device.equals(x.getString("deviceid"))
                : uid > 0 && x.getIntValue("uid") == uid);
        if (c == null) {
            c = new JSONObject();
            c.put("id", st.nextId());
            c.put("deviceid", device);
            c.put("datetimestamp", now());
            c.put("syncconfig", 0);
            st.configs.add(c);
        }
        c.put("uid", uid);
        if (r.has("model")) {
            c.put("devicename", r.s("model"));
        }
        if (r.has("devicemodel")) {
            c.put("devicemodel", r.s("devicemodel"));
        }
        if (r.has("deviceversion")) {
            c.put("phoneversion", r.s("deviceversion"));
        }
        c.put("appversioncode", r.i("vercode"));
        c.put("appversionname", r.s("vername"));
        JSONObject v = new JSONObject(new java.util.HashMap<>(c));
        JSONObject latest = first(Store.newest(st.versions, "versionCode"), x -> true);
        v.put("latev", latest == null ? "" : latest.getString("versionCode"));
        v.put("isforce", latest == null ? 0 : latest.getIntValue("isforce"));
        v.put("syncdatas", uid > 0 && hasSyncData(uid) ? 1 : 0);
        v.put("datetimelogin", st.account(uid) == null ? 0 : st.account(uid).getLongValue("logintime"));
        JSONArray list = new JSONArray();
        list.add(v);
        return ok(list);
    }

    private static boolean hasSyncData(int uid) {
        Store st = st();
        return first(st.jobFavs, f -> f.getIntValue("uid") == uid) != null
                || first(st.resumeFavs, f -> f.getIntValue("cid") == uid) != null
                || first(st.invitations, i -> i.getIntValue("com_id") == uid) != null;
    }

    /** A check of their details the service asks of this user, else the newest announcement not seen yet. */
    static JSONObject systemNotification(JobSiteServer.Req r) {
        String who = r.has("uid") ? r.s("uid") : "visitor";
        JSONObject data = new JSONObject();
        data.put("isShow", 0);
        JSONObject pending = first(st().validations, v -> v.getString("uid").equals(who) && !v.containsKey("answers"));
        if (pending != null) {
            JSONObject form = new JSONObject();
            form.put("content", pending.getString("content"));
            form.put("cc", "VerificationController/main");
            form.put("cd", "doSubmitUserValidation");
            JSONArray items = new JSONArray();
            String[][] fields = {{"nickname", "真实姓名", "input"}, {"edu", "最高学历", "input"}, {"tel", "手机号码", "input"},
                    {"code", "验证码", "checkcode"}};
            for (String[] f : fields) {
                JSONObject item = new JSONObject();
                item.put("key", f[0]);
                item.put("label", f[1]);
                item.put("method", f[2]);
                items.add(item);
            }
            form.put("list", items);
            data.put("isShow", 1);
            data.put("type", "validation");
            data.put("isCancelable", 0);
            data.put("validation", form);
            return ok(data);
        }
        for (JSONObject a : Store.newest(st().announcements, "id")) {
            JSONArray seen = a.getJSONArray("seen");
            if (!seen.contains(who)) {
                seen.add(who);
                data.put("isShow", 1);
                data.put("type", "Systemannouncement");
                data.put("content", a.getString("content"));
                data.put("isCancelable", a.getIntValue("isCancelable"));
                break;
            }
        }
        return ok(data);
    }

    // ---- registration and login -----------------------------------------------------------------

    private static boolean usernameTaken(String name) {
        return first(st().accounts, a -> name.equalsIgnoreCase(a.getString("username"))) != null;
    }

    private static boolean phoneTaken(String kind, String phone, int exceptUid) {
        return st().account(kind, a -> phone.equals(a.getString("telphone")) && a.getIntValue("uid") != exceptUid) != null;
    }

    static JSONObject checkUsername(JobSiteServer.Req r) {
        if (!r.has("username")) {
            return fail(1, "请输入用户名");
        }
        if (usernameTaken(r.s("username"))) {
            return fail(2, "该用户名已被注册");
        }
        return ok(new JSONObject());
    }

    static JSONObject checkCompany(JobSiteServer.Req r) {
        if (!r.has("username")) {
            return fail(1, "请输入用户名");
        }
        if (usernameTaken(r.s("username"))) {
            return fail(2, "该用户名已被注册");
        }
        if (r.has("telphone") && phoneTaken(COMPANY, r.s("telphone"), 0)) {
            return fail(3, "该手机号码已被注册");
        }
        JSONObject res = new JSONObject();
        res.put("result", "可以注册");
        return ok(res);
    }

    static JSONObject regist(JobSiteServer.Req r) {
        Store st = st();
        boolean company = "CompanyRegist".equals(r.s("servlet_type"));
        String kind = company ? COMPANY : PERSON;
        if (!r.has("username") || !r.has("password") || !r.has("telphone")) {
            return fail(1, "请填写完整的注册信息");
        }
        if (usernameTaken(r.s("username"))) {
            return fail(2, "该用户名已被注册");
        }
        if (phoneTaken(kind, r.s("telphone"), 0)) {
            return fail(3, "该手机号码已被注册");
        }
        if (!company && !st.consumeCode(r.s("telphone"), "regist")) {
            return fail(4, "手机验证码已失效，请重新获取");
        }
        int uid = st.nextId();
        JSONObject a = new JSONObject();
        a.put("uid", uid);
        a.put("kind", kind);
        a.put("username", r.s("username"));
        a.put("password", r.s("password"));
        a.put("telphone", r.s("telphone"));
        a.put("email", r.s("email"));
        a.put("regtime", now());
        st.accounts.add(a);
        if (company) {
            JSONObject c = new JSONObject();
            c.put("uid", uid);
            c.put("name", r.s("companyname"));
            c.put("address", r.s("address"));
            c.put("hy", num(r.s("industrycode")));
            c.put("pr", num(r.s("naturecode")));
            c.put("cityid", num(r.s("cityid")));
            c.put("provinceid", st.areaParent(r.s("cityid")));
            c.put("linkman", r.s("linkman"));
            c.put("linkphone", r.s("tel"));
            c.put("linktel", r.s("telphone"));
            c.put("linkmail", r.s("email"));
            c.put("date_reg", now());
            c.put("lastupdate", now());
            st.companies.put(uid, c);
        } else {
            JSONObject p = new JSONObject();
            p.put("uid", uid);
            p.put("name", r.s("name"));
            p.put("sex", num(r.s("sex")));
            p.put("email", r.s("email"));
            p.put("idcard", r.s("idcard"));
            p.put("exp", num(r.s("exp")));
            p.put("edu", num(r.s("edu")));
            p.put("cityid", num(r.s("cityid")));
            p.put("provinceid", st.areaParent(r.s("cityid")));
            p.put("marriage", num(r.s("marriage")));
            p.put("telphone", r.s("telphone"));
            p.put("jobstate", 1);
            p.put("ishide", 0);
            p.put("lastupdate", now());
            st.persons.put(uid, p);
            if (r.has("expect_name")) {
                JSONObject e = new JSONObject();
                e.put("id", st.nextId());
                e.put("uid", uid);
                e.put("name", r.s("expect_name"));
                e.put("job1", num(r.s("exjobcode")));
                e.put("job1_son", num(r.s("exjobsoncode")));
                e.put("cityid", num(r.s("expect_cityid")));
                e.put("provinceid", st.areaParent(r.s("expect_cityid")));
                e.put("salary", num(r.s("expect_salary")));
                e.put("type", num(r.s("expect_type")));
                e.put("exp", num(r.s("exp")));
                e.put("report", 0);
                e.put("description", "");
                e.put("lastupdate", now());
                st.expects.add(e);
            }
        }
        JSONObject res = new JSONObject();
        res.put("uid", String.valueOf(uid));
        return ok("注册成功", res);
    }

    /** The login answer (PersonalLoginEntity); usertype 2 is a company with a paid membership, else 1. */
    private static JSONObject loginAnswer(JSONObject a, JobSiteServer.Req r) {
        Store st = st();
        int uid = a.getIntValue("uid");
        boolean company = COMPANY.equals(a.getString("kind"));
        a.put("logintime", now());
        if (r.has("deviceid")) {
            JSONObject c = first(st.configs, x -> r.s("deviceid").equals(x.getString("deviceid")));
            if (c != null) {
                c.put("uid", uid);
                c.put("datetimelogin", now());
            }
        }
        JSONObject e = new JSONObject();
        e.put("uid", String.valueOf(uid));
        e.put("usertype", company && st.isMember(uid) ? "2" : "1");
        e.put("signType", company ? "company_sign" : "personal_sign");
        if (company) {
            JSONObject c = st.companies.get(uid);
            e.put("nickname", c == null ? a.getString("username") : str(c.get("name")));
            e.put("photo", c == null ? "" : str(c.get("logo")));
        } else {
            JSONObject p = st.persons.get(uid);
            e.put("nickname", p == null || str(p.get("name")).isEmpty() ? a.getString("username") : str(p.get("name")));
            e.put("photo", p == null ? "" : str(p.get("photo")));
            if (p != null) {
                p.put("date_login", now());
            }
        }
        return ok("Login Success", e);
    }

    static JSONObject login(JobSiteServer.Req r, String kind) {
        String name = r.s("uname");
        if (name.isEmpty() || !r.has("pd")) {
            return fail(1, "请输入账号和密码");
        }
        JSONObject a = st().account(kind, x -> name.equalsIgnoreCase(x.getString("username"))
                || name.equals(x.getString("telphone")) || name.equalsIgnoreCase(x.getString("email")));
        if (a == null) {
            return fail(2, "账户不存在");
        }
        if (!r.s("pd").equals(a.getString("password"))) {
            return fail(3, "密码错误");
        }
        return loginAnswer(a, r);
    }

    /** Login by phone after the code the service sent to that phone was entered. */
    static JSONObject codeLogin(JobSiteServer.Req r) {
        String phone = r.s("telphone");
        JSONObject a = first(st().accounts, x -> phone.equals(x.getString("telphone")));
        if (a == null) {
            return fail(2, "该手机号码尚未注册");
        }
        if (!st().consumeCode(phone, "login")) {
            return fail(4, "验证码已失效，请重新获取");
        }
        return loginAnswer(a, r);
    }

    // ---- verification codes ---------------------------------------------------------------------

    private static JSONObject codeEntity(String code, String phone) {
        JSONObject e = new JSONObject();
        e.put("code", code);
        e.put("telephone", phone);
        return e;
    }

    static JSONObject registCode(JobSiteServer.Req r) {
        String phone = r.s("tel");
        if (phone.isEmpty()) {
            return fail(1, "请输入手机号码");
        }
        if (phoneTaken(PERSON, phone, 0)) {
            return fail(3, "该手机号码已被注册");
        }
        return ok(codeEntity(st().issueCode(phone, "regist"), phone));
    }

    static JSONObject loginCode(JobSiteServer.Req r) {
        String phone = r.s("telphone");
        if (first(st().accounts, x -> phone.equals(x.getString("telphone"))) == null) {
            return fail(2, "该手机号码尚未注册");
        }
        return ok(codeEntity(st().issueCode(phone, "login"), phone));
    }

    static JSONObject forgetCode(JobSiteServer.Req r) {
        String phone = r.s("tel");
        String kind = "company".equals(r.s("signtype")) ? COMPANY : PERSON;
        JSONObject a = st().account(kind, x -> phone.equals(x.getString("telphone")));
        if (a == null) {
            return fail(2, "该手机号码没有绑定任何账户");
        }
        JSONObject e = codeEntity(st().issueCode(phone, "forget"), phone);
        e.put("username", a.getString("username"));
        return ok(e);
    }

    static JSONObject forgetCommit(JobSiteServer.Req r) {
        String kind = "company".equals(r.s("signtype")) ? COMPANY : PERSON;
        JSONObject a = st().account(kind, x -> r.s("username").equalsIgnoreCase(x.getString("username")));
        if (a == null) {
            return fail(2, "账户不存在");
        }
        if (!r.has("md5pwd")) {
            return fail(1, "请输入新密码");
        }
        if (!st().consumeCode(a.getString("telphone"), "forget")) {
            return fail(4, "验证码已失效，请重新获取");
        }
        a.put("password", r.s("md5pwd"));
        return ok("密码修改成功", "密码修改成功");
    }

    private static JSONObject accountOf(JobSiteServer.Req r) {
        return st().account(r.i("uid"));
    }

    static JSONObject checkPassword(JobSiteServer.Req r) {
        JSONObject a = accountOf(r);
        if (a == null) {
            return fail(2, "账户不存在");
        }
        if (!r.s("pwd").equals(a.getString("password"))) {
            return fail(3, "密码不正确");
        }
        a.put("verified", now());
        return ok("密码正确");
    }

    /** A code to the account's own phone (type tel) or e-mail (type email). */
    private static String accountTarget(JSONObject a, JobSiteServer.Req r) {
        return "email".equals(r.s("type")) ? str(a.get("email")) : str(a.get("telphone"));
    }

    static JSONObject accountCode(JobSiteServer.Req r, String purpose) {
        JSONObject a = accountOf(r);
        if (a == null) {
            return fail(2, "账户不存在");
        }
        String target = accountTarget(a, r);
        if (target.isEmpty()) {
            return fail(5, "email".equals(r.s("type")) ? "您的账户还没有绑定邮箱" : "您的账户还没有绑定手机号码");
        }
        JSONObject d = new JSONObject();
        d.put("code", st().issueCode(target, purpose));
        return ok(d);
    }

    static JSONObject checkAccountCode(JobSiteServer.Req r, String purpose) {
        JSONObject a = accountOf(r);
        if (a == null) {
            return fail(2, "账户不存在");
        }
        String target = accountTarget(a, r);
        String error = st().checkCode(target, r.s("code"));
        if (error != null) {
            return fail(4, error);
        }
        st().dropCode(target);
        a.put("verified", now());
        return ok("验证成功");
    }

    private static boolean recentlyVerified(JSONObject a) {
        return now() - a.getLongValue("verified") <= Store.CODE_LIFETIME;
    }

    static JSONObject commitPassword(JobSiteServer.Req r) {
        JSONObject a = accountOf(r);
        if (a == null) {
            return fail(2, "账户不存在");
        }
        if (!recentlyVerified(a)) {
            return fail(6, "请先完成身份验证");
        }
        if (!r.has("pwd")) {
            return fail(1, "请输入新密码");
        }
        a.put("password", r.s("pwd"));
        a.remove("verified");
        return ok("密码修改成功", "密码修改成功");
    }

    /** Removes the account after it was verified; its company and jobs or its resume go with it. */
    static JSONObject cancelAccount(JobSiteServer.Req r) {
        Store st = st();
        JSONObject a = accountOf(r);
        if (a == null) {
            return fail(2, "账户不存在");
        }
        if (!recentlyVerified(a)) {
            return fail(6, "请先完成身份验证");
        }
        int uid = a.getIntValue("uid");
        st.accounts.remove(a);
        st.companies.remove(uid);
        st.persons.remove(uid);
        st.jobs.removeIf(j -> j.getIntValue("uid") == uid);
        for (List<JSONObject> part : List.of(st.expects, st.works, st.edus, st.skills, st.jobFavs)) {
            part.removeIf(x -> x.getIntValue("uid") == uid);
        }
        return ok("账户注销成功");
    }

    static JSONObject bindingLicence(JobSiteServer.Req r) {
        JSONObject a = accountOf(r);
        if (a == null) {
            return fail(2, "账户不存在");
        }
        JSONObject d = new JSONObject();
        d.put("telphone", str(a.get("telphone")));
        d.put("email", str(a.get("email")));
        return ok(d);
    }

    static JSONObject mailCode(JobSiteServer.Req r) {
        JSONObject a = accountOf(r);
        String mail = r.s("email");
        if (a == null) {
            return fail(2, "账户不存在");
        }
        if (!mail.contains("@")) {
            return fail(1, "邮箱格式不正确");
        }
        if (st().account(a.getString("kind"), x -> mail.equalsIgnoreCase(x.getString("email"))
                && x.getIntValue("uid") != a.getIntValue("uid")) != null) {
            return fail(3, "该邮箱已被其他账户使用");
        }
        JSONObject d = new JSONObject();
        d.put("checkEmail", mail);
        d.put("code", st().issueCode(mail, "mail"));
        return ok(d);
    }

    static JSONObject mailCommit(JobSiteServer.Req r) {
        JSONObject a = accountOf(r);
        String mail = r.s("email");
        if (a == null) {
            return fail(2, "账户不存在");
        }
        String error = st().checkCode(mail, r.s("code"));
        if (error != null) {
            return fail(4, error);
        }
        st().dropCode(mail);
        int uid = a.getIntValue("uid");
        a.put("email", mail);
        if (st().companies.containsKey(uid)) {
            st().companies.get(uid).put("linkmail", mail);
        }
        if (st().persons.containsKey(uid)) {
            st().persons.get(uid).put("email", mail);
        }
        return ok("邮箱修改成功", "邮箱修改成功");
    }

    static JSONObject phoneCode(JobSiteServer.Req r) {
        JSONObject a = accountOf(r);
        String phone = r.s("tel");
        if (a == null) {
            return fail(2, "账户不存在");
        }
        if (phoneTaken(a.getString("kind"), phone, a.getIntValue("uid"))) {
            return fail(3, "该手机号码已被其他账户使用");
        }
        JSONObject d = new JSONObject();
        d.put("checkTel", phone);
        d.put("code", st().issueCode(phone, "phone"));
        return ok(d);
    }

    static JSONObject phoneCommit(JobSiteServer.Req r) {
        JSONObject a = accountOf(r);
        String phone = r.s("tel");
        if (a == null) {
            return fail(2, "账户不存在");
        }
        String error = st().checkCode(phone, r.s("code"));
        if (error != null) {
            return fail(4, error);
        }
        st().dropCode(phone);
        int uid = a.getIntValue("uid");
        a.put("telphone", phone);
        if (st().companies.containsKey(uid)) {
            st().companies.get(uid).put("linktel", phone);
        }
        if (st().persons.containsKey(uid)) {
            st().persons.get(uid).put("telphone", phone);
        }
        return ok("手机号码修改成功", "手机号码修改成功");
    }

    /** The code of the main screen's check dialog; the dialog compares it itself. */
    static JSONObject generalCode(JobSiteServer.Req r) {
        String phone = r.s("tel");
        JSONObject d = new JSONObject();
        d.put("checkTel", phone);
        d.put("checkCode", st().issueCode(phone, "general"));
        return ok(d);
    }

    /** The answers to the main screen's check; the code must be the one sent to that phone. */
    static JSONObject submitValidation(JobSiteServer.Req r) {
        JSONObject pending = first(st().validations, v -> v.getIntValue("uid") == r.i("uid") && !v.containsKey("answers"));
        if (pending == null) {
            return fail(2, "没有需要验证的信息");
        }
        String error = st().checkCode(r.s("tel"), r.s("code"));
        if (error != null) {
            return fail(4, error);
        }
        st().dropCode(r.s("tel"));
        JSONObject answers = new JSONObject();
        for (String key : new String[]{"nickname", "edu", "tel"}) {
            answers.put(key, r.s(key));
        }
        pending.put("answers", answers);
        pending.put("time", now());
        return ok("验证信息提交成功", "验证信息提交成功");
    }

    static JSONObject linkTelCode(JobSiteServer.Req r) {
        String phone = r.s("tel");
        if (phone.isEmpty()) {
            return fail(1, "请输入手机号码");
        }
        return ok(codeEntity(st().issueCode(phone, "linktel"), phone));
    }

    // ---- data sync of the main screen -----------------------------------------------------------

    static JSONObject syncPerson(JobSiteServer.Req r) {
        Store st = st();
        int uid = r.i("uid");
        JSONArray list = new JSONArray();
        for (JSONObject f : all(st.jobFavs, x -> x.getIntValue("uid") == uid)) {
            JSONObject job = st.job(f.getIntValue("job_id"));
            JSONObject c = new JSONObject();
            c.put("com_id", f.getString("com_id"));
            c.put("com_name", f.getString("com_name"));
            c.put("job_id", f.getString("job_id"));
            c.put("job_name", f.getString("job_name"));
            c.put("salary", job == null ? "0" : String.valueOf(Store.salaryCode(job.getLongValue("min_salary"), job.getLongValue("max_salary"))));
            c.put("linkmail", job == null ? "" : str(st.jobView(job).get("linkmail")));
            c.put("datetime", f.getString("datetime"));
            c.put("edate", job == null ? "0" : job.getString("edate"));
            list.add(c);
        }
        JSONObject e = new JSONObject();
        e.put("collections", list);
        return ok(e);
    }

    static JSONObject syncCompany(JobSiteServer.Req r) {
        Store st = st();
        int cid = r.i("uid");
        JSONArray invits = new JSONArray();
        for (JSONObject i : all(st.invitations, x -> x.getIntValue("com_id") == cid)) {
            JSONObject o = new JSONObject();
            o.put("uid", i.getString("uid"));
            o.put("com_id", i.getString("com_id"));
            o.put("job_id", i.getString("job_id"));
            o.put("job_name", i.getString("job_name"));
            o.put("salary", i.getString("salary"));
            o.put("invitationtime", i.getString("invitationtime"));
            o.put("datetime", i.getString("datetime"));
            invits.add(o);
        }
        JSONArray favs = new JSONArray();
        for (JSONObject f : all(st.resumeFavs, x -> x.getIntValue("cid") == cid)) {
            JSONObject p = st.resumeRow(f.getIntValue("uid"));
            if (p != null) {
                JSONObject o = new JSONObject();
                for (String k : new String[]{"uid", "name", "photo", "sex", "birthday", "edu", "exp", "job_name", "salary"}) {
                    o.put(k, str(p.get(k)));
                }
                o.put("timestamp", f.getString("datetime"));
                favs.add(o);
            }
        }
        JSONObject e = new JSONObject();
        e.put("invits", invits);
        e.put("collections", favs);
        return ok(e);
    }
}
