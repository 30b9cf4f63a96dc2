/*
 * Gson target for the company-side sync payload: two lists of string-only nested records, each
 * filled from the JSON key of the same name. Absent keys leave the lists null, so callers must
 * check before iterating.
 */
package com.pelnono.xxrcw.entity;

import java.util.List;

/**
 * 企业登录后同步的数据：发出的面试邀请与收藏的简历
 */
public class SynchronizeCompanyEntity {
    public List<InvitsBean> invits;
    /**
     * The nested CollectionsBean here is a different class from
     * SynchronizePersonalEntity.CollectionsBean, so code that uses both must qualify the name.
     */
    public List<CollectionsBean> collections;

    /**
     * Returns the live list, so edits made by a caller change this entity.
     */
    public List<InvitsBean> getInvits() {
        return invits;
    }

    /**
     * Stores the reference as given, without a copy.
     */
    public void setInvits(List<InvitsBean> invits) {
        this.invits = invits;
    }

    public List<CollectionsBean> getCollections() {
        return collections;
    }

    public void setCollections(List<CollectionsBean> collections) {
        this.collections = collections;
    }

    /**
     * Each invitation record holds ids and text as strings; com_id and job_id keep their
     * underscores because they are the JSON keys Gson matches.
     */
    public static class InvitsBean {
        public String uid;
        public String com_id;
        public String job_id;
        public String job_name;
        public String salary;
        /**
         * invitationtime and datetime are separate keys and both are unparsed strings, so any
         * sorting by time must parse them first.
         */
        public String invitationtime;
        public String datetime;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getCom_id() {
            return com_id;
        }

        public void setCom_id(String com_id) {
            this.com_id = com_id;
        }

        public String getJob_id() {
            return job_id;
        }

        public void setJob_id(String job_id) {
            this.job_id = job_id;
        }

        public String getJob_name() {
            return job_name;
        }

        public void setJob_name(String job_name) {
            this.job_name = job_name;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getInvitationtime() {
            return invitationtime;
        }

        public void setInvitationtime(String invitationtime) {
            this.invitationtime = invitationtime;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }
    }

    /**
     * Each saved record mixes person fields with job_name and salary, and all ten fields are
     * strings.
     */
    public static class CollectionsBean {
        public String uid;
        public String name;
        public String photo;
        public String sex;
        /**
         * birthday is kept as raw text, so any age shown from it has to be computed by the caller.
         */
        public String birthday;
        public String edu;
        public String exp;
        public String job_name;
        public String salary;
        /**
         * timestamp is a string, unlike the long times in SwipeMenuListModel, so it cannot be
         * compared numerically without parsing.
         */
        public String timestamp;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getEdu() {
            return edu;
        }

        public void setEdu(String edu) {
            this.edu = edu;
        }

        public String getExp() {
            return exp;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public String getJob_name() {
            return job_name;
        }

        public void setJob_name(String job_name) {
            this.job_name = job_name;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
