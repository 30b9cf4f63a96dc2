/*
 * Models a grouped list response: ListGroupEntity wraps a ResultBean, which holds a list of
 * TaxonomicEntitiy items, and each item is an ItemBeanEntity with an extra String id. Reading goes
 * from result to taxonomics to each item's fields, and any level may be null if it was never set.
 * ItemBeanEntity is the shared row type, carrying job, resume, company and contact data in public
 * fields with matching accessors. It and its subclass are Serializable, while the two wrapper
 * classes are not. All nested classes are static, so an item holds no reference to the wrapper it
 * came in.
 */
package com.pelnono.xxrcw.entity;

import java.io.Serializable;
import java.util.List;

public class ListGroupEntity {

    /**
     * This is null until set, so callers must check it before calling getTaxonomics(), or they get
     * a NullPointerException.
     */
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * May be null or empty: an empty list means there are no items, while null means the list
         * was never assigned.
         */
        public List<TaxonomicEntitiy> taxonomics;

        public List<TaxonomicEntitiy> getTaxonomics() {
            return taxonomics;
        }

        public void setTaxonomics(List<TaxonomicEntitiy> taxonomics) {
            this.taxonomics = taxonomics;
        }

        /**
         * Adds a String id next to the inherited int ids (jobid, uid, dataId, item_id, cid,
         * invatid). The two kinds are stored separately and nothing links them. It inherits
         * toString unchanged, so its own id never appears in the printed form.
         */
        public static class TaxonomicEntitiy extends ItemBeanEntity {

            public String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }

    /**
     * Being a static nested class, it can be serialized without its enclosing ListGroupEntity,
     * which does not implement Serializable.
     */
    public static class ItemBeanEntity implements Serializable {

        /**
         * Fixed at 1. Deserializing a stream written with a different value fails with
         * InvalidClassException, so changing this breaks data that was already serialized.
         */
        public static final long serialVersionUID = 1L;

        /**
         * Int fields default to 0 when never set, so a real 0 cannot be told apart from a value
         * that was never filled in; the String fields default to null instead.
         */
        public int jobid;
        public int uid;
        public int dataId;
        public int item_id;
        public String groupName;
        public String groupId;
        public String datatypeid;
        public String item_icon;
        public String item_title;
        public String jobname;
        public String datetime;
        public String view_state;
        /**
         * salary is free text kept beside the int bounds minsal and maxsal. Nothing derives one
         * from the others or checks that minsal <= maxsal, so a row can hold minsal 8000 and
         * maxsal 5000 unchanged.
         */
        public String salary;
        public int resume_age;
        public int minsal;
        public int maxsal;
        public String resume_sex;
        public String resume_edu;
        public String resume_exp;
        public String resume_birthday;
        public String resume_address;
        /**
         * The invitation count is a String and must be parsed before any arithmetic;
         * Integer.parseInt throws NumberFormatException on null or empty text.
         */
        public String resume_invitation_count;
        public String resume_rec_datetime2;
        public String resume_rec_datetime3;
        public int cid;
        public String item_edate;
        public String industry;
        public String scale;

        /**
         * The only field with an explicit initial value. It is not transient, so its current value
         * is written out with the object when the object is serialized.
         */
        public boolean reloadData = false;

        /**
         * These code fields sit beside the display fields resume_edu, resume_sex and resume_exp.
         * The class never keeps a code and its text in step, so setting one leaves the other as it
         * was.
         */
        public String resume_edu_code;
        public String resume_sex_code;
        public String remark;
        public String linkman;
        public String linkmail;
        public String linktel;
        public String address;

        public String resume_exp_code;
        public int invatid;

        public int getInvatid() {
            return invatid;
        }

        public void setInvatid(int invatid) {
            this.invatid = invatid;
        }

        public String getResume_exp_code() {
            return resume_exp_code;
        }

        public void setResume_exp_code(String resume_exp_code) {
            this.resume_exp_code = resume_exp_code;
        }

        public String getResume_edu_code() {
            return resume_edu_code;
        }

        public void setResume_edu_code(String resume_edu_code) {
            this.resume_edu_code = resume_edu_code;
        }

        public String getResume_sex_code() {
            return resume_sex_code;
        }

        public void setResume_sex_code(String resume_sex_code) {
            this.resume_sex_code = resume_sex_code;
        }

        public String getLinkmail() {
            return linkmail;
        }

