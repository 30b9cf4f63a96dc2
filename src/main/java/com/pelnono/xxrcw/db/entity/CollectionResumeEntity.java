/*
 * Maps one saved resume to a row of the ActiveAndroid table collectionresumes, keyed by _id, and
 * stores all eleven columns as strings. The accessors only read and write the public fields, and
 * persistence comes from the inherited Model save, delete and query support.
 */
package com.pelnono.xxrcw.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 收藏简历的数据库
 */
@Table(name = "collectionresumes", id = "_id")
public class CollectionResumeEntity extends Model {
    /**
     * Nothing ties uid or cid to other tables or makes them unique, so duplicates and unmatched
     * ids are stored as given.
     */
    @Column(name = "uid")
    public String uid;
    @Column(name = "cid")
    public String cid;
    @Column(name = "nickname")
    public String nickname;
    /**
     * Holds whatever string the caller sets; no format is checked here.
     */
    @Column(name = "icon")
    public String icon;
    @Column(name = "sex")
    public String sex;
    /**
     * Age is text, so comparing it in SQL goes by character: "9" sorts after "10", and nothing
     * stops non-numeric values.
     */
    @Column(name = "age")
    public String age;
    @Column(name = "edu")
    public String edu;
    @Column(name = "exp")
    public String exp;
    @Column(name = "jobname")
    public String jobname;
    @Column(name = "salary")
    public String salary;
    /**
     * Stored as plain text with no enforced format, so sorting rows by it follows time order only
     * if every writer uses one fixed-width format.
     */
    @Column(name = "datetime")
    public String datetime;

    public String getAge() {
        return age;
    }

    public String getCid() {
        return cid;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getEdu() {
        return edu;
    }

    public String getExp() {
        return exp;
    }

    public String getIcon() {
        return icon;
    }

    public String getJobname() {
        return jobname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSalary() {
        return salary;
    }

    public String getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Prints every column value, with null fields shown as "null", but not the _id.
        return "CollectionResumeEntity{" +
                "uid='" + uid + '\'' +
                ", cid='" + cid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", icon='" + icon + '\'' +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", edu='" + edu + '\'' +
                ", exp='" + exp + '\'' +
                ", jobname='" + jobname + '\'' +
                ", salary='" + salary + '\'' +
                ", datetime='" + datetime + '\'' +
                '}';
    }
}
