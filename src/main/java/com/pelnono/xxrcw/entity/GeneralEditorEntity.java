package com.pelnono.xxrcw.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 简历编辑各部分的数据：基本信息与联系方式、求职意向、工作经历、教育经历、专业技能
 */
public class GeneralEditorEntity {
    public static class ResumeBaseInfoEntity implements Serializable {
        public String address;
        public String birthday;
        public String content;
        public int eduCode;
        public String eduString;
        public String email;
        public int height;
        public String idcard;
        public String marriageCode;
        public String marriageString;
        public int nativaplaceProvince;
        public int nativePlaceCode;
        public String nativePlaceString;
        public String nickname;
        public String qq;
        public int residenCode;
        public int residenprovice;
        public String residentString;
        public String sex;
        public int sexcode;
        public String telphone;
        public String uid;
        public String workexpString;
        public int workexpcode;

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

        public int getEduCode() {
            return eduCode;
        }

        public void setEduCode(int eduCode) {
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

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getMarriageCode() {
            return marriageCode;
        }

        public void setMarriageCode(String marriageCode) {
            this.marriageCode = marriageCode;
        }

        public String getMarriageString() {
            return marriageString;
        }

        public void setMarriageString(String marriageString) {
            this.marriageString = marriageString;
        }

        public int getNativaplaceProvince() {
            return nativaplaceProvince;
        }

        public void setNativaplaceProvince(int nativaplaceProvince) {
            this.nativaplaceProvince = nativaplaceProvince;
        }

        public int getNativePlaceCode() {
            return nativePlaceCode;
        }

        public void setNativePlaceCode(int nativePlaceCode) {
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

        public int getResidenCode() {
            return residenCode;
        }

        public void setResidenCode(int residenCode) {
            this.residenCode = residenCode;
        }

        public int getResidenprovice() {
            return residenprovice;
        }

        public void setResidenprovice(int residenprovice) {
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

        public int getSexcode() {
            return sexcode;
        }

        public void setSexcode(int sexcode) {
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

        public int getWorkexpcode() {
            return workexpcode;
        }

        public void setWorkexpcode(int workexpcode) {
            this.workexpcode = workexpcode;
        }
    }

    public static class ResumeEducationEntity implements Serializable {
        public String content;
        public int edate;
        public int eid;
        public int id;
        public String name;
        public int sdate;
        public String specialty;
        public String title;
        public int uid;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getEdate() {
            return edate;
        }

        public void setEdate(int edate) {
            this.edate = edate;
        }

        public int getEid() {
            return eid;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSdate() {
            return sdate;
        }

        public void setSdate(int sdate) {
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

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    public static class ResumeJobIntetionEntity implements Serializable {
        public int cityid;
        @SerializedName("default")
        public int defaultX;
        public String description;
        public int doc;
        public int exp;
        public int full;
        public int hits;
        public int id;
        public int job1;
        public int job1_son;
        public int lastupdate;
        public String name;
        public int open;
        public int provinceid;
        public int report;
        public int salary;
        public int type;
        public int uid;

        public int getCityid() {
            return cityid;
        }

        public void setCityid(int cityid) {
            this.cityid = cityid;
        }

        public int getDefaultX() {
            return defaultX;
        }

        public void setDefaultX(int defaultX) {
            this.defaultX = defaultX;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getDoc() {
            return doc;
        }

        public void setDoc(int doc) {
            this.doc = doc;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public int getFull() {
            return full;
        }

        public void setFull(int full) {
            this.full = full;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getJob1() {
            return job1;
        }

        public void setJob1(int job1) {
            this.job1 = job1;
        }

        public int getJob1_son() {
            return job1_son;
        }

        public void setJob1_son(int job1_son) {
            this.job1_son = job1_son;
        }

        public int getLastupdate() {
            return lastupdate;
        }

        public void setLastupdate(int lastupdate) {
            this.lastupdate = lastupdate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public int getProvinceid() {
            return provinceid;
        }

        public void setProvinceid(int provinceid) {
            this.provinceid = provinceid;
        }

        public int getReport() {
            return report;
        }

        public void setReport(int report) {
            this.report = report;
        }

        public int getSalary() {
            return salary;
        }

        public void setSalary(int salary) {
            this.salary = salary;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    public static class ResumeSkillEntity implements Serializable {
        public int eid;
        public int id;
        public int ing;
        public int longtime;
        public String name;
        public int skill;
        public int uid;

        public int getEid() {
            return eid;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIng() {
            return ing;
        }

        public void setIng(int ing) {
            this.ing = ing;
        }

        public int getLongtime() {
            return longtime;
        }

        public void setLongtime(int longtime) {
            this.longtime = longtime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSkill() {
            return skill;
        }

        public void setSkill(int skill) {
            this.skill = skill;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    public static class ResumeWorkExpEntity implements Serializable {
        public String content;
        public String department;
        public int edate;
        public int eid;
        public int id;
        public String name;
        public int sdate;
        public String title;
        public int uid;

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

        public int getEdate() {
            return edate;
        }

        public void setEdate(int edate) {
            this.edate = edate;
        }

        public int getEid() {
            return eid;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSdate() {
            return sdate;
        }

        public void setSdate(int sdate) {
            this.sdate = sdate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
