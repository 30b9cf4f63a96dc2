/*
 * Gson target for the personal-side sync payload: one list of saved job records, which is null
 * when the collections key is absent. Every record field is a string taken from the JSON key of
 * the same name.
 */
package com.pelnono.xxrcw.entity;

import java.util.List;

/**
 * 个人登录后同步的数据：收藏的职位
 */
public class SynchronizePersonalEntity {
    /**
     * Uses the same key name, collections, as the company payload but holds a different nested
     * type.
     */
    public List<CollectionsBean> collections;

    public List<CollectionsBean> getCollections() {
        return collections;
    }

    public void setCollections(List<CollectionsBean> collections) {
        this.collections = collections;
    }

    /**
     * Unlike the company CollectionsBean, this record has no uid or person fields; it identifies
     * the company and the job by id and by name.
     */
    public static class CollectionsBean {
        public String com_id;
        public String com_name;
        public String job_id;
        public String job_name;
        public String salary;
        /**
         * linkmail is stored as sent, with no check.
         */
        public String linkmail;
        /**
         * datetime and edate are raw strings, and nothing here compares them.
         */
        public String datetime;
        public String edate;

        public String getCom_id() {
            return com_id;
        }

        public void setCom_id(String com_id) {
            this.com_id = com_id;
        }

        public String getCom_name() {
            return com_name;
        }

        public void setCom_name(String com_name) {
            this.com_name = com_name;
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

        public String getLinkmail() {
            return linkmail;
        }

        public void setLinkmail(String linkmail) {
            this.linkmail = linkmail;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getEdate() {
            return edate;
        }

        public void setEdate(String edate) {
            this.edate = edate;
        }
    }
}
