// Stand-in for the job-site web service: the job seeker's centre (resume and its parts, applications,
// collections, views, browse records, interview invitations), notices, adverts, feedback, image uploads,
// VIP orders (billing: every order stays unpaid), the app version check and QR scans.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stubs.server.JobSiteServer.fail;
import static stubs.server.JobSiteServer.listOf;
import static stubs.server.JobSiteServer.ok;
import static stubs.server.Store.all;
import static stubs.server.Store.first;
import static stubs.server.Store.newest;
import static stubs.server.Store.now;
import static stubs.server.Store.num;
import static stubs.server.Store.page;
import static stubs.server.Store.str;

/**
 * Maps operation names to handlers: `register` fills the caller's table, and each handler reads
 * the request's fields through `JobSiteServer.Req` and answers with a `JSONObject` built by `ok`
 * or `fail`. Every handler works on the one shared `Store` from `JobSiteServer.store()`, so a
 * change made by one operation is seen by the next, such as a resume part added by
 * `editResumePart` appearing in `resumeDetail`. The person's lists filter the records by `uid`,
 * sort them newest first on a time field, cut out the requested page and report the unpaged count
 * through `listOf`. Removing an application, view, browse record or invitation only sets
 * `userdel`, which the list filters then skip, while deleting a resume part takes it out of its
 * list. Payment orders are stored as unpaid, and `vip` changes a company's `endtime` only for an
 * order whose `state` is `paid`.
 */
final class CenterOps {

    /** The merchant key of the payment orders, made on first use (the service's own, never a real one). */
    private static String merchantKey;

    private CenterOps() {
    }

    static void register(Map<String, Function<JobSiteServer.Req, JSONObject>> ops) {
        ops.put("getPersonBaseInfo", r -> person(r.i("uid")));
        ops.put("ResumeController/queryBasicInf", r -> person(r.i("uid")));
        ops.put("getInterviewInvitationJobs_unread", r -> ok(String.valueOf(all(st().invitations, i -> i.getIntValue("uid") == r.i("uid")
                && i.getIntValue("state") == 0 && !i.getBooleanValue("userdel")).size())));
        ops.put("resumebaseinfo", CenterOps::resumeDetail);
        ops.put("ResumeController/queryResumeExpectsList", r -> ok(part(st().expects, r.i("uid"))));
        ops.put("ResumeController/queryResumeWorkExpList", r -> ok(part(st().works, r.i("uid"))));
        ops.put("ResumeController/queryResumeSkillList", r -> ok(part(st().skills, r.i("uid"))));
        ops.put("ResumeController/updateResumeBaseInfo", CenterOps::updateBaseInfo);
        ops.put("ResumeController/updateResumeLinkinfo", CenterOps::updateLinkInfo);
        ops.put("ResumeController/doCommitPersonalResumeEditor", CenterOps::editResumePart);
        ops.put("ResumeController/updateJobState", r -> setPersonField(r, "jobstate", "求职状态已更新"));
        ops.put("ResumeController/updateResumeState", r -> setPersonField(r, "ishide", "简历状态已更新"));
        ops.put("doGetMyApplyPositionJobsList", CenterOps::myApplications);
        ops.put("doGetMyApplyPositionJobSingle", CenterOps::myApplication);
        ops.put("deleteMyApplyPositionJobSingle", CenterOps::deleteMyApplication);
        ops.put("getCollectionJobs", CenterOps::myJobFavs);
        ops.put("looksMeOfCompany", CenterOps::viewedMe);
        ops.put("deleteLookeMeOfCompanyById", CenterOps::deleteViewedMe);
        ops.put("positionbrowsingrecord", CenterOps::jobBrowses);
        ops.put("doPersonal/QueryPersonalPositionBrowsingRecords", CenterOps::jobBrowses);
        ops.put("doPersonal/QueryPersonalCompanyBrowsingRecords", CenterOps::companyBrowses);
        ops.put("deleteRecordById", CenterOps::deleteBrowse);
        ops.put("getInterviewInvitationJobs", CenterOps::myInvitations);
        ops.put("getInterviewInvitationJobSingle", CenterOps::myInvitation);
        ops.put("updateInterviewInvitationJobState", CenterOps::answerInvitation);
        ops.put("deleteInterviewInvitationJobSingle", CenterOps::deleteMyInvitation);
        ops.put("advertiseController/main", r -> ok(Store.array(all(st().adverts, a -> r.s("position").isEmpty()
                || r.s("position").equals(a.getString("position"))))));
        ops.put("noticeController/main", r -> ok(Store.array(notices(r))));
        ops.put("noticeController/doNoticeList", r -> ok(Store.array(page(notices(r), Math.max(1, r.page()) - 1, r.size()))));
        ops.put("FeedBackController/main", CenterOps::feedback);
        ops.put("ImageUploadController/uploadFeedBackImage", CenterOps::feedback);
        ops.put("ImageUploadController/uploadPersonalImg", r -> upload(r, "resume"));
        ops.put("ImageUploadController/uploadCompanyLogoImg", r -> upload(r, "company"));
        ops.put("ImageUploadController/uploadCompanyLicenseImg", r -> upload(r, "license"));
        ops.put("PayController/initAliPaymentOrderNo", r -> order(r, "alipay"));
        ops.put("PayController/initWxPaymentOrderNo", r -> order(r, "wxpay"));
        ops.put("vip", CenterOps::vip);
        ops.put("versionController/querySpecifiedAppVersionInformation", CenterOps::version);
        ops.put("scanQRCode", CenterOps::scan);
    }

