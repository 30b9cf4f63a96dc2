/*
 * Collects eight static nested classes, each a flat Serializable holder of public fields with
 * getters and setters that only store and return. Four of them hold a single String field each;
 * the other four, CompanyEntity, ImageEntity, JobEntity and ResumeEntity, also carry an
 * upperActivity String that no method here reads or checks. Unlike the resume section classes in
 * GeneralEditorEntity, none of these implements Cloneable, and ids such as uid and cid are kept as
 * Strings throughout. The outer class has no members and serves only as a namespace.
 */
package com.pelnono.xxrcw.entity;

import java.io.Serializable;

/**
 * 各接口应答体中的单个对象（上传结果、注册结果、邀请结果等），以及页面间传递的参数对象
 */
public class GeneralEntity {
    /**
     * cid and cname are independent Strings that read null until set; nothing checks that a name
     * belongs to its id.
     */
    public static class CompanyEntity implements Serializable {
        public String cid;
        public String cname;
        /**
         * Only stored and returned; no method in this class acts on it, so its meaning lies with
         * the code that sets and reads it.
         */
        public String upperActivity;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getUpperActivity() {
            return upperActivity;
        }

        public void setUpperActivity(String upperActivity) {
            this.upperActivity = upperActivity;
        }
    }

    /**
     * Five unchecked Strings, so url, filename and type may disagree or be empty; uid is a String
     * here, whereas four of the five resume section classes in GeneralEditorEntity use Integer.
     */
    public static class ImageEntity implements Serializable {
        public String filename;
        public String type;
        public String uid;
        public String url;
        public String upperActivity;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUpperActivity() {
            return upperActivity;
        }

        public void setUpperActivity(String upperActivity) {
            this.upperActivity = upperActivity;
        }
    }

    /**
     * The id is a String, so a numeric id must be parsed before any arithmetic, and compared with
     * equals rather than ==.
     */
    public static class InvitResultEntity implements Serializable {
        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Flat job record in which every field is a String except jobMaxSal and jobMinSal, so a
     * missing text field reads null while a missing salary bound reads 0.
     */
    public static class JobEntity implements Serializable {
        public String cid;
        public String jobDetailApply;
        public String jobDetailBrowse;
        public String jobDetailCompanyLogo;
        public String jobDetailCompanyName;
        public String jobDetailCompanyNature;
        public String jobDetailCompanyScale;
        public String jobDetailJobDescription;
        public String jobDetailJobname;
        public String jobDetailLastupdate;
        public String jobDetailRequirAge;
        public String jobDetailRequirCityName;
        public String jobDetailRequirEdu;
        public String jobDetailRequirExp;
        public String jobDetailRequirSex;
        public String jobDetailRequirType;
        public String jobDetailWelfare;
        /**
         * Primitive int, so an unset bound is 0 and cannot be told apart from a real zero; nothing
         * requires jobMinSal to be at most jobMaxSal, so a pair such as 5000 and 3000 is stored as
         * given.
         */
        public int jobMaxSal;
        public int jobMinSal;
        public String jobid;
        public String jobsonid;
        public String linkAddress;
        public String linkmail;
        public String linkman;
        public String linktel;
        public String upperActivity;
        /**
         * A String, while ResumeJobIntetionEntity.cityid is an Integer; comparing them needs a
         * conversion such as Integer.parseInt on this value, which throws NumberFormatException on
         * empty or non-numeric text.
         */
        public String jobDetailRequirCityid;
        /**
         * Kept apart from jobMinSal and jobMaxSal; setting the bounds does not update this text,
         * and setting this text does not change the bounds.
         */
        public String jobDetailSalary;
        /**
         * A String like the other ids here, so it copies directly into ResumeBaseInfoEntity.uid
         * but needs parsing for the Integer uid fields of the other sections.
         */
        public String uid;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getJobDetailApply() {
            return jobDetailApply;
        }

        public void setJobDetailApply(String jobDetailApply) {
            this.jobDetailApply = jobDetailApply;
        }

        public String getJobDetailBrowse() {
            return jobDetailBrowse;
        }

        public void setJobDetailBrowse(String jobDetailBrowse) {
            this.jobDetailBrowse = jobDetailBrowse;
        }

        public String getJobDetailCompanyLogo() {
            return jobDetailCompanyLogo;
        }

        public void setJobDetailCompanyLogo(String jobDetailCompanyLogo) {
            this.jobDetailCompanyLogo = jobDetailCompanyLogo;
        }

        public String getJobDetailCompanyName() {
            return jobDetailCompanyName;
        }

        public void setJobDetailCompanyName(String jobDetailCompanyName) {
            this.jobDetailCompanyName = jobDetailCompanyName;
        }

        public String getJobDetailCompanyNature() {
            return jobDetailCompanyNature;
        }

        public void setJobDetailCompanyNature(String jobDetailCompanyNature) {
            this.jobDetailCompanyNature = jobDetailCompanyNature;
        }

