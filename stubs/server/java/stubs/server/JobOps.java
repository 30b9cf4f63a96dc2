// Stand-in for the job-site web service: jobs and companies (home and discover lists, search, job and company
// detail, release and manage jobs, company info) and what companies and persons do with them (applications,
// collections, interview invitations, resume views).
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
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
import static stubs.server.Store.page;
import static stubs.server.Store.str;

final class JobOps {

    /** Radius of the "near" lists, in kilometres. */
    static final double NEAR_KM = 50;

    private JobOps() {
    }

    static void register(Map<String, Function<JobSiteServer.Req, JSONObject>> ops) {
        ops.put("queryJobHuntingAtIndelController", JobOps::searchJobs);
        ops.put("nearJob", JobOps::nearJobs);
        ops.put("getIndexResulesList", JobOps::searchResumes);
        ops.put("getIndexResulesNearList", JobOps::searchResumes);
        ops.put("doGetLateCompanyInfo", JobOps::latestCompanies);
        ops.put("jobDetailForJobIDAndComID", JobOps::jobDetail);
        ops.put("jobDetailApplicationCount", JobOps::applyCount);
        ops.put("reletedJobs", JobOps::relatedJobs);
        ops.put("getComDetail", JobOps::companyJobs);
        ops.put("baseinfo", JobOps::companyInfo);
        ops.put("jobReleasePosition", JobOps::release);
        ops.put("doGetEnterprisesJoblist", JobOps::managerList);
        ops.put("getReleaseJoblist", r -> ok(views(all(st().jobs, j -> j.getIntValue("uid") == r.i("uid")))));
        ops.put("getvalidjoblist", r -> ok(views(all(st().jobs, j -> j.getIntValue("uid") == r.i("uid") && st().isPublic(j)))));
        ops.put("jobManagerDoRefresh", JobOps::refresh);
        ops.put("jobManagerDoShield", JobOps::shield);
        ops.put("jobManagerDoDelete", JobOps::delete);
        ops.put("doEditEnterpriseInfomationExamine", JobOps::editCompany);
        ops.put("doEnterpriseDescription", JobOps::editDescription);
        ops.put("doEnterpriseLinkmanTelephone", JobOps::editLinkTel);
        ops.put("getUnReadMessage", JobOps::unread);
        ops.put("sendResumeToApplyJob", JobOps::apply);
        ops.put("doCollectionJob", JobOps::collectJob);
        ops.put("getjobresumelist", JobOps::receivedList);
        ops.put("getjobresumesingle", JobOps::receivedSingle);
        ops.put("updatelookstatedefault", JobOps::receivedState);
        ops.put("deleteGetJobResumesingle", JobOps::receivedDelete);
        ops.put("getcollectionresumes", JobOps::resumeFavList);
        ops.put("collectionresume", JobOps::collectResume);
        ops.put("invitation", JobOps::invite);
        ops.put("getEnterprisesInterviewinvitationlist", JobOps::invitationList);
        ops.put("getEnterprisesInterviewinvitationSingle", JobOps::invitationSingle);
        ops.put("deleteEnterpriseInterviewInvitationSingle", JobOps::invitationDelete);
        ops.put("getlookedmeresumes", JobOps::lookedMe);
        ops.put("deletedLookedMeResumeData", JobOps::lookedMeDelete);
    }

    private static Store st() {
        return JobSiteServer.store();
    }

