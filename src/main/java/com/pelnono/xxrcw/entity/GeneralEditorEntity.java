/*
 * Groups five static nested value classes, one per resume section, each made only of Integer and
 * String fields that are open as public fields and through getters and setters that store and
 * return values without checks. The outer class has no members and acts only as a namespace, so
 * callers write GeneralEditorEntity.ResumeSkillEntity and so on, with no outer instance needed.
 * All five classes are Serializable and Cloneable, and each clone returns a shallow copy of its
 * fields. One field carries a Gson name mapping; under Gson the rest use their field names as
 * written as their keys, so renaming a field changes the key it reads and writes.
 */
package com.pelnono.xxrcw.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 简历编辑各部分的数据：基本信息与联系方式、求职意向、工作经历、教育经历、专业技能
 */
public class GeneralEditorEntity {
    /**
     * Personal and contact data for one resume; its uid is a String, while the four sibling
     * section classes keep uid as an Integer, so moving a uid between them needs Integer.parseInt
     * one way and toString the other.
     */
    public static class ResumeBaseInfoEntity implements Serializable, Cloneable {
        public String address;
        public String birthday;
        public String content;
        /**
         * Boxed rather than int, so an absent value stays null instead of becoming 0; unboxing it,
         * as in int e = getEduCode(), throws NullPointerException while it is unset.
         */
        public Integer eduCode;
        /**
         * Codes and labels come in pairs here (eduCode with eduString, marriageCode with
         * marriageString, nativePlaceCode with nativePlaceString, residenCode with residentString,
         * sexcode with sex, workexpcode with workexpString); nothing in the class ties a pair
         * together, so setting one side leaves the other as it was and the caller must update
         * both.
         */
        public String eduString;
        public String email;
        public Integer height;
        public String idcard;
        public Integer marriageCode;
        public String marriageString;
        /**
         * Spelled as it stands; under Gson the field name is the key as written, so renaming it,
         * like residenprovice below, changes which key is read and written.
         */
        public Integer nativaplaceProvince;
        public Integer nativePlaceCode;
        public String nativePlaceString;
        public String nickname;
        public String qq;
        public Integer residenCode;
        public Integer residenprovice;
        public String residentString;
        public String sex;
        public Integer sexcode;
        public String telphone;
        /**
         * A String here, so comparing it with an Integer uid from another section needs a
         * conversion first.
         */
        public String uid;
        public String workexpString;
        public Integer workexpcode;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Integer getEduCode() {
            return eduCode;
        }

        public void setEduCode(Integer eduCode) {
            this.eduCode = eduCode;
        }

        public String getEduString() {
            return eduString;
        }

