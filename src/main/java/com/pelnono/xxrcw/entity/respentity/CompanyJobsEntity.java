/*
 * Models a response envelope made of an int code, a String msg and a DataBean whose joblist holds
 * one JoblistBean per job posting. Reading the postings means walking getData() and then
 * getJoblist(). Either step may yield null if that part was never set, because no getter supplies
 * a default. JoblistBean mixes types: salaries, counters and most ids are held as int, while
 * dates, names and contact details stay text.
 */
package com.pelnono.xxrcw.entity.respentity;

import java.util.List;

public class CompanyJobsEntity {

    /**
     * code is a primitive, so an envelope whose code was never set reads 0, which cannot be told
     * apart from an explicit 0.
     */
    public int code;
    /**
     * data stays null until setData runs, so callers must check it before calling getJoblist.
     */
    public DataBean data;
    public String msg;

    /**
     * Returns the raw int; this class attaches no success or failure meaning to any value.
     */
    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * msg may be null when never set; concatenating it then yields the text null.
     */
    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Replaces the whole DataBean, so any previously held joblist is no longer reachable through
     * this envelope.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so it can be built without an outer CompanyJobsEntity instance; it only
     * wraps the job list.
     */
    public static class DataBean {
        /**
         * The list reference is stored and returned as given, so changes made through it by one
         * holder are seen by every other holder of that reference. An empty list and a null list
         * are distinct cases for callers to handle.
         */
        public List<JoblistBean> joblist;

        public List<JoblistBean> getJoblist() {
            return joblist;
        }

        public void setJoblist(List<JoblistBean> joblist) {
            this.joblist = joblist;
        }

        /**
         * One job posting; it is also static, so instances exist independently of any DataBean.
         */
        public static class JoblistBean {

            public String address;//公司地址
            public int age;//年龄
            public int job1;//职位大分类id
            public String description;//职位描述
            /**
             * astate, state, type, report and licensepass are plain ints with no meaning assigned
             * in this class; any that are unset read 0.
             */
            public int astate;
            public String logo;//公司logo
            public int provinceid;//省份id
            public String otel;//联系固定电话
            public String reason;
            public String linkman;//联系人
            /**
             * mun and number are both ints stored independently; nothing here relates them.
             */
            public int mun;
            /**
             * min_salary and max_salary are stored as given, with no check linking them, and
             * salary is a third independent int. A posting with min 3000 and max 2000 is kept
             * unchanged.
             */
            public int min_salary;//最小工资
            public int marriage;//婚姻状况
            public int pr;
            /**
             * edate is text, so comparing it with sdate or with the current time requires parsing
             * first.
             */
            public String edate;//过期时间
            public int state;
            public String name;//职位名称
            public String linkmail;//联系邮箱
            public int exp;//工作经验
            public int max_salary;//最大工资
            public String cityname;//城市名
            /**
             * applied is an int counter kept exactly as delivered; nothing here increments it.
             */
            public int applied;//已申请人数
            public String linktel;//联系人电话
            public int xuanshang;//悬赏数
            public String content;//工作内容
            public String provincename;//省份名称
            /**
             * jobid is a String while id is an int, so the two identifiers cannot be compared
             * without converting one of them.
             */
            public String jobid;//职位id
            public int type;
            public int edu;//学历
            public int report;
            /**
             * urgent and expireNotify accept any int; only the stored value exists, and it is 0
             * when unset.
             */
            public int urgent;//是否急聘
            public int sex;//性别
            public int expireNotify;//是否设置过期通知
            public int id;
            public int cityid;
            public String comname;
            public int job1_son;
            public int jobhits;
            public String lastupdate;
            public int licensepass;
            public int number;
            public int salary;
            public String sdate;
            /**
             * uid is an int here, whereas the other entity classes hold uid as a String. Moving a
             * value between them needs Integer.toString one way and Integer.parseInt the other,
             * and parseInt throws NumberFormatException on non-numeric text.
             */
            public int uid;
            public int up;
            /**
             * welfare is held as one String and is never split or checked here.
             */
            public String welfare;

            /**
             * Getters return the public fields unchanged, and the same fields can also be written
             * directly, so a setter is not the only way state changes.
             */
            public String getAddress() {
                return address;
            }

            public int getAge() {
                return age;
            }

            public int getApplied() {
                return applied;
            }

            public int getAstate() {
                return astate;
            }

            public int getCityid() {
                return cityid;
            }

            public String getCityname() {
                return cityname;
            }

            public String getComname() {
                return comname;
            }

            public String getContent() {
                return content;
            }

            public String getDescription() {
                return description;
            }

            public String getEdate() {
                return edate;
            }

