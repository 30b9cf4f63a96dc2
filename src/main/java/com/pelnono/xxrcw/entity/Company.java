/*
 * Holds one company's profile as public fields, with a matching getter and setter for each, so
 * values can be read or written either directly or through the accessors. No accessor checks,
 * converts or copies anything: setters store exactly what they receive, null strings included, and
 * getters return the stored value. Until they are set, numeric fields read 0 and strings read
 * null, so a stored 0 cannot be told apart from a field that was never set.
 */
package com.pelnono.xxrcw.entity;

/**
 * Every field is public and non-final, so any code holding an instance can change it without going
 * through a setter.
 */
public class Company {
    //用户id
    public int uid;
    //企业名称
    public String name;
    //企业logo
    public String logo;
    //所属行业
    public int hy;
    //规模
    public int mun;
    //经营模式/企业性质
    public int pr;
    //注册时间
    public long date_reg;
    //城市
    public int cityid;
    //省份
    public int provinceid;
    //详细地址
    public String address;
    //更新时间
    public long lastupdate;
    //邮编
    public int zip;
    //联系人
    public String linkman;
    //联系电话
    public String linktel;
    //传真
    public String linkphone;
    //邮箱地址
    public String linkmail;
    //简介
    public String content;
    //开户日期
    public long sdate;
    //网站
    public String website;

    public String getAddress() {
        return address;
    }

    public int getCityid() {
        return cityid;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the long unchanged; no unit conversion or date formatting happens here.
     */
    public long getDate_reg() {
        return date_reg;
    }

    /**
     * Returns the int as stored, with no lookup to readable text.
     */
    public int getHy() {
        return hy;
    }

    public long getLastupdate() {
        return lastupdate;
    }

    public String getLinkmail() {
        return linkmail;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public String getLinktel() {
        return linktel;
    }

    public String getLogo() {
        return logo;
    }

    public int getMun() {
        return mun;
    }

    public String getName() {
        return name;
    }

    public int getPr() {
        return pr;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public long getSdate() {
        return sdate;
    }

    public int getUid() {
        return uid;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Held as an int, so any leading zeros in a postcode are not kept.
     */
    public int getZip() {
        return zip;
    }

    /**
     * Like every setter here, this stores the argument with no validation or trimming.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate_reg(long date_reg) {
        this.date_reg = date_reg;
    }

    public void setHy(int hy) {
        this.hy = hy;
    }

    public void setLastupdate(long lastupdate) {
        this.lastupdate = lastupdate;
    }

    public void setLinkmail(String linkmail) {
        this.linkmail = linkmail;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public void setLinktel(String linktel) {
        this.linktel = linktel;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMun(int mun) {
        this.mun = mun;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public void setSdate(long sdate) {
        this.sdate = sdate;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }
}