        public void setEduString(String eduString) {
            this.eduString = eduString;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public Integer getHeight() {
            return height;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public Integer getMarriageCode() {
            return marriageCode;
        }

        public void setMarriageCode(Integer marriageCode) {
            this.marriageCode = marriageCode;
        }

        public String getMarriageString() {
            return marriageString;
        }

        public void setMarriageString(String marriageString) {
            this.marriageString = marriageString;
        }

        public Integer getNativaplaceProvince() {
            return nativaplaceProvince;
        }

        public void setNativaplaceProvince(Integer nativaplaceProvince) {
            this.nativaplaceProvince = nativaplaceProvince;
        }

        public Integer getNativePlaceCode() {
            return nativePlaceCode;
        }

        public void setNativePlaceCode(Integer nativePlaceCode) {
            this.nativePlaceCode = nativePlaceCode;
        }

        public String getNativePlaceString() {
            return nativePlaceString;
        }

        public void setNativePlaceString(String nativePlaceString) {
            this.nativePlaceString = nativePlaceString;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public Integer getResidenCode() {
            return residenCode;
        }

        public void setResidenCode(Integer residenCode) {
            this.residenCode = residenCode;
        }

        public Integer getResidenprovice() {
            return residenprovice;
        }

        public void setResidenprovice(Integer residenprovice) {
            this.residenprovice = residenprovice;
        }

        public String getResidentString() {
            return residentString;
        }

        public void setResidentString(String residentString) {
            this.residentString = residentString;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public Integer getSexcode() {
            return sexcode;
        }

        public void setSexcode(Integer sexcode) {
            this.sexcode = sexcode;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getWorkexpString() {
            return workexpString;
        }

        public void setWorkexpString(String workexpString) {
            this.workexpString = workexpString;
        }

        public Integer getWorkexpcode() {
            return workexpcode;
        }

        public void setWorkexpcode(Integer workexpcode) {
            this.workexpcode = workexpcode;
        }

        /**
         * Object.clone copies every field by reference, and because every field is an immutable
         * String or Integer, reassigning a field on the copy never changes the original. The class
         * implements Cloneable, so the exception is not raised here, yet callers must still catch
         * or declare it because the signature keeps it.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * One education entry; it shares content, edate, eid, id, name, sdate, title and uid with
     * ResumeWorkExpEntity and differs only in specialty against department, but the two have no
     * common supertype, so code that handles both must treat each type on its own.
     */
    public static class ResumeEducationEntity implements Serializable, Cloneable {
        public String content;
        /**
         * sdate and edate are Integer, so they hold whole numbers only and read null when absent;
         * no code here keeps sdate at or before edate, so any pair is stored as given.
         */
        public Integer edate;
        public Integer eid;
        public Integer id;
        public String name;
        public Integer sdate;
        public String specialty;
        public String title;
        /**
         * Integer, unlike the String uid of ResumeBaseInfoEntity.
         */
        public Integer uid;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Integer getEdate() {
            return edate;
        }

        public void setEdate(Integer edate) {
            this.edate = edate;
        }

        public Integer getEid() {
            return eid;
        }

        public void setEid(Integer eid) {
            this.eid = eid;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getSdate() {
            return sdate;
        }

        public void setSdate(Integer sdate) {
            this.sdate = sdate;
        }

        public String getSpecialty() {
            return specialty;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getUid() {
            return uid;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

        /**
         * The same shallow copy as in the other sections: all nine fields are immutable values, so
         * the copy can be edited without touching the source.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * One job intention; every field is Integer except description and name, so numeric choices
     * such as cityid, provinceid, job1 and salary read null, not 0, while missing.
     */
    public static class ResumeJobIntetionEntity implements Serializable, Cloneable {
        public Integer cityid;
        /**
         * default is a reserved word in Java and cannot name a field, so the field is called
         * defaultX and this Gson annotation maps it to and from the key default.
         */
        @SerializedName("default")
        public Integer defaultX;
        public String description;
        public Integer doc;
        public Integer exp;
        public Integer full;
        public Integer hits;
        public Integer id;
        public Integer job1;
        /**
         * The underscore is part of the field name and so of its key; the accessors keep it as
         * getJob1_son and setJob1_son.
         */
        public Integer job1_son;
        /**
         * As an Integer it can hold at most 2147483647.
         */
        public Integer lastupdate;
        public String name;
        public Integer open;
        public Integer provinceid;
        public Integer report;
        public Integer salary;
        public Integer type;
        /**
         * Integer, matching the uid of the education, skill and work sections but not the String
         * uid of ResumeBaseInfoEntity.
         */
        public Integer uid;

        public Integer getCityid() {
            return cityid;
        }

        public void setCityid(Integer cityid) {
            this.cityid = cityid;
        }

        public Integer getDefaultX() {
            return defaultX;
        }

        public void setDefaultX(Integer defaultX) {
            this.defaultX = defaultX;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getDoc() {
            return doc;
        }

        public void setDoc(Integer doc) {
            this.doc = doc;
        }

        public Integer getExp() {
            return exp;
        }

        public void setExp(Integer exp) {
            this.exp = exp;
        }

        public Integer getFull() {
            return full;
        }

        public void setFull(Integer full) {
            this.full = full;
        }

        public Integer getHits() {
            return hits;
        }

        public void setHits(Integer hits) {
            this.hits = hits;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getJob1() {
            return job1;
        }

        public void setJob1(Integer job1) {
            this.job1 = job1;
        }

        public Integer getJob1_son() {
            return job1_son;
        }

        public void setJob1_son(Integer job1_son) {
            this.job1_son = job1_son;
        }

        public Integer getLastupdate() {
            return lastupdate;
        }

        public void setLastupdate(Integer lastupdate) {
            this.lastupdate = lastupdate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getOpen() {
            return open;
        }

        public void setOpen(Integer open) {
            this.open = open;
        }

        public Integer getProvinceid() {
            return provinceid;
        }

        public void setProvinceid(Integer provinceid) {
            this.provinceid = provinceid;
        }

        public Integer getReport() {
            return report;
        }

        public void setReport(Integer report) {
            this.report = report;
        }

        public Integer getSalary() {
            return salary;
        }

        public void setSalary(Integer salary) {
            this.salary = salary;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Integer getUid() {
            return uid;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

        /**
         * Shallow copy as in the other sections; all eighteen fields are immutable, so edits to
         * the copy stay on the copy.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * One skill entry, made of name plus six Integer fields; like the other list sections it
     * carries id, eid and uid side by side, and each reads null until set.
     */
    public static class ResumeSkillEntity implements Serializable, Cloneable {
        public Integer eid;
        public Integer id;
        /**
         * Boxed like the rest, so an unset value is null and must be checked before it is unboxed
         * or compared with ==, which for Integer compares references.
         */
        public Integer ing;
        public Integer longtime;
        public String name;
        public Integer skill;
        public Integer uid;

        public Integer getEid() {
            return eid;
        }

        public void setEid(Integer eid) {
            this.eid = eid;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getIng() {
            return ing;
        }

        public void setIng(Integer ing) {
            this.ing = ing;
        }

        public Integer getLongtime() {
            return longtime;
        }

        public void setLongtime(Integer longtime) {
            this.longtime = longtime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getSkill() {
            return skill;
        }

        public void setSkill(Integer skill) {
            this.skill = skill;
        }

        public Integer getUid() {
            return uid;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

        /**
         * Shallow copy; all seven fields are immutable, so the clone and the source can change
         * separately.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * One work entry that matches ResumeEducationEntity field for field, with department in place
     * of specialty; the shared fields have the same names and types in both classes, so values
     * copy between them directly.
     */
    public static class ResumeWorkExpEntity implements Serializable, Cloneable {
        public String content;
        public String department;
        /**
         * As in the education entry, both dates are Integer and may be null, and no order between
         * sdate and edate is enforced.
         */
        public Integer edate;
        public Integer eid;
        public Integer id;
        public String name;
        public Integer sdate;
        public String title;
        /**
         * Integer, so a String uid from ResumeBaseInfoEntity must be parsed before it is stored
         * here.
         */
        public Integer uid;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public Integer getEdate() {
            return edate;
        }

        public void setEdate(Integer edate) {
            this.edate = edate;
        }

        public Integer getEid() {
            return eid;
        }

        public void setEid(Integer eid) {
            this.eid = eid;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getSdate() {
            return sdate;
        }

        public void setSdate(Integer sdate) {
            this.sdate = sdate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getUid() {
            return uid;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

        /**
         * Shallow copy; every one of the nine fields is immutable, so the copy is fully separate
         * for reassignment.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