            public int getEdu() {
                return edu;
            }

            public int getExp() {
                return exp;
            }

            public int getExpireNotify() {
                return expireNotify;
            }

            public int getId() {
                return id;
            }

            public int getJob1() {
                return job1;
            }

            public int getJob1_son() {
                return job1_son;
            }

            public int getJobhits() {
                return jobhits;
            }

            public String getJobid() {
                return jobid;
            }

            public String getLastupdate() {
                return lastupdate;
            }

            public int getLicensepass() {
                return licensepass;
            }

            public String getLinkmail() {
                return linkmail;
            }

            public String getLinkman() {
                return linkman;
            }

            public String getLinktel() {
                return linktel;
            }

            public String getLogo() {
                return logo;
            }

            public int getMarriage() {
                return marriage;
            }

            public int getMax_salary() {
                return max_salary;
            }

            public int getMin_salary() {
                return min_salary;
            }

            public int getMun() {
                return mun;
            }

            public String getName() {
                return name;
            }

            public int getNumber() {
                return number;
            }

            public String getOtel() {
                return otel;
            }

            public int getPr() {
                return pr;
            }

            public int getProvinceid() {
                return provinceid;
            }

            public String getProvincename() {
                return provincename;
            }

            public String getReason() {
                return reason;
            }

            public int getReport() {
                return report;
            }

            public int getSalary() {
                return salary;
            }

            public String getSdate() {
                return sdate;
            }

            public int getSex() {
                return sex;
            }

            public int getState() {
                return state;
            }

            public int getType() {
                return type;
            }

            public int getUid() {
                return uid;
            }

            public int getUp() {
                return up;
            }

            public int getUrgent() {
                return urgent;
            }

            public String getWelfare() {
                return welfare;
            }

            public int getXuanshang() {
                return xuanshang;
            }

            /**
             * Setters assign without validation or range checks; for example, setAge(-1) stores -1
             * and getAge() then returns -1.
             */
            public void setAddress(String address) {
                this.address = address;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public void setApplied(int applied) {
                this.applied = applied;
            }

            public void setAstate(int astate) {
                this.astate = astate;
            }

            public void setCityid(int cityid) {
                this.cityid = cityid;
            }

            public void setCityname(String cityname) {
                this.cityname = cityname;
            }

            public void setComname(String comname) {
                this.comname = comname;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setEdate(String edate) {
                this.edate = edate;
            }

            public void setEdu(int edu) {
                this.edu = edu;
            }

            public void setExp(int exp) {
                this.exp = exp;
            }

            public void setExpireNotify(int expireNotify) {
                this.expireNotify = expireNotify;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setJob1(int job1) {
                this.job1 = job1;
            }

            public void setJob1_son(int job1_son) {
                this.job1_son = job1_son;
            }

            public void setJobhits(int jobhits) {
                this.jobhits = jobhits;
            }

            public void setJobid(String jobid) {
                this.jobid = jobid;
            }

            public void setLastupdate(String lastupdate) {
                this.lastupdate = lastupdate;
            }

            public void setLicensepass(int licensepass) {
                this.licensepass = licensepass;
            }

            public void setLinkmail(String linkmail) {
                this.linkmail = linkmail;
            }

            public void setLinkman(String linkman) {
                this.linkman = linkman;
            }

            public void setLinktel(String linktel) {
                this.linktel = linktel;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setMarriage(int marriage) {
                this.marriage = marriage;
            }

            public void setMax_salary(int max_salary) {
                this.max_salary = max_salary;
            }

            public void setMin_salary(int min_salary) {
                this.min_salary = min_salary;
            }

            public void setMun(int mun) {
                this.mun = mun;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setOtel(String otel) {
                this.otel = otel;
            }

            public void setPr(int pr) {
                this.pr = pr;
            }

            public void setProvinceid(int provinceid) {
                this.provinceid = provinceid;
            }

            public void setProvincename(String provincename) {
                this.provincename = provincename;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public void setReport(int report) {
                this.report = report;
            }

            /**
             * Writes only salary; min_salary and max_salary are left as they were.
             */
            public void setSalary(int salary) {
                this.salary = salary;
            }

            public void setSdate(String sdate) {
                this.sdate = sdate;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setUp(int up) {
                this.up = up;
            }

            public void setUrgent(int urgent) {
                this.urgent = urgent;
            }

            public void setWelfare(String welfare) {
                this.welfare = welfare;
            }

            /**
             * Last accessor; any field added to this class needs its own getter and setter written
             * by hand to keep bean-style access complete.
             */
            public void setXuanshang(int xuanshang) {
                this.xuanshang = xuanshang;
            }
        }
    }
}
