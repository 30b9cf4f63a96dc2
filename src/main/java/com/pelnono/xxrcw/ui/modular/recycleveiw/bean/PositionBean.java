/*
 * Carries one job position record as plain data: job and company name, location by province and
 * city id and name plus an address, contact fields, a salary range, and many int-coded attributes
 * alongside the long-valued sdate, edate and lastupdate. Every field is public and has a getter
 * and setter that return or store the value unchanged. All fields are primitives or String, so
 * implementing Serializable lets a whole instance be written and read back in serialized form.
 * Fields sit in two blocks, one above the accessors and one below; Java lets the methods use the
 * later ones, so the split has no effect.
 */
package com.pelnono.xxrcw.ui.modular.recycleveiw.bean;

import java.io.Serializable;

/**
 * @Description: 功能说明：职位的Bean以及相关的属性，有类似的添加setXX和getXX
 */


public class PositionBean implements Serializable {
    /**
     * Unset ints read as 0, so an age of 0 cannot be told apart from a missing one.
     */
    public int age;
    public int cityid;
    public String name;
    public String comname;
    /**
     * sdate and edate are long, unlike most numeric fields here; this class fixes no unit for them
     * and does not relate the two values.
     */
    public long sdate;
    public long edate;
    public String address;
    /**
     * cityname and provincename sit beside cityid and provinceid, and no method keeps each name in
     * step with its id.
     */
    public String cityname;
    public String description;
    public String linkman;
    public String welfare;
    public String logo;
    public String provincename;


    /**
     * Getters return what was stored: null for an unset String, 0 for an unset number.
     */
    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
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

    public String getDescription() {
        return description;
    }

    public long getEdate() {
        return edate;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getProvincename() {
        return provincename;
    }

    public long getSdate() {
        return sdate;
    }

    public String getWelfare() {
        return welfare;
    }

    /**
     * From here the getters read fields declared in the block at the bottom of the class.
     */
    public int getEdu() {
        return edu;
    }

    public int getExp() {
        return exp;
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

    public long getLastupdate() {
        return lastupdate;
    }

    public int getLicensepass() {
        return licensepass;
    }

    public String getLinkmail() {
        return linkmail;
    }

    public String getLinktel() {
        return linktel;
    }

    public int getMarriage() {
        return marriage;
    }

    /**
     * No method relates max_salary and min_salary, so nothing here keeps the minimum at or below
     * the maximum.
     */
    public int getMax_salary() {
        return max_salary;
    }

    public int getMin_salary() {
        return min_salary;
    }

    public int getMun() {
        return mun;
    }

    public int getNumber() {
        return number;
    }

    public int getPr() {
        return pr;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public int getReport() {
        return report;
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

    public int getUrgent() {
        return urgent;
    }

    public int getUsertype() {
        return usertype;
    }

    /**
     * Setters keep the argument as given: a null String or any int, negative included, is stored
     * without a check.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public void setEdate(long edate) {
        this.edate = edate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public void setSdate(long sdate) {
        this.sdate = sdate;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    /**
     * From here the setters write the fields of the bottom block.
     */
    public void setEdu(int edu) {
        this.edu = edu;
    }

    public void setExp(int exp) {
        this.exp = exp;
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

    public void setLastupdate(long lastupdate) {
        this.lastupdate = lastupdate;
    }

    public void setLicensepass(int licensepass) {
        this.licensepass = licensepass;
    }

    public void setLinkmail(String linkmail) {
        this.linkmail = linkmail;
    }

    public void setLinktel(String linktel) {
        this.linktel = linktel;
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

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public void setReport(int report) {
        this.report = report;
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

    public void setUrgent(int urgent) {
        this.urgent = urgent;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    /**
     * Second field block; its ints default to 0, linktel and linkmail to null and lastupdate to 0L
     * until a setter or a direct write fills them.
     */
    public int id;
    public int state;
    public int uid;
    public int type;
    public int provinceid;
    public int mun;
    public int job1;
    public int job1_son;
    public int min_salary;
    public int max_salary;
    public int number;
    public int marriage;
    public int edu;
    public int sex;
    public int report;
    /**
     * linktel and linkmail are the only String fields in this block.
     */
    public String linktel;
    public String linkmail;
    public int jobhits;
    public int licensepass;
    public int urgent;
    public int pr;
    public int usertype;
    public int exp;
    /**
     * lastupdate is the only long in this block, matching the type of sdate and edate.
     */
    public long lastupdate;
}
