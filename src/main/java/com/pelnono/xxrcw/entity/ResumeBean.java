/*
 * Holds one user's résumé summary as public fields, with a getter and setter for each, so values
 * can be read or written either way. Accessors store and return values unchanged, with no checks
 * or conversion. Numeric fields start at 0 and strings at null until set.
 */
package com.pelnono.xxrcw.entity;

/**
 * The first-choice job is carried as two ids and a name that are set separately, so nothing here
 * keeps them consistent with each other.
 */
public class ResumeBean {

    //用户id
    public int uid;
    //简历更新时间
    public int expect_lastupdate;
    //姓名
    public String name;
    //性别
    public int sex;
    //出生日期
    public String birthday;
    //工作经验
    public int exp;
    //工作状态
    public int jobstate;
    //首选职位名称
    public String expect_name;
    //首选职位id
    public int job1;
    //首选职位子类id
    public int job1_son;
    //首选意向地区
    public int cityid_expect;
    //首选期望金钱
    public int salary;
    //学历
    public int edu;
    //头像
    public String photo;
    /**
     * Both of these are kept as strings exactly as set; nothing here parses them as numbers.
     */
    public String lng;
    public String lat;

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Kept as a string, so its format is whatever the caller stored.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns the id only; no name lookup happens here.
     */
    public int getCityid_expect() {
        return cityid_expect;
    }

    public void setCityid_expect(int cityid_expect) {
        this.cityid_expect = cityid_expect;
    }

    public int getEdu() {
        return edu;
    }

    public void setEdu(int edu) {
        this.edu = edu;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    /**
     * Held as an int, unlike the long timestamps in Company, so values beyond the int range cannot
     * be stored here.
     */
    public int getExpect_lastupdate() {
        return expect_lastupdate;
    }

    public void setExpect_lastupdate(int expect_lastupdate) {
        this.expect_lastupdate = expect_lastupdate;
    }

    public void setExpect_name(String expect_name) {
        this.expect_name = expect_name;
    }

    public String getExpect_name() {

        return expect_name;
    }

    public int getJob1() {
        return job1;
    }

    public void setJob1(int job1) {
        this.job1 = job1;
    }

    public int getJob1_son() {
        return job1_son;
    }

    public void setJob1_son(int job1_son) {
        this.job1_son = job1_son;
    }

    public int getJobstate() {
        return jobstate;
    }

    public void setJobstate(int jobstate) {
        this.jobstate = jobstate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A plain int, with no unit or range check.
     */
    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    /**
     * A plain int; nothing limits which values may be stored.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
