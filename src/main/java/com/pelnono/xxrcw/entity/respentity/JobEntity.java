/*
 * Holds one job posting entirely as Strings. It uses the same field names as CompanyJobsEntity's
 * JoblistBean plus hy, but every field that JoblistBean types as int is a String here. The getters
 * and setters come first and simply return or assign the public fields declared at the bottom, so
 * a getter and a direct field read give the same value. An unset field is null rather than 0,
 * which lets a caller tell an absent value from a zero.
 */
package com.pelnono.xxrcw.entity.respentity;

public class JobEntity {

    /**
     * Getters return the stored reference as is; none trims, parses or substitutes a default for
     * null.
     */
    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getApplied() {
        return applied;
    }

    public String getAstate() {
        return astate;
    }

    public String getCityid() {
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

    /**
     * edu and exp come back as raw text; turning them into numbers is left to the caller.
     */
    public String getEdu() {
        return edu;
    }

    public String getExp() {
        return exp;
    }

    public String getExpireNotify() {
        return expireNotify;
    }

    /**
     * hy has no counterpart in JoblistBean, so a JobEntity filled only from JoblistBean values has
     * no source for it and stays null there.
     */
    public String getHy() {
        return hy;
    }

    public String getId() {
        return id;
    }

    public String getJob1() {
        return job1;
    }

    public String getJob1_son() {
        return job1_son;
    }

    public String getJobhits() {
        return jobhits;
    }

    public String getJobid() {
        return jobid;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public String getLicensepass() {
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

    public String getMarriage() {
        return marriage;
    }

    /**
     * Salaries are text here, so sorting them as Strings misorders them: "3000" sorts before "800"
     * because '3' precedes '8'. Parse them first, and expect Integer.parseInt to throw
     * NumberFormatException on non-numeric text.
     */
    public String getMax_salary() {
        return max_salary;
    }

    public String getMin_salary() {
        return min_salary;
    }

    public String getMun() {
        return mun;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getOtel() {
        return otel;
    }

    public String getPr() {
        return pr;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public String getProvincename() {
        return provincename;
    }

    public String getReason() {
        return reason;
    }

    public String getReport() {
        return report;
    }

    public String getSalary() {
        return salary;
    }

    public String getSdate() {
        return sdate;
    }

    public String getSex() {
        return sex;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    /**
     * uid is a String here but an int in JoblistBean; Integer.toString bridges one way and
     * Integer.parseInt the other.
     */
    public String getUid() {
        return uid;
    }

    public String getUp() {
        return up;
    }

    public String getUrgent() {
        return urgent;
    }

    public String getWelfare() {
        return welfare;
    }

    public String getXuanshang() {
        return xuanshang;
    }

    /**
     * Setters assign without checks, so setAge("abc") is stored and later returned unchanged.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setApplied(String applied) {
        this.applied = applied;
    }

    public void setAstate(String astate) {
        this.astate = astate;
    }

    public void setCityid(String cityid) {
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

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setExpireNotify(String expireNotify) {
        this.expireNotify = expireNotify;
    }

    /**
     * The only setter whose field has no match in JoblistBean.
     */
    public void setHy(String hy) {
        this.hy = hy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJob1(String job1) {
        this.job1 = job1;
    }

    public void setJob1_son(String job1_son) {
        this.job1_son = job1_son;
    }

    public void setJobhits(String jobhits) {
        this.jobhits = jobhits;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public void setLicensepass(String licensepass) {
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

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setMax_salary(String max_salary) {
        this.max_salary = max_salary;
    }

    public void setMin_salary(String min_salary) {
        this.min_salary = min_salary;
    }

    public void setMun(String mun) {
        this.mun = mun;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOtel(String otel) {
        this.otel = otel;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReport(String report) {
        this.report = report;
    }

    /**
     * Changes only salary; min_salary and max_salary stay as they were.
     */
    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public void setXuanshang(String xuanshang) {
        this.xuanshang = xuanshang;
    }

    /**
     * Fields are declared after the accessors; their position does not affect the getters, which
     * refer to them by name.
     */
    public String address;
    public String age;
    public String applied;
    public String astate;
    public String cityid;
    public String cityname;
    public String comname;
    public String content;
    public String description;
    public String edate;
    public String edu;
    public String exp;
    public String expireNotify;
    public String hy;
    /**
     * id and jobid are both Strings here, so, unlike in JoblistBean, they can be compared with
     * equals directly.
     */
    public String id;
    public String job1;
    public String job1_son;
    public String jobhits;
    public String jobid;
    public String lastupdate;
    /**
     * licensepass, state and astate keep whatever text was assigned; no allowed set of values is
     * enforced.
     */
    public String licensepass;
    public String linkmail;
    /**
     * linkman, linktel, linkmail and otel are stored independently, and none of them is required.
     */
    public String linkman;
    public String linktel;
    public String logo;
    /**
     * marriage and sex are text codes; any mapping to meanings lies outside this class.
     */
    public String marriage;
    public String max_salary;
    public String min_salary;
    public String mun;
    public String name;
    public String number;
    public String otel;
    public String pr;
    public String provinceid;
    public String provincename;
    public String reason;
    public String report;
    /**
     * salary, min_salary and max_salary are three independent Strings with no rule linking them.
     */
    public String salary;
    public String sdate;
    public String sex;
    public String state;
    public String type;
    public String uid;
    public String up;
    public String urgent;
    /**
     * Stored as one String; nothing here splits or validates its contents.
     */
    public String welfare;//福利待遇
    /**
     * xuanshang is text here as well, so any arithmetic on it needs parsing first.
     */
    public String xuanshang;
}