        public void setLinkmail(String linkmail) {
            this.linkmail = linkmail;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getLinktel() {
            return linktel;
        }

        public void setLinktel(String linktel) {
            this.linktel = linktel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public boolean isReloadData() {
            return reloadData;
        }

        /**
         * A plain flag setter; within this class reloadData is only returned by isReloadData, so
         * what it controls depends entirely on callers.
         */
        public void setReloadData(boolean reloadData) {
            this.reloadData = reloadData;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getScale() {
            return scale;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public String getItem_edate() {
            return item_edate;
        }

        public void setItem_edate(String item_edate) {
            this.item_edate = item_edate;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public int getJobid() {
            return jobid;
        }

        public void setJobid(int jobid) {
            this.jobid = jobid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getDataId() {
            return dataId;
        }

        public void setDataId(int dataId) {
            this.dataId = dataId;
        }

        public int getItem_id() {
            return item_id;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public String getItem_icon() {
            return item_icon;
        }

        public void setItem_icon(String item_icon) {
            this.item_icon = item_icon;
        }

        public String getItem_title() {
            return item_title;
        }

        public void setItem_title(String item_title) {
            this.item_title = item_title;
        }

        public String getJobname() {
            return jobname;
        }

        public void setJobname(String jobname) {
            this.jobname = jobname;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getView_state() {
            return view_state;
        }

        public void setView_state(String view_state) {
            this.view_state = view_state;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public int getResume_age() {
            return resume_age;
        }

        public void setResume_age(int resume_age) {
            this.resume_age = resume_age;
        }

        public int getMinsal() {
            return minsal;
        }

        public void setMinsal(int minsal) {
            this.minsal = minsal;
        }

        public int getMaxsal() {
            return maxsal;
        }

        public void setMaxsal(int maxsal) {
            this.maxsal = maxsal;
        }

        public String getResume_sex() {
            return resume_sex;
        }

        public void setResume_sex(String resume_sex) {
            this.resume_sex = resume_sex;
        }

        public String getResume_edu() {
            return resume_edu;
        }

        public void setResume_edu(String resume_edu) {
            this.resume_edu = resume_edu;
        }

        public String getResume_exp() {
            return resume_exp;
        }

        public void setResume_exp(String resume_exp) {
            this.resume_exp = resume_exp;
        }

        public String getResume_birthday() {
            return resume_birthday;
        }

        public void setResume_birthday(String resume_birthday) {
            this.resume_birthday = resume_birthday;
        }

        public String getResume_address() {
            return resume_address;
        }

        public void setResume_address(String resume_address) {
            this.resume_address = resume_address;
        }

        public String getResume_invitation_count() {
            return resume_invitation_count;
        }

        public void setResume_invitation_count(String resume_invitation_count) {
            this.resume_invitation_count = resume_invitation_count;
        }

        public String getResume_rec_datetime2() {
            return resume_rec_datetime2;
        }

        public void setResume_rec_datetime2(String resume_rec_datetime2) {
            this.resume_rec_datetime2 = resume_rec_datetime2;
        }

        public String getResume_rec_datetime3() {
            return resume_rec_datetime3;
        }

        public void setResume_rec_datetime3(String resume_rec_datetime3) {
            this.resume_rec_datetime3 = resume_rec_datetime3;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }


        public String getDatatypeid() {
            return datatypeid;
        }

        public void setDatatypeid(String datatypeid) {
            this.datatypeid = datatypeid;
        }

        /**
         * Declared after the accessors, but where a field sits in the source does not change how
         * it behaves; it is an ordinary instance field, null until set.
         */
        public String subTitle;

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        /**
         * Prints 26 fields in a fixed order, with ints shown bare and strings quoted, and a null
         * string shown as 'null'. It leaves out item_id, cid, reloadData, subTitle, invatid, the
         * three code fields and the contact fields remark, linkman, linkmail, linktel and address,
         * so two items that differ only in those fields print the same.
         */
        @Override
        public String toString() {
            return "ItemBeanEntity{" +
                    "groupName='" + groupName + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", datatypeid='" + datatypeid + '\'' +
                    ", jobid=" + jobid +
                    ", uid=" + uid +
                    ", dataId=" + dataId +
                    ", item_icon='" + item_icon + '\'' +
                    ", item_title='" + item_title + '\'' +
                    ", jobname='" + jobname + '\'' +
                    ", datetime='" + datetime + '\'' +
                    ", view_state='" + view_state + '\'' +
                    ", salary='" + salary + '\'' +
                    ", resume_age=" + resume_age +
                    ", minsal=" + minsal +
                    ", maxsal=" + maxsal +
                    ", resume_sex='" + resume_sex + '\'' +
                    ", resume_edu='" + resume_edu + '\'' +
                    ", resume_exp='" + resume_exp + '\'' +
                    ", resume_birthday='" + resume_birthday + '\'' +
                    ", resume_address='" + resume_address + '\'' +
                    ", resume_invitation_count='" + resume_invitation_count + '\'' +
                    ", resume_rec_datetime2='" + resume_rec_datetime2 + '\'' +
                    ", resume_rec_datetime3='" + resume_rec_datetime3 + '\'' +
                    ", item_edate='" + item_edate + '\'' +
                    ", industry='" + industry + '\'' +
                    ", scale='" + scale + '\'' +
                    '}';
        }
    }
}