    /** The jobs as the app reads them, newest first. */
    private static JSONArray views(List<JSONObject> jobs) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject j : newest(jobs, "lastupdate")) {
            out.add(st().jobView(j));
        }
        return Store.array(out);
    }

    // ---- lists and search ---------------------------------------------------------------------

    /** Public jobs matching the keyword and the filter options, newest first. */
    static JSONObject searchJobs(JobSiteServer.Req r) {
        Store st = st();
        String keyword = r.s("keyword");
        String welfare = r.s("welfare");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject j : st.jobs) {
            JSONObject v = st.jobView(j);
            boolean hit = st.isPublic(j)
                    && st.inArea(r.i("cityid"), v.getIntValue("cityid"), v.getIntValue("provinceid"))
                    && (keyword.isEmpty() || Store.contains(v.getString("name"), keyword)
                    || Store.contains(v.getString("comname"), keyword)
                    || Store.contains(str(v.get("description")).replaceAll("<[^>]*>", ""), keyword))
                    && (!r.has("edu") || v.getIntValue("edu") == r.i("edu"))
                    && (!r.has("exp") || v.getIntValue("exp") == r.i("exp"))
                    && (!r.has("job1") || v.getIntValue("job1") == r.i("job1") || v.getIntValue("job1_son") == r.i("job1"))
                    && Store.salaryMatches(r.s("salary"), v.getLongValue("min_salary"), v.getLongValue("max_salary"));
            for (char c : welfare.toCharArray()) {
                hit = hit && str(v.get("welfare")).indexOf(c) >= 0;
            }
            if (hit && r.has("minsalary") && r.has("maxsalary")) {
                long max = v.getLongValue("max_salary") <= 0 ? Long.MAX_VALUE : v.getLongValue("max_salary");
                hit = v.getLongValue("min_salary") <= r.l("maxsalary") && max >= r.l("minsalary");
            }
            if (hit) {
                found.add(v);
            }
        }
        return ok(Store.array(page(newest(found, "lastupdate"), r.page(), r.size())));
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double parseD(Object v) {
        try {
            return Double.parseDouble(str(v));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Keeps the rows placed within NEAR_KM of the point, nearest first, with their distance. */
    private static List<JSONObject> near(List<JSONObject> rows, double lat, double lng) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : rows) {
            double d = distanceKm(lat, lng, parseD(v.get("lat")), parseD(v.get("lng")));
            if (!Double.isNaN(d) && d <= NEAR_KM) {
                v.put("distance", d);
                v.put("distance_um", String.format("%.1fkm", d));
                out.add(v);
            }
        }
        out.sort((a, b) -> Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance")));
        return out;
    }

    static JSONObject nearJobs(JobSiteServer.Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject j : st().jobs) {
            if (st().isPublic(j)) {
                rows.add(st().jobView(j));
            }
        }
        return ok(Store.array(page(near(rows, parseD(r.s("lat")), parseD(r.s("lng"))), r.page(), r.size())));
    }

    /** Public resumes (not hidden) matching keyword and options (photo 2: with, 1: without); near a point when lat/lng are sent. */
    static JSONObject searchResumes(JobSiteServer.Req r) {
        Store st = st();
        String keyword = r.s("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (int uid : st.persons.keySet()) {
            JSONObject v = st.resumeRow(uid);
            boolean hit = v.getIntValue("ishide") == 0 && st.account(uid) != null
                    && (st.inArea(r.i("cityid"), v.getIntValue("cityid_expect"), st.areaParent(v.get("cityid_expect")))
                    || st.inArea(r.i("cityid"), v.getIntValue("cityid"), v.getIntValue("provinceid")))
                    && (keyword.isEmpty() || Store.contains(v.getString("name"), keyword) || Store.contains(v.getString("expect_name"), keyword))
                    && (!r.has("edu") || v.getIntValue("edu") == r.i("edu"))
                    && (!r.has("exp") || v.getIntValue("exp") == r.i("exp"))
                    && (!r.has("sex") || r.i("sex") <= 0 || v.getIntValue("sex") == r.i("sex"))
                    && (!r.has("job1") || r.i("job1") <= 0 || v.getIntValue("job1") == r.i("job1") || v.getIntValue("job1_son") == r.i("job1"))
                    && (r.i("photo") != 2 || !v.getString("photo").isEmpty())
                    && (r.i("photo") != 1 || v.getString("photo").isEmpty());
            if (hit) {
                found.add(v);
            }
        }
        found = newest(found, "expect_lastupdate");
        if (!Double.isNaN(parseD(r.s("lat"))) && !Double.isNaN(parseD(r.s("lng")))) {
            found = near(found, parseD(r.s("lat")), parseD(r.s("lng")));
        }
        return ok(Store.array(page(found, r.page(), r.size())));
    }

    static JSONObject latestCompanies(JobSiteServer.Req r) {
        Store st = st();
        List<JSONObject> found = new ArrayList<>();
        for (int uid : st.companies.keySet()) {
            JSONObject c = st.companyView(uid);
            if (st.inArea(r.i("cityid"), c.getIntValue("cityid"), c.getIntValue("provinceid"))
                    && (r.s("keyword").isEmpty() || Store.contains(c.getString("name"), r.s("keyword")))) {
                found.add(c);
            }
        }
        return ok(Store.array(page(newest(found, "lastupdate"), r.page(), r.size())));
    }

    // ---- job and company detail ----------------------------------------------------------------

    /** The job; its view count goes up, and a person's view (uid sent) is kept as a browse record. */
    static JSONObject jobDetail(JobSiteServer.Req r) {
        Store st = st();
        JSONObject j = st.job(r.i("jobid"));
        if (j == null) {
            return fail(1, "该职位不存在或已删除");
        }
        j.put("jobhits", j.getIntValue("jobhits") + 1);
        JSONObject account = st.account(r.i("uid"));
        if (account != null && AccountOps.PERSON.equals(account.getString("kind"))) {
            JSONObject b = new JSONObject();
            b.put("id", st.nextId());
            b.put("uid", r.i("uid"));
            b.put("job_id", j.getIntValue("id"));
            b.put("cid", j.getIntValue("uid"));
            b.put("datetime", now());
            st.browses.add(b);
        }
        JSONArray list = new JSONArray();
        list.add(st.jobView(j));
        return ok(list);
    }

    static JSONObject applyCount(JobSiteServer.Req r) {
        JSONObject res = new JSONObject();
        res.put("result", String.valueOf(all(st().applications, a -> a.getIntValue("job_id") == r.i("jobid")).size()));
        return ok(res);
    }

    static JSONObject relatedJobs(JobSiteServer.Req r) {
        List<JSONObject> rel = all(st().jobs, j -> st().isPublic(j) && j.getIntValue("id") != r.i("jobid")
                && j.getIntValue("job1_son") == r.i("job1_son"));
        return ok(views(page(newest(rel, "lastupdate"), 0, 5)));
    }

    static JSONObject companyJobs(JobSiteServer.Req r) {
        JSONObject d = new JSONObject();
        d.put("joblist", views(all(st().jobs, j -> j.getIntValue("uid") == r.i("uid") && st().isPublic(j))));
        return ok(d);
    }

    static JSONObject companyInfo(JobSiteServer.Req r) {
        JSONObject c = st().companyView(r.i("uid"));
        return c == null ? fail(2, "企业信息不存在") : ok(c);
    }

    // ---- a company's jobs ------------------------------------------------------------------------

    /** New job, or the company's job named by jobid edited. Approved at once (no reviewer here). */
    static JSONObject release(JobSiteServer.Req r) {
        Store st = st();
        int uid = r.i("uid");
        if (!st.companies.containsKey(uid)) {
            return fail(2, "企业信息不存在");
        }
        if (!r.has("job_name")) {
            return fail(1, "请填写职位名称");
        }
        long min = r.l("min") > 0 || r.has("min") ? r.l("min") : r.l("min_salary");
        long max = r.l("max") > 0 || r.has("max") ? r.l("max") : r.l("max_salary");
        if (min > max) {
            return fail(1, "最小薪资不能高于最大薪资");
        }
        JSONObject j = r.i("jobid") > 0 ? first(st.jobs, x -> x.getIntValue("id") == r.i("jobid") && x.getIntValue("uid") == uid) : null;
        boolean edit = j != null;
        if (!edit) {
            j = new JSONObject();
            j.put("id", st.nextId());
            j.put("uid", uid);
            j.put("state", 1);
            j.put("jobhits", 0);
            j.put("shield", 0);
            st.jobs.add(j);
        }
        j.put("name", r.s("job_name"));
        if (r.has("job1") || !edit) {
            j.put("job1", r.i("job1"));
            j.put("job1_son", r.i("job1_son"));
        }
        j.put("type", r.i("nature"));
        j.put("sex", r.i("sex"));
        j.put("age", r.i("age"));
        j.put("exp", r.i("exp"));
        j.put("edu", r.i("edu"));
        j.put("marriage", r.i("marriageState"));
        j.put("number", r.i("recreuisNum"));
        j.put("report", r.i("arrivalTime"));
        j.put("up", r.i("autoUpdate"));
        j.put("urgent", r.i("urgentRecruitment"));
        j.put("welfare", r.s("welfire"));
        j.put("cityid", r.i("workPlace"));
        j.put("provinceid", r.i("provinceid") > 0 ? r.i("provinceid") : st.areaParent(r.i("workPlace")));
        j.put("sdate", Store.seconds(r.body.get("startDate")));
        j.put("edate", Store.seconds(r.body.get("endDate")));
        j.put("min_salary", min);
        j.put("max_salary", max);
        j.put("description", r.s("jobDescription"));
        j.put("content", r.s("jobDescription"));
        j.put("lastupdate", now());
        for (String k : new String[]{"astate", "xuanshang", "expireNotify"}) {
            j.put(k, j.getIntValue(k));
        }
        j.put("reason", str(j.get("reason")));
        return ok(edit ? "职位修改成功" : "职位发布成功");
    }

    /** The manager's jobs: state 1 in use, 2 expired; start is the page, length its size. */
    static JSONObject managerList(JobSiteServer.Req r) {
        Store st = st();
        boolean expired = r.i("state") == 2;
        List<JSONObject> mine = all(st.jobs, j -> j.getIntValue("uid") == r.i("uid") && st.expired(j) == expired);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject j : page(newest(mine, "lastupdate"), r.i("start"), r.i("length") > 0 ? r.i("length") : 10)) {
            JSONObject v = st.jobView(j);
            v.put("con", "查看");
            rows.add(v);
        }
        return ok(listOf(mine.size(), rows));
    }

    private static JSONObject ownJob(JobSiteServer.Req r) {
        return first(st().jobs, j -> j.getIntValue("id") == r.i("jobid") && j.getIntValue("uid") == r.i("uid"));
    }

    static JSONObject refresh(JobSiteServer.Req r) {
        JSONObject j = ownJob(r);
        if (j == null) {
            return fail(1, "该职位不存在");
        }
        j.put("lastupdate", now());
        return ok("职位刷新成功");
    }

    static JSONObject shield(JobSiteServer.Req r) {
        JSONObject j = ownJob(r);
        if (j == null) {
            return fail(1, "该职位不存在");
        }
        boolean shielded = j.getIntValue("shield") == 0;
        j.put("shield", shielded ? 1 : 0);
        return ok(shielded ? "职位已屏蔽" : "职位已取消屏蔽");
    }

    static JSONObject delete(JobSiteServer.Req r) {
        JSONObject j = st().job(r.i("jobid"));
        JSONObject d = new JSONObject();
        d.put("code", j == null ? "1" : "0");
        d.put("msg", j == null ? "该职位不存在" : "职位删除成功");
        if (j != null) {
            st().jobs.remove(j);
            st().jobFavs.removeIf(f -> f.getIntValue("job_id") == r.i("jobid"));
        }
        return ok(d);
    }

    // ---- company info ---------------------------------------------------------------------------

    static JSONObject editCompany(JobSiteServer.Req r) {
        Store st = st();
        JSONObject c = st.companies.get(r.i("uid"));
        if (c == null) {
            return fail(2, "企业信息不存在");
        }
        String[][] map = {{"name", "name"}, {"linkman", "linkman"}, {"linktel", "mobile"}, {"linkphone", "linkphone"},
                {"linkmail", "email"}, {"address", "address"}, {"content", "companyprofile"}};
        for (String[] m : map) {
            if (r.body.containsKey(m[1])) {
                c.put(m[0], r.s(m[1]));
            }
        }
        String[][] nums = {{"pr", "naturecode"}, {"mun", "scalecode"}, {"hy", "industrycode"}, {"cityid", "urbanareacode"},
                {"money", "registeredcapital"}, {"zip", "postalcode"}};
        for (String[] m : nums) {
            if (r.body.containsKey(m[1])) {
                c.put(m[0], r.l(m[1]));
            }
        }
        c.put("provinceid", st.areaParent(c.get("cityid")));
        if (r.l("sdate") > 0) {
            c.put("sdate", Store.seconds(r.body.get("sdate")) * 1000);
        }
        c.put("lastupdate", now());
        return ok("企业资料修改成功");
    }

    static JSONObject editDescription(JobSiteServer.Req r) {
        JSONObject c = st().companies.get(r.i("uid"));
        if (c == null) {
            return fail(2, "企业信息不存在");
        }
        if (!r.has("description")) {
            return fail(1, "企业简介不能为空");
        }
        c.put("content", r.s("description"));
        return ok("修改成功", "企业简介修改成功");
    }

    /** The company's contact phone, after the code sent to the new number was entered. */
    static JSONObject editLinkTel(JobSiteServer.Req r) {
        JSONObject c = st().companies.get(r.i("uid"));
        if (c == null) {
            return fail(2, "企业信息不存在");
        }
        if (!st().consumeCode(r.s("tel"), "linktel")) {
            return fail(4, "验证码已失效，请重新获取");
        }
        c.put("linktel", r.s("tel"));
        return ok("修改成功", "联系电话修改成功");
    }

    static JSONObject unread(JobSiteServer.Req r) {
        JSONObject d = new JSONObject();
        d.put("unreadmsg", all(st().applications, a -> a.getIntValue("com_id") == r.i("uid")
                && a.getIntValue("state") == 0 && !a.getBooleanValue("comdel")).size());
        return ok(d);
    }

    // ---- applications and collections ----------------------------------------------------------

    private static boolean isPerson(int uid) {
        JSONObject a = st().account(uid);
        return a != null && AccountOps.PERSON.equals(a.getString("kind"));
    }

    static JSONObject apply(JobSiteServer.Req r) {
        Store st = st();
        int uid = r.i("uid");
        if (!isPerson(uid)) {
            return fail(1, "请先以求职者身份登录");
        }
        JSONObject j = st.job(r.i("jobid"));
        if (j == null || !st.isPublic(j)) {
            return fail(2, "该职位已停止招聘");
        }
        if (first(st.applications, a -> a.getIntValue("uid") == uid && a.getIntValue("job_id") == j.getIntValue("id")
                && !a.getBooleanValue("userdel")) != null) {
            return fail(3, "您已经申请过该职位了");
        }
        JSONObject a = new JSONObject();
        a.put("id", st.nextId());
        a.put("uid", uid);
        a.put("com_id", j.getIntValue("uid"));
        a.put("com_name", str(st.jobView(j).get("comname")));
        a.put("job_id", j.getIntValue("id"));
        a.put("job_name", j.getString("name"));
        a.put("datetime", now());
        a.put("state", 0);
        a.put("read_time", 0);
        a.put("agree_time", "");
        st.applications.add(a);
        return ok("职位申请成功");
    }

    /** Collects the job, or takes it out of the collection when it is there already. */
    static JSONObject collectJob(JobSiteServer.Req r) {
        Store st = st();
        int uid = r.i("uid");
        if (!isPerson(uid)) {
            return fail(1, "请先以求职者身份登录");
        }
        JSONObject had = first(st.jobFavs, f -> f.getIntValue("uid") == uid && f.getIntValue("job_id") == r.i("id"));
        if (had != null) {
            st.jobFavs.remove(had);
            return ok("职位取消成功");
        }
        JSONObject j = st.job(r.i("id"));
        if (j == null) {
            return fail(2, "该职位不存在");
        }
        JSONObject f = new JSONObject();
        f.put("id", st.nextId());
        f.put("uid", uid);
        f.put("job_id", j.getIntValue("id"));
        f.put("job_name", j.getString("name"));
        f.put("com_id", j.getIntValue("uid"));
        f.put("com_name", str(st.jobView(j).get("comname")));
        f.put("datetime", now());
        st.jobFavs.add(f);
        return ok("职位收藏成功");
    }

    /** An application as the company sees it (ReceivedResumeBean). */
    private static JSONObject receivedRow(JSONObject a) {
        JSONObject p = st().resumeRow(a.getIntValue("uid"));
        JSONObject j = st().job(a.getIntValue("job_id"));
        JSONObject v = new JSONObject(new LinkedHashMap<>());
        v.put("id", a.getString("id"));
        v.put("uid", a.getString("uid"));
        v.put("job_id", a.getString("job_id"));
        v.put("job_name", a.getString("job_name"));
        for (String k : new String[]{"name", "photo", "sex", "birthday", "edu", "exp", "telphone"}) {
            v.put(k, p == null ? "" : str(p.get(k)));
        }
        v.put("datetime", a.getString("datetime"));
        v.put("state", a.getString("state"));
        v.put("min_salary", j == null ? "0" : j.getString("min_salary"));
        v.put("max_salary", j == null ? "0" : j.getString("max_salary"));
        return v;
    }

    static JSONObject receivedList(JobSiteServer.Req r) {
        Store st = st();
        List<JSONObject> got = all(st.applications, a -> a.getIntValue("com_id") == r.i("uid") && !a.getBooleanValue("comdel")
                && (r.i("jobid") <= 0 || a.getIntValue("job_id") == r.i("jobid"))
                && (r.i("sex") <= 0 || (st.persons.containsKey(a.getIntValue("uid"))
                && st.persons.get(a.getIntValue("uid")).getIntValue("sex") == r.i("sex"))));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : page(newest(got, "datetime"), r.page(), r.size())) {
            rows.add(receivedRow(a));
        }
        return ok(listOf(got.size(), rows));
    }

    /** Remembers that the company looked at the person's resume (the person's "viewed me" list). */
    static void recordView(int cid, int uid) {
        Store st = st();
        if (!st.companies.containsKey(cid) || !st.persons.containsKey(uid)) {
            return;
        }
        JSONObject v = first(st.views, x -> x.getIntValue("cid") == cid && x.getIntValue("uid") == uid);
        if (v == null) {
            v = new JSONObject();
            v.put("id", st.nextId());
            v.put("cid", cid);
            v.put("uid", uid);
            st.views.add(v);
        }
        v.put("datetime", now());
        v.put("userdel", false);
    }

    private static JSONObject application(JobSiteServer.Req r) {
        return first(newest(st().applications, "datetime"), a -> (r.i("id") > 0 ? a.getIntValue("id") == r.i("id")
                : a.getIntValue("job_id") == r.i("jobid")) && a.getIntValue("uid") == r.i("uid")
                && a.getIntValue("com_id") == r.i("cid"));
    }

    static JSONObject receivedSingle(JobSiteServer.Req r) {
        JSONObject a = application(r);
        JSONArray list = new JSONArray();
        if (a != null) {
            recordView(r.i("cid"), r.i("uid"));
            list.add(receivedRow(a));
        }
        return ok(list);
    }

    /** state 1: the company has read the resume; 2: it declines. */
    static JSONObject receivedState(JobSiteServer.Req r) {
        JSONObject a = application(r);
        if (a == null) {
            return fail(2, "该简历投递记录不存在");
        }
        if (r.i("state") == 1 && a.getIntValue("state") == 0) {
            a.put("state", 1);
            a.put("read_time", now());
        } else if (r.i("state") == 2) {
            a.put("state", 2);
            a.put("agree_time", String.valueOf(now()));
        }
        recordView(r.i("cid"), r.i("uid"));
        return ok("操作成功");
    }

    static JSONObject receivedDelete(JobSiteServer.Req r) {
        JSONObject a = application(r);
        if (a == null) {
            return fail(2, "该简历投递记录不存在");
        }
        a.put("comdel", true);
        return ok("删除成功");
    }

    static JSONObject resumeFavList(JobSiteServer.Req r) {
        Store st = st();
        List<JSONObject> favs = all(st.resumeFavs, f -> f.getIntValue("cid") == r.i("uid") && st.persons.containsKey(f.getIntValue("uid")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : page(newest(favs, "datetime"), r.page(), r.size())) {
            JSONObject p = st.resumeRow(f.getIntValue("uid"));
            JSONObject v = new JSONObject(new LinkedHashMap<>());
            for (String k : new String[]{"uid", "name", "photo", "sex", "birthday", "edu", "exp", "job_name", "salary"}) {
                v.put(k, p.get(k));
            }
            v.put("timestamp", f.getString("datetime"));
            rows.add(v);
        }
        return ok(listOf(favs.size(), rows));
    }

    /** action "collection" keeps the resume in the company's collection, "cancelCollection" takes it out. */
    static JSONObject collectResume(JobSiteServer.Req r) {
        Store st = st();
        int cid = r.i("cid");
        if (!st.companies.containsKey(cid)) {
            return fail(1, "请先以企业身份登录");
        }
        JSONObject had = first(st.resumeFavs, f -> f.getIntValue("cid") == cid && f.getIntValue("uid") == r.i("uid"));
        if ("cancelCollection".equals(r.s("action"))) {
            if (had == null) {
                return ok("该简历不在收藏中");
            }
            st.resumeFavs.remove(had);
            return ok("取消收藏成功");
        }
        if (had != null) {
            return ok("您已经收藏过该简历了");
        }
        if (!st.persons.containsKey(r.i("uid"))) {
            return fail(2, "该简历不存在");
        }
        JSONObject f = new JSONObject();
        f.put("id", st.nextId());
        f.put("cid", cid);
        f.put("uid", r.i("uid"));
        f.put("datetime", now());
        st.resumeFavs.add(f);
        return ok("简历收藏成功");
    }

    // ---- interview invitations -----------------------------------------------------------------

    /** Seconds of "yyyy-MM-dd HH:mm", or 0. */
    static long parseTime(String text) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static JSONObject invite(JobSiteServer.Req r) {
        Store st = st();
        int cid = r.i("cid");
        if (!st.companies.containsKey(cid)) {
            return fail(1, "请先以企业身份登录");
        }
        if (!st.persons.containsKey(r.i("uid"))) {
            return fail(2, "该求职者不存在");
        }
        JSONObject i = r.i("id") > 0 ? first(st.invitations, x -> x.getIntValue("id") == r.i("id") && x.getIntValue("com_id") == cid) : null;
        if (i == null) {
            i = new JSONObject();
            i.put("id", st.nextId());
            i.put("com_id", cid);
            i.put("uid", r.i("uid"));
            i.put("datetime", now());
            st.invitations.add(i);
        }
        i.put("com_name", str(st.companies.get(cid).get("name")));
        i.put("job_id", r.i("jobid"));
        i.put("job_name", r.s("jobname"));
        i.put("salary", r.s("salary"));
        i.put("invitationtime", (r.s("date") + " " + r.s("time")).trim());
        i.put("intertime", parseTime(i.getString("invitationtime")));
        i.put("linkman", r.s("linkman"));
        i.put("linktel", r.s("linktel"));
        i.put("address", r.s("address"));
        i.put("content", r.s("remark"));
        i.put("state", 0);
        i.put("read_time", "");
        i.put("agree_time", "");
        i.put("userdel", false);
        i.put("comdel", false);
        // an invitation sent from a received resume marks that application invited
        JSONObject a = first(st.applications, x -> x.getIntValue("id") == r.i("id") && x.getIntValue("com_id") == cid
                && x.getIntValue("uid") == r.i("uid"));
        if (a != null) {
            a.put("state", 3);
        }
        JSONObject res = new JSONObject();
        res.put("id", i.getString("id"));
        return ok(res);
    }

    /** An invitation as the company sees it (InvitationResumeBean). */
    private static JSONObject invitationRow(JSONObject i) {
        JSONObject p = st().resumeRow(i.getIntValue("uid"));
        JSONObject v = new JSONObject(new LinkedHashMap<>());
        for (String k : new String[]{"id", "uid", "com_id", "job_name", "salary", "address", "datetime", "read_time", "agree_time"}) {
            v.put(k, str(i.get(k)));
        }
        for (String k : new String[]{"name", "photo", "birthday", "edu", "exp", "sex"}) {
            v.put(k, p == null ? "" : str(p.get(k)));
        }
        v.put("state", i.getIntValue("state"));
        v.put("wcount", all(st().invitations, x -> x.getIntValue("uid") == i.getIntValue("uid")
                && x.getIntValue("com_id") == i.getIntValue("com_id")).size());
        return v;
    }

    static JSONObject invitationList(JobSiteServer.Req r) {
        List<JSONObject> mine = all(st().invitations, i -> i.getIntValue("com_id") == r.i("uid") && !i.getBooleanValue("comdel")
                && (!r.has("state") || i.getIntValue("state") == r.i("state")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject i : page(newest(mine, "datetime"), r.page(), r.size())) {
            rows.add(invitationRow(i));
        }
        return ok(listOf(mine.size(), rows));
    }

    static JSONObject invitationSingle(JobSiteServer.Req r) {
        JSONObject i = first(newest(st().invitations, "datetime"), x -> x.getIntValue("com_id") == r.i("cid")
                && x.getIntValue("uid") == r.i("uid") && (r.i("jobid") <= 0 || x.getIntValue("job_id") == r.i("jobid")));
        JSONArray list = new JSONArray();
        if (i != null) {
            list.add(invitationRow(i));
        }
        return ok(list);
    }

    static JSONObject invitationDelete(JobSiteServer.Req r) {
        JSONObject i = first(st().invitations, x -> x.getIntValue("id") == r.i("id") && x.getIntValue("com_id") == r.i("cid"));
        if (i == null) {
            return fail(2, "该邀请记录不存在");
        }
        i.put("comdel", true);
        return ok("删除成功");
    }

    // ---- persons who looked at the company's jobs ------------------------------------------------

    static JSONObject lookedMe(JobSiteServer.Req r) {
        Store st = st();
        Map<Integer, JSONObject> byPerson = new HashMap<>();
        for (JSONObject b : newest(st.browses, "datetime")) {
            if (b.getIntValue("cid") == r.i("uid") && !b.getBooleanValue("comdel") && st.persons.containsKey(b.getIntValue("uid"))) {
                byPerson.putIfAbsent(b.getIntValue("uid"), b);
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : newest(new ArrayList<>(byPerson.values()), "datetime")) {
            JSONObject p = st.resumeRow(b.getIntValue("uid"));
            JSONObject v = new JSONObject(new LinkedHashMap<>());
            for (String k : new String[]{"uid", "name", "photo", "sex", "birthday", "edu", "exp"}) {
                v.put(k, str(p.get(k)));
            }
            v.put("date_time", b.getLongValue("datetime"));
            rows.add(v);
        }
        return ok(listOf(rows.size(), page(rows, r.page(), r.size())));
    }

    static JSONObject lookedMeDelete(JobSiteServer.Req r) {
        List<JSONObject> hits = all(st().browses, b -> b.getIntValue("cid") == r.i("cid") && b.getIntValue("uid") == r.i("uid"));
        if (hits.isEmpty()) {
            return fail(2, "该记录不存在");
        }
        for (JSONObject b : hits) {
            b.put("comdel", true);
        }
        return ok("删除成功");
    }
}
