/*
 * Maps one saved job to a row of the ActiveAndroid table CollectionJobs, whose key column is _id,
 * and stores every column as text. The getters and setters read and write the public fields
 * directly, so either route changes what Model.save() writes. Loading and saving come from the
 * inherited Model methods.
 */
package com.pelnono.xxrcw.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 收藏职位的数据库表
 */
@Table(name = "CollectionJobs", id = "_id")
public class CollectionJobsEntity extends Model {
    /**
     * No unique constraint is declared, so saving a second entity with the same uid and jobid adds
     * another row rather than replacing the first.
     */
    @Column(name = "uid")
    public String uid;
    @Column(name = "cid")
    public String cid;
    @Column(name = "cname")
    public String cname;
    @Column(name = "jobid")
    public String jobid;
    @Column(name = "jobname")
    public String jobname;
    /**
     * Salary is kept as text, so an SQL ORDER BY on this column compares characters: "900" sorts
     * after "1000".
     */
    @Column(name = "salary")
    public String salary;
    @Column(name = "linkmail")
    public String linkmail;
    @Column(name = "datetime")
    public String datetime;
    @Column(name = "edate")
    public String edate;

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getEdate() {
        return edate;
    }

    public String getJobid() {
        return jobid;
    }

    public String getJobname() {
        return jobname;
    }

    public String getLinkmail() {
        return linkmail;
    }

    public String getSalary() {
        return salary;
    }

    public String getUid() {
        return uid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public void setLinkmail(String linkmail) {
        this.linkmail = linkmail;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Lists the nine column values but not the inherited row id.
        return "CollectionJobsEntity{" +
                "uid='" + uid + '\'' +
                ", cid='" + cid + '\'' +
                ", cname='" + cname + '\'' +
                ", jobid='" + jobid + '\'' +
                ", jobname='" + jobname + '\'' +
                ", salary='" + salary + '\'' +
                ", linkmail='" + linkmail + '\'' +
                ", datetime='" + datetime + '\'' +
                ", edate='" + edate + '\'' +
                '}';
    }
}