        public String getJobDetailCompanyScale() {
            return jobDetailCompanyScale;
        }

        public void setJobDetailCompanyScale(String jobDetailCompanyScale) {
            this.jobDetailCompanyScale = jobDetailCompanyScale;
        }

        public String getJobDetailJobDescription() {
            return jobDetailJobDescription;
        }

        public void setJobDetailJobDescription(String jobDetailJobDescription) {
            this.jobDetailJobDescription = jobDetailJobDescription;
        }

        public String getJobDetailJobname() {
            return jobDetailJobname;
        }

        public void setJobDetailJobname(String jobDetailJobname) {
            this.jobDetailJobname = jobDetailJobname;
        }

        public String getJobDetailLastupdate() {
            return jobDetailLastupdate;
        }

        public void setJobDetailLastupdate(String jobDetailLastupdate) {
            this.jobDetailLastupdate = jobDetailLastupdate;
        }

        public String getJobDetailRequirAge() {
            return jobDetailRequirAge;
        }

        public void setJobDetailRequirAge(String jobDetailRequirAge) {
            this.jobDetailRequirAge = jobDetailRequirAge;
        }

        public String getJobDetailRequirCityName() {
            return jobDetailRequirCityName;
        }

        public void setJobDetailRequirCityName(String jobDetailRequirCityName) {
            this.jobDetailRequirCityName = jobDetailRequirCityName;
        }

        public String getJobDetailRequirEdu() {
            return jobDetailRequirEdu;
        }

        public void setJobDetailRequirEdu(String jobDetailRequirEdu) {
            this.jobDetailRequirEdu = jobDetailRequirEdu;
        }

        public String getJobDetailRequirExp() {
            return jobDetailRequirExp;
        }

        public void setJobDetailRequirExp(String jobDetailRequirExp) {
            this.jobDetailRequirExp = jobDetailRequirExp;
        }

        public String getJobDetailRequirSex() {
            return jobDetailRequirSex;
        }

        public void setJobDetailRequirSex(String jobDetailRequirSex) {
            this.jobDetailRequirSex = jobDetailRequirSex;
        }

        public String getJobDetailRequirType() {
            return jobDetailRequirType;
        }

        public void setJobDetailRequirType(String jobDetailRequirType) {
            this.jobDetailRequirType = jobDetailRequirType;
        }

        public String getJobDetailWelfare() {
            return jobDetailWelfare;
        }

        public void setJobDetailWelfare(String jobDetailWelfare) {
            this.jobDetailWelfare = jobDetailWelfare;
        }

        public int getJobMaxSal() {
            return jobMaxSal;
        }

        public void setJobMaxSal(int jobMaxSal) {
            this.jobMaxSal = jobMaxSal;
        }

        public int getJobMinSal() {
            return jobMinSal;
        }

        public void setJobMinSal(int jobMinSal) {
            this.jobMinSal = jobMinSal;
        }

        public String getJobid() {
            return jobid;
        }

        public void setJobid(String jobid) {
            this.jobid = jobid;
        }

        public String getJobsonid() {
            return jobsonid;
        }

        public void setJobsonid(String jobsonid) {
            this.jobsonid = jobsonid;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }

        public String getLinkmail() {
            return linkmail;
        }

        public void setLinkmail(String linkmail) {
            this.linkmail = linkmail;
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

        public String getUpperActivity() {
            return upperActivity;
        }

        public void setUpperActivity(String upperActivity) {
            this.upperActivity = upperActivity;
        }

        public String getJobDetailRequirCityid() {
            return jobDetailRequirCityid;
        }

        public void setJobDetailRequirCityid(String jobDetailRequirCityid) {
            this.jobDetailRequirCityid = jobDetailRequirCityid;
        }

        public String getJobDetailSalary() {
            return jobDetailSalary;
        }

        public void setJobDetailSalary(String jobDetailSalary) {
            this.jobDetailSalary = jobDetailSalary;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Holds only the uid, as a String that reads null until set.
     */
    public static class RegistResultEntity implements Serializable {
        public String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * result is free text with no success test defined here, so callers compare its value
     * themselves, using equals rather than ==.
     */
    public static class ResultEntity implements Serializable {
        public String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    /**
     * Only uid, nickname and upperActivity; ResumeBaseInfoEntity also has String uid and nickname
     * fields, so those two values copy across without conversion.
     */
    public static class ResumeEntity implements Serializable {
        public String uid;
        public String upperActivity;
        public String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUpperActivity() {
            return upperActivity;
        }

        public void setUpperActivity(String upperActivity) {
            this.upperActivity = upperActivity;
        }
    }

    /**
     * Holds only msg; it has no type relation to ErrorEntity even though both carry a String msg,
     * so one cannot be passed where the other is expected.
     */
    public static class UploadResultEntity implements Serializable {
        public String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