    private static Store st() {
        return JobSiteServer.store();
    }

    // ---- resume -----------------------------------------------------------------------------------

    static JSONObject person(int uid) {
        JSONObject p = st().personView(uid);
        return p == null ? fail(2, "该求职者不存在") : ok(p);
    }

    /** One part of a resume (intentions, work, education, skills), newest first. */
    private static JSONArray part(List<JSONObject> list, int uid) {
        JSONArray a = new JSONArray();
        for (JSONObject o : newest(all(list, x -> x.getIntValue("uid") == uid), "lastupdate")) {
            JSONObject v = new JSONObject(new HashMap<>(o));
            for (String k : o.keySet()) {
                v.put(k, str(o.get(k)));
            }
            v.put("eid", str(o.get("uid")));
            v.put("defaultX", str(o.get("default")));
            a.add(v);
        }
        return a;
    }

    static JSONObject resumeDetail(JobSiteServer.Req r) {
        int uid = r.i("uid");
        JSONObject p = st().personView(uid);
        if (p == null) {
            return fail(2, "该求职者不存在");
        }
        p.put("expects", part(st().expects, uid));
        p.put("works", part(st().works, uid));
        p.put("edus", part(st().edus, uid));
        p.put("skills", part(st().skills, uid));
        return ok(p);
    }

    private static void putIfSent(JobSiteServer.Req r, JSONObject p, String field, String param, boolean number) {
        if (r.body.containsKey(param)) {
            p.put(field, number ? (Object) r.l(param) : r.s(param));
        }
    }

    static JSONObject updateBaseInfo(JobSiteServer.Req r) {
        JSONObject p = st().persons.get(r.i("uid"));
        if (p == null) {
            return fail(2, "该求职者不存在");
        }
        if (r.body.containsKey("nickname") && !r.has("nickname")) {
            return fail(1, "姓名不能为空");
        }
        String[][] text = {{"name", "nickname"}, {"birthday", "birthday"}, {"telphone", "linkphone"}, {"email", "email"},
                {"QQ", "QQ"}, {"address", "address"}, {"description", "evaluation"}, {"idcard", "idcard"},
                {"nativeplace", "nativeplace"}, {"residence", "residence"}};
        for (String[] m : text) {
            putIfSent(r, p, m[0], m[1], false);
        }
        String[][] nums = {{"sex", "sexcode"}, {"height", "height"}, {"marriage", "marriagecode"}, {"edu", "educode"},
                {"exp", "expcode"}, {"cityid", "residencecode"}, {"nativeplacecode", "nativeplacecode"}};
        for (String[] m : nums) {
            putIfSent(r, p, m[0], m[1], true);
        }
        p.put("provinceid", st().areaParent(p.get("cityid")));
        p.put("lastupdate", now());
        return ok("基本资料修改成功");
    }

