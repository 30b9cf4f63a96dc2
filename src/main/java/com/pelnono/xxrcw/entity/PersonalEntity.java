/*
 * Holds one person's profile and résumé summary. Every value, counts and ids included, is a public
 * String exposed through plain getters and setters. No field has a default, so each is null until
 * assigned, and nothing checks or converts the values. Unlike the invitation and list item
 * classes, this class does not implement Serializable.
 */
package com.pelnono.xxrcw.entity;

/**
 * 个人信息
 */

public class PersonalEntity {

    /**
     * uid is text, so it must be compared with equals; a value such as "0012" is kept exactly as
     * given and does not match "12".
     */
    public String uid;
    public String photo;
    public String name;
    public String sex;
    public String birthday;
    public String address;
    /**
     * city, cityid, province and provinceid are four independent fields; changing a name does not
     * change its id, and changing an id does not change its name.
     */
    public String city;
    public String province;
    public String cityid;
    public String provinceid;
    /**
     * Counts such as scancount, hits, appjobcount, fav, looked and intv are strings. Adding or
     * comparing them needs Integer.parseInt, which throws NumberFormatException on null, empty or
     * non-digit text.
     */
    public String scancount;
    public String jobstate;
    public String date_login;
    public String jobname;
    public String height;
    public String telphone;
    public String QQ;
    public String email;
    public String idcard;
    public String description;
    public String hits;
    public String homepage;
    public String marriage;
    public String telhome;


    /**
     * Held as a string, so a check must test "0" with equals; a null value matches neither "0" nor
     * any other value.
     */
    public String ishide;//0 匿名
    public String exp;//工作经验
    public String edu;//学历
    /**
     * Kept as text like the counts, so in a plain string comparison "9" sorts after "80".
     */
    public String completed;//信息完善度
    public String appjobcount;//已申请的职位总数
    public String fav;//收藏数
    public String looked;//谁看过我（简历被查阅的次数）
    /**
     * Stored as received and never parsed, so its format is whatever the source supplies.
     */
    public String lastupdate;//简历更新时间
    public String intv;//面试邀请数

    public String getAddress() {
        return address;
    }

    public String getAppjobcount() {
        return appjobcount;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCompleted() {
        return completed;
    }

    public String getDate_login() {
        return date_login;
    }

    public String getDescription() {
        return description;
    }

    public String getEdu() {
        return edu;
    }

    public String getEmail() {
        return email;
    }

    public String getExp() {
        return exp;
    }

    public String getFav() {
        return fav;
    }

    public String getHeight() {
        return height;
    }

    public String getHits() {
        return hits;
    }

    public String getHomepage() {
        return homepage;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIntv() {
        return intv;
    }

    public String getIshide() {
        return ishide;
    }

    public String getJobname() {
        return jobname;
    }

    public String getJobstate() {
        return jobstate;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public String getLooked() {
        return looked;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public String getQQ() {
        return QQ;
    }

    public String getScancount() {
        return scancount;
    }

    public String getSex() {
        return sex;
    }

    public String getTelhome() {
        return telhome;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Each setter stores its argument unchanged, null or empty included.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppjobcount(String appjobcount) {
        this.appjobcount = appjobcount;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public void setDate_login(String date_login) {
        this.date_login = date_login;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIntv(String intv) {
        this.intv = intv;
    }

    public void setIshide(String ishide) {
        this.ishide = ishide;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public void setJobstate(String jobstate) {
        this.jobstate = jobstate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public void setLooked(String looked) {
        this.looked = looked;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public void setScancount(String scancount) {
        this.scancount = scancount;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTelhome(String telhome) {
        this.telhome = telhome;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
