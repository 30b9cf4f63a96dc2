/*
 * Maps one invitation record to a row of the ActiveAndroid table invitationrecords, keyed by _id,
 * with seven text columns for ids, job details and two times. The getters and setters only wrap
 * the public fields; saving and querying use the inherited Model methods.
 */
package com.pelnono.xxrcw.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 邀请记录的表
 */
@Table(name = "invitationrecords", id = "_id")
public class InvitationRecordEntity extends Model {
    @Column(name = "uid")
    public String uid;
    @Column(name = "cid")
    public String cid;
    /**
     * jobid is text, so equality lookups must pass the same string form: "12" does not match
     * "012".
     */
    @Column(name = "jobid")
    public String jobid;
    @Column(name = "jobname")
    public String jobname;
    @Column(name = "salary")
    public String salary;
    /**
     * Kept separate from datetime; both are free-form text, so neither is parsed or checked and
     * the two can disagree.
     */
    @Column(name = "invitationtime")
    public String invitationtime;
    @Column(name = "datetime")
    public String datetime;

    public String getCid() {
        return cid;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getInvitationtime() {
        return invitationtime;
    }

    public String getJobid() {
        return jobid;
    }

    public String getJobname() {
        return jobname;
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

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setInvitationtime(String invitationtime) {
        this.invitationtime = invitationtime;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Prints all seven columns, with nulls shown as "null", without the row id.
        return "InvitationRecordEntity{" +
                "uid='" + uid + '\'' +
                ", cid='" + cid + '\'' +
                ", jobid='" + jobid + '\'' +
                ", jobname='" + jobname + '\'' +
                ", salary='" + salary + '\'' +
                ", invitationtime='" + invitationtime + '\'' +
                ", datetime='" + datetime + '\'' +
                '}';
    }
}