    static JSONObject updateLinkInfo(JobSiteServer.Req r) {
        JSONObject p = st().persons.get(r.i("uid"));
        if (p == null) {
            return fail(2, "该求职者不存在");
        }
        putIfSent(r, p, "telphone", "linkphone", false);
        putIfSent(r, p, "email", "email", false);
        putIfSent(r, p, "QQ", "QQ", false);
        putIfSent(r, p, "address", "address", false);
        p.put("lastupdate", now());
        return ok("联系方式修改成功");
    }

    private static final Map<String, String[]> PART_FIELDS = new HashMap<>();

    static {
        PART_FIELDS.put("JobIntention", new String[]{"name", "job1", "job1_son", "salary", "provinceid", "cityid", "type",
                "report", "exp", "description", "full", "default", "open", "hits", "doc"});
        PART_FIELDS.put("WorkExp", new String[]{"name", "department", "title", "sdate", "edate", "content"});
        PART_FIELDS.put("EducationalExp", new String[]{"name", "specialty", "title", "sdate", "edate", "content"});
        PART_FIELDS.put("Skill", new String[]{"name", "skill", "ing", "longtime"});
    }

    /** operation insert/update/delete + JobIntention, WorkExp, EducationalExp or Skill. */
    static JSONObject editResumePart(JobSiteServer.Req r) {
        Store st = st();
        String op = r.s("operation");
        String what = op.replaceFirst("^(insert|update|delete)", "");
        List<JSONObject> list = "JobIntention".equals(what) ? st.expects : "WorkExp".equals(what) ? st.works
                : "EducationalExp".equals(what) ? st.edus : "Skill".equals(what) ? st.skills : null;
        int uid = r.i("uid");
        if (list == null) {
            return fail(1, "未知的操作：" + op);
        }
        if (!st.persons.containsKey(uid)) {
            return fail(2, "该求职者不存在");
        }
        JSONObject item = first(list, x -> x.getIntValue("id") == r.i("id") && x.getIntValue("uid") == uid);
        if (op.startsWith("delete")) {
            if (item == null) {
                return fail(3, "该记录不存在");
            }
            list.remove(item);
            return ok("删除成功");
        }
        if (!r.has("name")) {
            return fail(1, "名称不能为空");
        }
        String s = r.s("sdate");
        String e = r.s("edate");
        if (!s.isEmpty() && !e.isEmpty() && s.length() == e.length() && e.compareTo(s) < 0) {
            return fail(1, "结束时间不能早于开始时间");
        }
        if (op.startsWith("update") && item == null) {
            return fail(3, "该记录不存在");
        }
        if (item == null) {
            item = new JSONObject();
            item.put("id", st.nextId());
            item.put("uid", uid);
            list.add(item);
        }
        for (String k : PART_FIELDS.get(what)) {
            if (r.body.containsKey(k)) {
                item.put(k, r.s(k));
            }
        }
        item.put("lastupdate", now());
        st.persons.get(uid).put("lastupdate", now());
        return ok(op.startsWith("insert") ? "添加成功" : "修改成功");
    }

    static JSONObject setPersonField(JobSiteServer.Req r, String field, String done) {
        JSONObject p = st().persons.get(r.i("uid"));
        if (p == null) {
            return fail(2, "该求职者不存在");
        }
        p.put(field, r.l(field));
        return ok(done);
    }

    // ---- a person's lists -----------------------------------------------------------------------

    /** An application as the person sees it (ApplyPisitionEntity). */
    private static JSONObject applicationRow(JSONObject a) {
        JSONObject j = st().job(a.getIntValue("job_id"));
        JSONObject c = st().companies.get(a.getIntValue("com_id"));
        JSONObject v = new JSONObject(new HashMap<>(a));
        v.put("logo", c == null ? "" : str(c.get("logo")));
        v.put("min_salary", j == null ? 0 : j.getLongValue("min_salary"));
        v.put("max_salary", j == null ? 0 : j.getLongValue("max_salary"));
        v.put("edate", j == null ? "" : j.getString("edate"));
        v.put("lastupdate", j == null ? "" : j.getString("lastupdate"));
        return v;
    }

