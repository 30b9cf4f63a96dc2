/*
 * Gson target for one resume: top-level personal and contact strings plus four lists of nested
 * entries, each nested type being a static class with its own public fields and accessors. Every
 * scalar is a String, so dates, ids, heights and flags arrive unparsed and unchecked. A key absent
 * from the JSON leaves its field null, and this includes the lists. Field names double as JSON
 * keys, so renaming one without @SerializedName means it is silently no longer filled.
 */
package com.pelnono.xxrcw.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 简历详情：基本信息、联系方式与求职意向、工作经历、教育经历、专业技能列表
 */
public class ResumeDetailBean {
    /**
     * No field is required, so a partly filled resume deserializes without error and callers must
     * null-check each value before use.
     */
    public String address;
    public String birthday;
    public String city;
    /**
     * city and cityid are independent keys, and nothing here keeps the text and the id consistent
     * with each other.
     */
    public String cityid;
    public String description;
    /**
     * edu is a single string separate from the edus list below; the two come from different JSON
     * keys and neither is derived from the other here.
     */
    public String edu;
    /**
     * Null, not empty, when the edus key is missing; an empty JSON array gives an empty list.
     */
    public List<EdusBean> edus;
    public String email;
    /**
     * This exp is separate from the exp field inside each ExpectsBean, and both are raw strings.
     */
    public String exp;
    public List<ExpectsBean> expects;
    public String height;
    /**
     * idcard, telhome and telphone are stored exactly as sent, with no format or length check.
     */
    public String idcard;
    public String marriage;
    public String name;
    /**
     * photo is a plain string, and nothing here checks whether it is a full address or a relative
     * path.
     */
    public String photo;
    /**
     * The uppercase name QQ is the exact JSON key Gson looks for, so it must stay as written; its
     * accessors are getQQ and setQQ.
     */
    public String QQ;
    public String sex;
    public List<SkillsBean> skills;
    public String telhome;
    public String telphone;
    /**
     * A uid is also repeated in every nested entry, and nothing here checks that those values
     * match this one.
     */
    public String uid;
    public List<WorksBean> works;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this bean's
     * data.
     */
    public List<EdusBean> getEdus() {
        return edus;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show up
     * here.
     */
    public void setEdus(List<EdusBean> edus) {
        this.edus = edus;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public List<ExpectsBean> getExpects() {
        return expects;
    }

    public void setExpects(List<ExpectsBean> expects) {
        this.expects = expects;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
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

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public List<SkillsBean> getSkills() {
        return skills;
    }

    public void setSkills(List<SkillsBean> skills) {
        this.skills = skills;
    }

    public String getTelhome() {
        return telhome;
    }

    public void setTelhome(String telhome) {
        this.telhome = telhome;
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

    public List<WorksBean> getWorks() {
        return works;
    }

    public void setWorks(List<WorksBean> works) {
        this.works = works;
    }

    /**
     * Static nested, so an entry can be created without an enclosing ResumeDetailBean instance.
     */
    public static class EdusBean {
        public String content;
        /**
         * sdate and edate are kept as raw strings with no parsing or ordering check, so any text
         * the server sends is accepted.
         */
        public String edate;
        /**
         * eid, id and uid are three separate string keys on every entry.
         */
        public String eid;
        public String id;
        public String name;
        public String sdate;
        public String specialty;
        public String title;
        public String uid;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getEdate() {
            return edate;
        }

        public void setEdate(String edate) {
            this.edate = edate;
        }

        public String getEid() {
            return eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSdate() {
            return sdate;
        }

        public void setSdate(String sdate) {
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

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * One entry of the expects list. The same Gson naming rule applies here, so field names are
     * JSON keys.
     */
    public static class ExpectsBean {
        public String cityid;
        @SerializedName("default")
        public String defaultX;
        public String description;
        public String doc;
        public String exp;
        public String full;
        public String hits;
        public String id;
        public String job1;
        /**
         * The underscore name job1_son is the literal JSON key, and its accessors keep the
         * underscore as getJob1_son and setJob1_son.
         */
        public String job1_son;
        public String lastupdate;
        public String name;
        /**
         * open, full, report and type are String fields; Gson accepts a JSON number into a String
         * field, so numeric values arrive as their text.
         */
        public String open;
        public String provinceid;
        public String report;
        /**
         * salary is not a number here, so any range check or arithmetic needs parsing by the
         * caller.
         */
        public String salary;
        public String type;
        public String uid;

        /**
         * cityid and provinceid here are independent of the top-level cityid, and each entry in
         * the expects list carries its own pair.
         */
        public String getCityid() {
            return cityid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public String getDefaultX() {
            return defaultX;
        }

        public void setDefaultX(String defaultX) {
            this.defaultX = defaultX;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDoc() {
            return doc;
        }

        public void setDoc(String doc) {
            this.doc = doc;
        }

        public String getExp() {
            return exp;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public String getFull() {
            return full;
        }

        public void setFull(String full) {
            this.full = full;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJob1() {
            return job1;
        }

        public void setJob1(String job1) {
            this.job1 = job1;
        }

        public String getJob1_son() {
            return job1_son;
        }

        public void setJob1_son(String job1_son) {
            this.job1_son = job1_son;
        }

        public String getLastupdate() {
            return lastupdate;
        }

        public void setLastupdate(String lastupdate) {
            this.lastupdate = lastupdate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOpen() {
            return open;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public String getProvinceid() {
            return provinceid;
        }

        public void setProvinceid(String provinceid) {
            this.provinceid = provinceid;
        }

        public String getReport() {
            return report;
        }

        public void setReport(String report) {
            this.report = report;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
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
    }

    /**
     * Like the other nested beans, each skill entry carries its own eid, id and uid.
     */
    public static class SkillsBean {
        public String eid;
        public String id;
        /**
         * ing and longtime are kept as sent, and their format is not checked here.
         */
        public String ing;
        public String longtime;
        public String name;
        public String skill;
        public String uid;

        public String getEid() {
            return eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIng() {
            return ing;
        }

        public void setIng(String ing) {
            this.ing = ing;
        }

        public String getLongtime() {
            return longtime;
        }

        public void setLongtime(String longtime) {
            this.longtime = longtime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSkill() {
            return skill;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Has the same keys as EdusBean except department in place of specialty. The two types are not
     * interchangeable for Gson, because each list is declared with its own element type.
     */
    public static class WorksBean {
        public String content;
        public String department;
        public String edate;
        public String eid;
        public String id;
        public String name;
        public String sdate;
        public String title;
        public String uid;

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

        public String getEdate() {
            return edate;
        }

        public void setEdate(String edate) {
            this.edate = edate;
        }

        public String getEid() {
            return eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSdate() {
            return sdate;
        }

        public void setSdate(String sdate) {
            this.sdate = sdate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
