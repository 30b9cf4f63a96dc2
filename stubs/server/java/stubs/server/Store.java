// Stand-in for the job-site web service: the in-memory data of the service (accounts, companies, jobs,
// resumes, applications, ...). It starts empty; every record is made by an operation the app posts or by a
// test hook of JobSiteServer. Records are fastjson objects holding the field names the app's entities parse.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    /** A verification code is good for this many seconds. */
    public static final long CODE_LIFETIME = 600;

    public final List<JSONObject> accounts = new ArrayList<>();     // uid, kind, username, password, telphone, email
    public final Map<Integer, JSONObject> persons = new HashMap<>(); // resume base info by uid
    public final Map<Integer, JSONObject> companies = new HashMap<>(); // company info by uid
    public final List<JSONObject> expects = new ArrayList<>();      // job intentions
    public final List<JSONObject> works = new ArrayList<>();        // work experience
    public final List<JSONObject> edus = new ArrayList<>();         // education
    public final List<JSONObject> skills = new ArrayList<>();       // skills
    public final List<JSONObject> jobs = new ArrayList<>();
    public final List<JSONObject> applications = new ArrayList<>(); // a person's resume sent to a job
    public final List<JSONObject> jobFavs = new ArrayList<>();      // jobs a person collected
    public final List<JSONObject> resumeFavs = new ArrayList<>();   // resumes a company collected
    public final List<JSONObject> invitations = new ArrayList<>();  // interview invitations
    public final List<JSONObject> views = new ArrayList<>();        // a company looked at a person's resume
    public final List<JSONObject> browses = new ArrayList<>();      // a person looked at a job
    public final List<JSONObject> notices = new ArrayList<>();
    public final List<JSONObject> announcements = new ArrayList<>(); // system notifications shown once
    public final List<JSONObject> validations = new ArrayList<>();   // details the service asks a user to confirm: uid, content, answers
    public final List<JSONObject> adverts = new ArrayList<>();
    public final List<JSONObject> versions = new ArrayList<>();
    public final List<JSONObject> feedback = new ArrayList<>();
    public final List<JSONObject> orders = new ArrayList<>();
    public final List<JSONObject> configs = new ArrayList<>();       // configuration per device
    public final List<JSONObject> scans = new ArrayList<>();         // promotion codes scanned: scanner uid, bind_uid
    public final Map<String, JSONObject> codes = new HashMap<>();    // verification code per phone / e-mail
    public final Map<String, byte[]> files = new HashMap<>();        // uploads by path under uploads/

    private final Map<String, JSONObject> areas = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    // ids keep counting across reset(): the chat service outlives the store and names accounts by uid
    private static int lastId = 0;

    public Store() {
        loadAreas();
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- verification codes ------------------------------------------------------------------

    /** Makes a fresh random six-digit code for the phone or e-mail and keeps it there. */
    public String issueCode(String target, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        JSONObject c = new JSONObject();
        c.put("code", code);
        c.put("purpose", purpose);
        c.put("time", now());
        codes.put(key(target), c);
        return code;
    }

    /** Null when the code is right and fresh, else the message the app shows. */
    public String checkCode(String target, String code) {
        JSONObject c = codes.get(key(target));
        if (c == null) {
            return "请先获取验证码";
        }
        if (now() - c.getLongValue("time") > CODE_LIFETIME) {
            return "验证码已过期，请重新获取";
        }
        if (!c.getString("code").equals(code == null ? "" : code.trim())) {
            return "验证码不正确";
        }
        return null;
    }

    /** True when a fresh code for this purpose was issued to the target; the code is used up. */
    public boolean consumeCode(String target, String purpose) {
        JSONObject c = codes.get(key(target));
        if (c == null || !purpose.equals(c.getString("purpose")) || now() - c.getLongValue("time") > CODE_LIFETIME) {
            return false;
        }
        codes.remove(key(target));
        return true;
    }

    /** Uses up the code of the target, whatever it was made for. */
    public void dropCode(String target) {
        codes.remove(key(target));
    }

    public String lastCode(String target) {
        JSONObject c = codes.get(key(target));
        return c == null ? null : c.getString("code");
    }

    private static String key(String target) {
        return target == null ? "" : target.trim().toLowerCase();
    }

    // ---- lookups ----------------------------------------------------------------------------

    public JSONObject account(int uid) {
        return first(accounts, a -> a.getIntValue("uid") == uid);
    }

    public JSONObject account(String kind, Predicate<JSONObject> p) {
        return first(accounts, a -> kind.equals(a.getString("kind")) && p.test(a));
    }

    public JSONObject job(int id) {
        return first(jobs, j -> j.getIntValue("id") == id);
    }

    public static JSONObject first(List<JSONObject> list, Predicate<JSONObject> p) {
        for (JSONObject o : list) {
            if (p.test(o)) {
                return o;
            }
        }
        return null;
    }

    public static List<JSONObject> all(List<JSONObject> list, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Newest first by the given time field. */
    public static List<JSONObject> newest(List<JSONObject> list, String timeField) {
        List<JSONObject> out = new ArrayList<>(list);
        out.sort((a, b) -> Long.compare(b.getLongValue(timeField), a.getLongValue(timeField)));
        return out;
    }

    /** One page of the list; page counts from 0. */
    public static List<JSONObject> page(List<JSONObject> list, int page, int size) {
        if (size <= 0) {
            size = 10;
        }
        int from = Math.max(0, page) * size;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    // ---- areas (the app's own area table, when the project has it) -----------------------------

    private void loadAreas() {
        File f = new File(System.getProperty("stubs.server.areas", "src/main/assets/area.csv"));
        if (!f.isFile()) {
            return;
        }
        try {
            for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                String[] cols = line.trim().split(",", -1);
                if (line.trim().isEmpty() || line.startsWith("#") || cols.length < 3) {
                    continue;
                }
                JSONObject a = new JSONObject();
                a.put("parent", num(cols[1]));
                a.put("name", cols[2]);
                areas.put(cols[0].trim(), a);
            }
        } catch (Exception e) {
            areas.clear();
        }
    }

    public String areaName(Object id) {
        JSONObject a = areas.get(String.valueOf(id));
        return a == null ? "" : a.getString("name");
    }

    public int areaParent(Object id) {
        JSONObject a = areas.get(String.valueOf(id));
        return a == null ? 0 : a.getIntValue("parent");
    }

    /** True when the filter is empty or names the area, its province or its parent. */
    public boolean inArea(int filter, int cityid, int provinceid) {
        return filter <= 0 || filter == cityid || filter == provinceid || filter == areaParent(cityid);
    }

    // ---- value helpers ----------------------------------------------------------------------

    /** The number in the value: its leading integer digits, or 0. */
    public static long num(Object v) {
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        String s = v == null ? "" : v.toString().trim();
        int end = s.startsWith("-") ? 1 : 0;
        while (end < s.length() && Character.isDigit(s.charAt(end))) {
            end++;
        }
        try {
            return end == 0 || (end == 1 && s.startsWith("-")) ? 0 : Long.parseLong(s.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int inum(Object v) {
        return (int) num(v);
    }

    public static String str(Object v) {
        return v == null ? "" : v.toString().trim();
    }

    /** Seconds from a value that may be seconds or milliseconds. */
    public static long seconds(Object v) {
        long n = num(v);
        return n > 100_000_000_000L ? n / 1000 : n;
    }

    public static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    /** Salary bands of the app's salary option list: code -> {min, max}. */
    public static final long[][] SALARY_BANDS = {
            {0, 0}, {0, 1000}, {1000, 1999}, {2000, 2999}, {3000, 4499}, {4500, 5999}, {6000, 7999},
            {8000, 9999}, {7001, 8000}, {10000, 14999}, {15000, 19999}, {20000, 29999}, {30000, 49999},
            {50000, Long.MAX_VALUE}};

    /** The band code of a salary range (0 when negotiable). */
    public static int salaryCode(long min, long max) {
        if (min <= 0 && max <= 0) {
            return 0;
        }
        long v = min > 0 ? min : max;
        for (int i = 1; i < SALARY_BANDS.length; i++) {
            if (i != 8 && v >= SALARY_BANDS[i][0] && v <= SALARY_BANDS[i][1]) {
                return i;
            }
        }
        return 0;
    }

    /** True when the job's range meets the band of the code (-1 or empty: any). */
    public static boolean salaryMatches(String code, long min, long max) {
        if (code.isEmpty() || num(code) < 0 || num(code) >= SALARY_BANDS.length) {
            return true;
        }
        int c = inum(code);
        if (c == 0) {
            return min <= 0 && max <= 0;
        }
        long hi = max <= 0 ? Long.MAX_VALUE : max;
        return min <= SALARY_BANDS[c][1] && hi >= SALARY_BANDS[c][0];
    }

    public static JSONArray array(List<JSONObject> list) {
        JSONArray a = new JSONArray();
        a.addAll(list);
        return a;
    }

    // ---- the views the app parses --------------------------------------------------------------

    /** A company's info as CompanyEntity.CompanyInfo and Company read it; no field is left null. */
    public JSONObject companyView(int uid) {
        JSONObject c = companies.get(uid);
        if (c == null) {
            return null;
        }
        JSONObject v = new JSONObject(new HashMap<>(c));
        for (String k : new String[]{"name", "linkman", "linktel", "linkmail", "linkphone", "license", "address",
                "website", "licensepic", "logo", "invite", "content", "hiddentoc", "remark", "lng", "lat"}) {
            v.put(k, str(c.get(k)));
        }
        for (String k : new String[]{"money", "zpc", "mun", "level", "pr", "hy", "resum", "integral", "invt", "payd",
                "astate", "provinceid", "cityid", "zip", "licensepass", "purpose", "endtime"}) {
            v.put(k, num(c.get(k)));
        }
        int id = uid;
        v.put("uid", uid);
        v.put("usertype", isMember(uid) ? 2 : 1);
        v.put("job", all(jobs, j -> j.getIntValue("uid") == id).size());
        v.put("applied", all(applications, a -> a.getIntValue("com_id") == id).size());
        v.put("fav", all(resumeFavs, f -> f.getIntValue("cid") == id).size());
        v.put("resum", all(applications, a -> a.getIntValue("com_id") == id && !a.getBooleanValue("comdel")).size());
        v.put("invt", all(invitations, i -> i.getIntValue("com_id") == id && !i.getBooleanValue("comdel")).size());
        v.put("cityname", areaName(c.get("cityid")));
        v.put("provincename", areaName(c.get("provinceid")));
        v.put("photolist", c.get("photolist") == null ? new JSONArray() : c.get("photolist"));
        return v;
    }

    /** A company whose membership (paid through the billing service) runs past now. */
    public boolean isMember(int uid) {
        JSONObject c = companies.get(uid);
        return c != null && c.getLongValue("endtime") > now();
    }

    public boolean expired(JSONObject job) {
        long edate = job.getLongValue("edate");
        return edate > 0 && edate < now();
    }

    /** Visible to job seekers: approved, not shielded, not expired, of an existing company. */
    public boolean isPublic(JSONObject job) {
        return job.getIntValue("shield") == 0 && !expired(job) && companies.containsKey(job.getIntValue("uid"));
    }

    /** A job with its company's current fields, as every job entity of the app reads it. */
    public JSONObject jobView(JSONObject job) {
        JSONObject v = new JSONObject(new HashMap<>(job));
        JSONObject c = companies.get(job.getIntValue("uid"));
        if (c != null) {
            v.put("comname", str(c.get("name")));
            v.put("logo", str(c.get("logo")));
            v.put("address", str(c.get("address")));
            v.put("linkman", str(c.get("linkman")));
            v.put("linktel", str(c.get("linktel")));
            v.put("linkmail", str(c.get("linkmail")));
            v.put("otel", str(c.get("linkphone")));
            v.put("pr", num(c.get("pr")));
            v.put("mun", num(c.get("mun")));
            v.put("hy", num(c.get("hy")));
            v.put("scale", num(c.get("mun")));
            v.put("licensepass", num(c.get("licensepass")));
            v.put("lat", str(c.get("lat")));
            v.put("lng", str(c.get("lng")));
        }
        int id = job.getIntValue("id");
        v.put("jobid", String.valueOf(id));
        v.put("applied", all(applications, a -> a.getIntValue("job_id") == id).size());
        v.put("state", expired(job) ? 2 : job.getIntValue("state"));
        v.put("nature", job.getIntValue("type"));
        v.put("cityname", areaName(job.get("cityid")));
        v.put("provincename", areaName(job.get("provinceid")));
        v.put("salary", salaryCode(job.getLongValue("min_salary"), job.getLongValue("max_salary")));
        return v;
    }

    /** The newest job intention of a person, or an empty one. */
    public JSONObject mainExpect(int uid) {
        JSONObject e = first(newest(all(expects, x -> x.getIntValue("uid") == uid), "lastupdate"), x -> true);
        return e == null ? new JSONObject() : e;
    }

    /** A person's base info as PersonalEntity and the resume screens read it. */
    public JSONObject personView(int uid) {
        JSONObject p = persons.get(uid);
        if (p == null) {
            return null;
        }
        JSONObject v = new JSONObject(new HashMap<>(p));
        for (String k : new String[]{"name", "birthday", "address", "telphone", "QQ", "email", "idcard",
                "description", "homepage", "telhome", "photo"}) {
            v.put(k, str(p.get(k)));
        }
        for (String k : new String[]{"sex", "edu", "exp", "height", "marriage", "cityid", "provinceid", "jobstate",
                "ishide", "hits", "lastupdate", "date_login"}) {
            v.put(k, num(p.get(k)));
        }
        v.put("uid", uid);
        v.put("city", num(p.get("cityid")));
        v.put("province", num(p.get("provinceid")));
        v.put("content", str(p.get("description")));
        v.put("jobname", str(mainExpect(uid).get("name")));
        v.put("appjobcount", all(applications, a -> a.getIntValue("uid") == uid && !a.getBooleanValue("userdel")).size());
        v.put("fav", all(jobFavs, f -> f.getIntValue("uid") == uid).size());
        v.put("looked", all(views, x -> x.getIntValue("uid") == uid).size());
        v.put("scancount", all(views, x -> x.getIntValue("uid") == uid).size());
        v.put("intv", all(invitations, i -> i.getIntValue("uid") == uid && !i.getBooleanValue("userdel")).size());
        v.put("invited", all(invitations, i -> i.getIntValue("uid") == uid).size());
        String[] parts = {"name", "sex", "birthday", "edu", "exp", "telphone", "email", "address", "description", "photo"};
        int filled = 0;
        for (String k : parts) {
            filled += str(p.get(k)).isEmpty() || "0".equals(str(p.get(k))) ? 0 : 1;
        }
        filled += mainExpect(uid).isEmpty() ? 0 : 1;
        filled += first(works, w -> w.getIntValue("uid") == uid) == null ? 0 : 1;
        v.put("completed", filled * 100 / (parts.length + 2));
        return v;
    }

    /** A person seen by a company in a list row: base info with the main intention. */
    public JSONObject resumeRow(int uid) {
        JSONObject v = personView(uid);
        if (v == null) {
            return null;
        }
        JSONObject e = mainExpect(uid);
        v.put("expect_name", str(e.get("name")));
        v.put("job_name", str(e.get("name")));
        v.put("job1", num(e.get("job1")));
        v.put("job1_son", num(e.get("job1_son")));
        v.put("salary", num(e.get("salary")));
        v.put("cityid_expect", num(e.get("cityid")));
        v.put("expect_lastupdate", e.isEmpty() ? num(v.get("lastupdate")) : num(e.get("lastupdate")));
        return v;
    }
}