    static JSONObject myApplications(JobSiteServer.Req r) {
        List<JSONObject> mine = all(st().applications, a -> a.getIntValue("uid") == r.i("uid") && !a.getBooleanValue("userdel")
                && (!r.has("state") || a.getIntValue("state") == r.i("state")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : page(newest(mine, "datetime"), r.page(), r.size())) {
            rows.add(applicationRow(a));
        }
        return ok(listOf(mine.size(), rows));
    }

    static JSONObject myApplication(JobSiteServer.Req r) {
        JSONObject a = first(newest(st().applications, "datetime"), x -> x.getIntValue("uid") == r.i("uid")
                && x.getIntValue("job_id") == r.i("jobid") && (r.i("cid") <= 0 || x.getIntValue("com_id") == r.i("cid")));
        List<JSONObject> rows = new ArrayList<>();
        if (a != null) {
            rows.add(applicationRow(a));
        }
        return ok(listOf(rows.size(), rows));
    }

    static JSONObject deleteMyApplication(JobSiteServer.Req r) {
        JSONObject a = first(st().applications, x -> x.getIntValue("id") == r.i("id") && x.getIntValue("uid") == r.i("uid"));
        if (a == null) {
            return fail(2, "该申请记录不存在");
        }
        a.put("userdel", true);
        return ok("删除成功");
    }

    static JSONObject myJobFavs(JobSiteServer.Req r) {
        Store st = st();
        List<JSONObject> mine = all(st.jobFavs, f -> f.getIntValue("uid") == r.i("uid"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : page(newest(mine, "datetime"), r.page(), r.size())) {
            JSONObject j = st.job(f.getIntValue("job_id"));
            JSONObject v = new JSONObject(new LinkedHashMap<>());
            for (String k : new String[]{"com_id", "com_name", "job_id", "job_name", "datetime"}) {
                v.put(k, f.getString(k));
            }
            JSONObject jv = j == null ? new JSONObject() : st.jobView(j);
            v.put("edate", str(jv.get("edate")));
            v.put("linkmail", str(jv.get("linkmail")));
            v.put("logo", str(jv.get("logo")));
            v.put("salary", jv.isEmpty() ? "0" : str(jv.get("salary")));
            rows.add(v);
        }
        return ok(listOf(mine.size(), rows));
    }

    /** Companies that looked at this person's resume (LookMeCompanyEntity). */
    static JSONObject viewedMe(JobSiteServer.Req r) {
        Store st = st();
        List<JSONObject> mine = all(st.views, v -> v.getIntValue("uid") == r.i("uid") && !v.getBooleanValue("userdel")
                && st.companies.containsKey(v.getIntValue("cid")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject v : page(newest(mine, "datetime"), r.page(), r.size())) {
            JSONObject c = st.companies.get(v.getIntValue("cid"));
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            row.put("id", v.getString("id"));
            row.put("uid", v.getString("cid"));
            row.put("name", str(c.get("name")));
            row.put("logo", str(c.get("logo")));
            row.put("hy", num(c.get("hy")));
            row.put("mun", num(c.get("mun")));
            row.put("date_time", v.getLongValue("datetime"));
            rows.add(row);
        }
        return ok(listOf(mine.size(), rows));
    }

    static JSONObject deleteViewedMe(JobSiteServer.Req r) {
        JSONObject v = first(st().views, x -> x.getIntValue("id") == r.i("id") && x.getIntValue("uid") == r.i("uid"));
        if (v == null) {
            return fail(2, "该记录不存在");
        }
        v.put("userdel", true);
        return ok("删除成功");
    }

    /** A browse record row (PositionBrowsingRecordEntity) for a job or, grouped, for its company. */
    private static JSONObject browseRow(JSONObject b, boolean company) {
        JSONObject j = st().job(b.getIntValue("job_id"));
        JSONObject c = st().companies.get(b.getIntValue("cid"));
        JSONObject row = new JSONObject(new LinkedHashMap<>());
        row.put("id", b.getString("id"));
        row.put("cid", b.getString("cid"));
        row.put("company", c == null ? "" : str(c.get("name")));
        row.put("targetid", company ? b.getString("cid") : b.getString("job_id"));
        row.put("target_name", company ? row.getString("company") : j == null ? "" : j.getString("name"));
        row.put("logo", c == null ? "" : str(c.get("logo")));
        row.put("hy", c == null ? "0" : str(num(c.get("hy"))));
        row.put("mun", c == null ? "0" : str(num(c.get("mun"))));
        row.put("pr", c == null ? "0" : str(num(c.get("pr"))));
        row.put("date_time", b.getLongValue("datetime"));
        return row;
    }

    static JSONObject jobBrowses(JobSiteServer.Req r) {
        List<JSONObject> mine = all(st().browses, b -> b.getIntValue("uid") == r.i("uid") && !b.getBooleanValue("userdel"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : page(newest(mine, "datetime"), r.page(), r.size())) {
            rows.add(browseRow(b, false));
        }
        return ok(listOf(mine.size(), rows));
    }

    static JSONObject companyBrowses(JobSiteServer.Req r) {
        Map<Integer, JSONObject> byCompany = new LinkedHashMap<>();
        for (JSONObject b : newest(st().browses, "datetime")) {
            if (b.getIntValue("uid") == r.i("uid") && !b.getBooleanValue("userdel")) {
                byCompany.putIfAbsent(b.getIntValue("cid"), b);
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : byCompany.values()) {
            rows.add(browseRow(b, true));
        }
        return ok(listOf(rows.size(), page(rows, r.page(), r.size())));
    }

    static JSONObject deleteBrowse(JobSiteServer.Req r) {
        JSONObject b = first(st().browses, x -> x.getIntValue("id") == r.i("id") && x.getIntValue("uid") == r.i("uid"));
        if (b == null) {
            return fail(2, "该记录不存在");
        }
        b.put("userdel", true);
        return ok("删除成功");
    }

    /** An invitation as the person sees it (PersonalInterviewEntity). */
    private static JSONObject invitationRow(JSONObject i) {
        JSONObject c = st().companies.get(i.getIntValue("com_id"));
        JSONObject v = new JSONObject(new LinkedHashMap<>());
        for (String k : new String[]{"id", "com_id", "com_name", "job_name", "salary", "address", "linktel", "content",
                "invitationtime", "read_time", "agree_time"}) {
            v.put(k, str(i.get(k)));
        }
        v.put("logo", c == null ? "" : str(c.get("logo")));
        v.put("datetime", String.valueOf(i.getLongValue("intertime") > 0 ? i.getLongValue("intertime") : i.getLongValue("datetime")));
        v.put("state", i.getIntValue("state"));
        return v;
    }

    private static JSONObject invitationOf(JobSiteServer.Req r) {
        return first(newest(st().invitations, "datetime"), i -> i.getIntValue("uid") == r.i("uid")
                && i.getIntValue("com_id") == r.i("cid") && r.s("jobname").equals(i.getString("job_name")) && !i.getBooleanValue("userdel"));
    }

    static JSONObject myInvitations(JobSiteServer.Req r) {
        List<JSONObject> mine = all(st().invitations, i -> i.getIntValue("uid") == r.i("uid") && !i.getBooleanValue("userdel"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject i : page(newest(mine, "datetime"), r.page(), r.size())) {
            rows.add(invitationRow(i));
        }
        return ok(listOf(mine.size(), rows));
    }

    static JSONObject myInvitation(JobSiteServer.Req r) {
        JSONObject i = invitationOf(r);
        List<JSONObject> rows = new ArrayList<>();
        if (i != null) {
            rows.add(invitationRow(i));
        }
        return ok(listOf(rows.size(), rows));
    }

    /** state 1: read, 2: declined, 3: accepted. */
    static JSONObject answerInvitation(JobSiteServer.Req r) {
        JSONObject i = invitationOf(r);
        if (i == null) {
            return fail(2, "该邀请记录不存在");
        }
        int state = r.i("state");
        if (state < 1 || state > 3) {
            return fail(1, "无效的状态");
        }
        if (str(i.get("read_time")).isEmpty()) {
            i.put("read_time", String.valueOf(now()));
        }
        if (state > 1 || i.getIntValue("state") == 0) {
            i.put("state", state);
        }
        if (state > 1) {
            i.put("agree_time", String.valueOf(now()));
        }
        return ok("修改成功");
    }

    static JSONObject deleteMyInvitation(JobSiteServer.Req r) {
        JSONObject i = invitationOf(r);
        if (i == null) {
            return fail(2, "该邀请记录不存在");
        }
        i.put("userdel", true);
        return ok("删除成功");
    }

    // ---- notices, feedback, uploads --------------------------------------------------------------

    /** Notices of the categories in "nid" (comma separated; all when absent), newest first. */
    private static List<JSONObject> notices(JobSiteServer.Req r) {
        List<String> nids = Arrays.asList(r.s("nid").split("\\s*,\\s*"));
        return newest(all(st().notices, n -> !r.has("nid") || nids.contains(n.getString("nid"))), "date_time");
    }

    static JSONObject feedback(JobSiteServer.Req r) {
        if (!r.has("content")) {
            return fail(1, "请填写反馈内容");
        }
        JSONObject f = new JSONObject();
        f.put("id", st().nextId());
        f.put("uid", r.s("uid"));
        f.put("nickname", r.s("nickname"));
        f.put("content", r.s("content"));
        f.put("datetime", now());
        f.put("images", new JSONArray(new ArrayList<>(store(r, "feedback"))));
        st().feedback.add(f);
        return ok("意见反馈成功");
    }

    /** Keeps the uploaded files under uploads/<dir>/ and returns their names. */
    private static List<Object> store(JobSiteServer.Req r, String dir) {
        List<Object> names = new ArrayList<>();
        for (int k = 0; k < r.files.size(); k++) {
            String original = r.fileNames.get(k);
            String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : ".jpg";
            String name = (r.has("uid") ? r.s("uid") : "0") + "_" + st().nextId() + ext;
            st().files.put(dir + "/" + name, r.files.get(k));
            names.add(name);
        }
        return names;
    }

    private static JSONObject uploadReply(int code, String msg, String name, JobSiteServer.Req r, String dir) {
        JSONObject e = new JSONObject();
        e.put("msg", msg);
        if (name != null) {
            e.put("filename", name);
            e.put("url", "http://" + r.host + "/WebService/uploads/" + dir + "/" + name);
        }
        JSONObject reply = code == 0 ? ok(msg, e) : fail(code, msg);
        reply.put("responseEntity", e);
        return reply;
    }

    /** A person's photo (resume), a company's logo (company) or its licence (license). */
    static JSONObject upload(JobSiteServer.Req r, String dir) {
        Store st = st();
        int uid = r.i("uid");
        JSONObject owner = "resume".equals(dir) ? st.persons.get(uid) : st.companies.get(uid);
        if (owner == null) {
            return uploadReply(2, "图片上传失败：账户不存在", null, r, dir);
        }
        if (r.files.isEmpty()) {
            return uploadReply(1, "图片上传失败：没有收到图片", null, r, dir);
        }
        String name = (String) store(r, dir).get(0);
        owner.put("resume".equals(dir) ? "photo" : "company".equals(dir) ? "logo" : "licensepic", name);
        owner.put("lastupdate", now());
        return uploadReply(0, "图片上传成功", name, r, dir);
    }

    // ---- VIP orders (billing: orders stay unpaid) ------------------------------------------------

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized String merchantKey() {
        if (merchantKey == null) {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(2048);
                merchantKey = Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return merchantKey;
    }

    /** A new unpaid order for the package the app names (title, val). */
    static JSONObject order(JobSiteServer.Req r, String payType) {
        if (!r.has("title") || r.l("val") < 0) {
            return fail(1, "订单信息不完整");
        }
        JSONObject o = new JSONObject();
        String no = String.format("%d%06d", now(), st().nextId());
        o.put("out_trade_no", no);
        o.put("uid", r.s("uid"));
        o.put("subject", r.s("title"));
        o.put("total_amount", r.s("val"));
        o.put("paytype", payType);
        o.put("state", "unpaid");
        o.put("datetime", now());
        st().orders.add(o);
        if ("alipay".equals(payType)) {
            JSONObject info = new JSONObject(new LinkedHashMap<>());
            info.put("body", r.s("title"));
            info.put("subject", r.s("title"));
            info.put("out_trade_no", no);
            info.put("total_amount", r.s("val"));
            info.put("product_code", "QUICK_MSECURITY_PAY");
            info.put("timeout_express", "30m");
            JSONObject sign = new JSONObject(new LinkedHashMap<>());
            sign.put("appid", "jobsite-standin");
            sign.put("rsa1", "");
            sign.put("rsa2", merchantKey());
            JSONObject e = new JSONObject(new LinkedHashMap<>());
            e.put("orderinfo", info);
            e.put("sign", sign);
            return ok(e);
        }
        JSONObject e = new JSONObject(new LinkedHashMap<>());
        e.put("appid", "jobsite-standin");
        e.put("partnerid", "jobsite-standin");
        e.put("prepayid", no);
        e.put("noncestr", md5(no + now()).substring(0, 16));
        e.put("timestamp", String.valueOf(now()));
        e.put("package", "Sign=WXPay");
        e.put("packageX", "Sign=WXPay");
        e.put("sign", md5("appid=jobsite-standin&noncestr=" + e.getString("noncestr") + "&prepayid=" + no + "&key=" + merchantKey()).toUpperCase());
        return ok(e);
    }

    /** The app reports a payment; membership changes only for a paid order, and no order here is ever paid. */
    static JSONObject vip(JobSiteServer.Req r) {
        JSONObject o = first(st().orders, x -> r.s("productid").equals(x.getString("out_trade_no")));
        if (o == null) {
            return fail(2, "订单不存在");
        }
        if (!"paid".equals(o.getString("state"))) {
            return fail(3, "订单尚未支付，会员状态未改变");
        }
        JSONObject c = st().companies.get(r.i("uid"));
        if (c == null) {
            return fail(2, "企业信息不存在");
        }
        long from = Math.max(now(), c.getLongValue("endtime"));
        c.put("endtime", from + r.l("vipmonth") * 30 * 24 * 3600);
        return ok("会员开通成功");
    }

    // ---- version check and QR -------------------------------------------------------------------

    /** The stored version with the asked code (the newest one when no code is given). */
    static JSONObject version(JobSiteServer.Req r) {
        JSONArray data = new JSONArray();
        for (JSONObject v : newest(st().versions, "versionCode")) {
            if (!r.has("code") || v.getIntValue("versionCode") == r.i("code")) {
                JSONObject o = new JSONObject(new HashMap<>(v));
                o.put("url", "http://" + r.host + "/WebService/uploads/" + v.getString("file"));
                data.add(o);
                break;
            }
        }
        return ok(data);
    }

    /** A scanned promotion code (QRActivity's {bind_uid, nick_name, device_id}) binds the scanner to its owner once. */
    static JSONObject scan(JobSiteServer.Req r) {
        Store st = st();
        int uid = r.i("uid");
        if (st.account(uid) == null) {
            return fail(2, "请先登录");
        }
        JSONObject code;
        try {
            code = JSON.parseObject(r.s("content"));
        } catch (RuntimeException e) {
            code = null;
        }
        int owner = code == null ? 0 : Store.inum(code.get("bind_uid"));
        JSONObject d = new JSONObject();
        d.put("type", 1);
        if (st.account(owner) == null) {
            d.put("msg", "无法识别的二维码");
        } else if (owner == uid) {
            d.put("msg", "这是您自己的推广二维码");
        } else if (first(st.scans, s -> s.getIntValue("uid") == uid) != null) {
            d.put("msg", "您已绑定过推广人");
        } else {
            JSONObject s = new JSONObject();
            s.put("uid", uid);
            s.put("bind_uid", owner);
            s.put("device_id", str(code.get("device_id")));
            s.put("datetime", now());
            st.scans.add(s);
            JSONObject o = st.companies.containsKey(owner) ? st.companies.get(owner) : st.persons.get(owner);
            d.put("msg", "已绑定推广人：" + (o == null || str(o.get("name")).isEmpty() ? st.account(owner).getString("username") : str(o.get("name"))));
        }
        return ok(d);
    }
}
