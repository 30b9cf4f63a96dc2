/*
 * Holds one invitation record as seven String values. Each value can be reached through its public
 * field or through the matching getter and setter, which read and write that same field with no
 * conversion or checks. toString renders every field in declaration order.
 */
package com.pelnono.xxrcw.entity.company;

public class InvitationRecordEntity {

    public String com_id;
    /**
     * invitationtime and datetime are separate Strings; nothing here parses or compares them, so
     * their format is whatever the caller stored.
     */
    public String invitationtime;
    /**
     * salary is text rather than a number, so any arithmetic or ordering on it needs the caller to
     * parse it first.
     */
    public String salary;
    public String uid;
    public String datetime;
    public String job_name;
    public String job_id;

    /**
     * Getter and setter names keep the field's underscore spelling, so bean-style property names
     * derived from them match the field names exactly.
     */
    public String getCom_id() {
        return com_id;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getInvitationtime() {
        return invitationtime;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getJob_name() {
        return job_name;
    }

    public String getSalary() {
        return salary;
    }

    public String getUid() {
        return uid;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setInvitationtime(String invitationtime) {
        this.invitationtime = invitationtime;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "InvitationRecordEntity{" +
                "com_id='" + com_id + '\'' +
                ", invitationtime='" + invitationtime + '\'' +
                ", salary='" + salary + '\'' +
                ", uid='" + uid + '\'' +
                ", datetime='" + datetime + '\'' +
                ", job_name='" + job_name + '\'' +
                ", job_id='" + job_id + '\'' +
                '}';
    }
}
