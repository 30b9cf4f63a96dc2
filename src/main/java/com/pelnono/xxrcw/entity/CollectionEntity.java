/*
 * Holds paged list replies: the generic outer class carries a total count and one page of rows,
 * and each static nested class is the row shape for one kind of list, with public fields plus
 * matching getters and setters. The nested classes depend on neither T nor an outer instance, so
 * they are created on their own. The row classes implement Serializable and the outer class does
 * not. Fields with the same name often have different types in different classes, so each class's
 * own declarations decide how a value is read.
 */
package com.pelnono.xxrcw.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表的应答体：total为总条数，list为本页数据（各列表的行类型见下面的静态内部类）
 */
public class CollectionEntity<T extends List<?>> {
    /**
     * total and list are set separately and nothing keeps them in step; total stays 0 until set,
     * which cannot be told apart from an empty result.
     */
    public int total;
    /**
     * T is the whole list type, for example List<ApplyPisitionEntity>, so getList returns typed
     * rows without a cast; it stays null until set.
     */
    public T list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public T getList() {
        return list;
    }

    public void setList(T list) {
        this.list = list;
    }

    /**
     * In this row the ids, salary bounds and datetime and read_time are ints, while agree_time,
     * edate and lastupdate are text. Java serialization derives the version id from the class
     * shape here, so adding, removing or retyping a field makes earlier serialized copies
     * unreadable.
     */
    public static class ApplyPisitionEntity implements Serializable {
        /**
         * A text time, while datetime and read_time in this class are ints, so the two kinds need
         * different handling when formatted or compared.
         */
        public String agree_time;
        /**
         * Numeric here, but com_id is a String in CollectionJobsEntity, InvitationResumeBean and
         * PersonalInterviewEntity, so matching ids across these classes needs a conversion such as
         * String.valueOf.
         */
        public int com_id;
        public String com_name;
        /**
         * An int here, while CollectionJobsEntity, InvitationResumeBean, PersonalInterviewEntity
         * and ReceivedResumeBean hold datetime as a String.
         */
        public int datetime;
        public int id;
        public int job_id;
        public String job_name;
        public String logo;
        /**
         * Salary is a pair of int bounds here; CollectionJobsEntity and several other classes keep
         * a single salary string, and ReceivedResumeBean keeps both bounds as strings.
         */
        public int max_salary;
        public int min_salary;
        public int read_time;
        /**
         * An int defaults to 0, so a state missing from the data reads the same as state 0.
         */
        public int state;
        /**
         * uid is an int here but a String in CollectionResumeBean, InvitationResumeBean and
         * ReceivedResumeBean.
         */
        public int uid;
        public String edate;
        public String lastupdate;

        public String getAgree_time() {
            return agree_time;
        }

        public void setAgree_time(String agree_time) {
            this.agree_time = agree_time;
        }

        public int getCom_id() {
            return com_id;
        }

        public void setCom_id(int com_id) {
            this.com_id = com_id;
        }

        public String getCom_name() {
            return com_name;
        }

        public void setCom_name(String com_name) {
            this.com_name = com_name;
        }

        public int getDatetime() {
            return datetime;
        }

        public void setDatetime(int datetime) {
            this.datetime = datetime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getJob_id() {
            return job_id;
        }

        public void setJob_id(int job_id) {
            this.job_id = job_id;
        }

        public String getJob_name() {
            return job_name;
        }

        public void setJob_name(String job_name) {
            this.job_name = job_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getMax_salary() {
            return max_salary;
        }

        public void setMax_salary(int max_salary) {
            this.max_salary = max_salary;
        }

        public int getMin_salary() {
            return min_salary;
        }

        public void setMin_salary(int min_salary) {
            this.min_salary = min_salary;
        }

        public int getRead_time() {
            return read_time;
        }

        public void setRead_time(int read_time) {
            this.read_time = read_time;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getEdate() {
            return edate;
        }

        public void setEdate(String edate) {
            this.edate = edate;
        }

        public String getLastupdate() {
            return lastupdate;
        }

        public void setLastupdate(String lastupdate) {
            this.lastupdate = lastupdate;
        }
    }

    /**
     * Every field in this row, the ids included, is a String. Compare them with equals, not ==,
     * and guard any Integer.parseInt call, because it throws NumberFormatException on null or
     * non-numeric text.
     */
    public static class CollectionJobsEntity implements Serializable {
        public String com_id;
        public String com_name;
        public String datetime;
        public String edate;
        public String job_id;
        public String job_name;
        public String linkmail;
        public String logo;
        /**
         * One text value for the pay, unlike the int min/max pair in ApplyPisitionEntity; nothing
         * here splits it into numbers.
         */
        public String salary;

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

        public String getLinkmail() {
            return linkmail;
        }

        public void setLinkmail(String linkmail) {
            this.linkmail = linkmail;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }
    }

    /**
     * This row mixes types: edu, exp and sex are ints, while birthday, job_name, name, photo,
     * salary, timestamp and uid are text.
     */
    public static class CollectionResumeBean implements Serializable {
        public String birthday;
        /**
         * edu and exp are ints here and in JobManagerItemEntity, but Strings in
         * InvitationResumeBean, LookMeResumeBean and ReceivedResumeBean, so shared display code
         * has to accept both forms.
         */
        public int edu;
        public int exp;
        public String job_name;
        public String name;
        public String photo;
        public String salary;
        /**
         * Reads 0 when unset, so a missing sex cannot be told from value 0; InvitationResumeBean,
         * LookMeResumeBean and ReceivedResumeBean hold sex as a String, where a missing value
         * shows as null.
         */
        public int sex;
        /**
         * Kept as text and not parsed anywhere in this class.
         */
        public String timestamp;
        public String uid;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getEdu() {
            return edu;
        }

        public void setEdu(int edu) {
            this.edu = edu;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public String getJob_name() {
            return job_name;
        }

        public void setJob_name(String job_name) {
            this.job_name = job_name;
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

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * This row keeps almost everything as text; only state and wcount are ints, so only those two
     * default to 0 instead of null.
     */
    public static class InvitationResumeBean implements Serializable {
        public String address;
        public String agree_time;
        public String birthday;
        public String com_id;
        public String datetime;
        /**
         * edu, exp and sex are text here, so unlike CollectionResumeBean's ints they must be
         * parsed before any numeric use.
         */
        public String edu;
        public String exp;
        public String id;
        public String job_name;
        public String name;
        public String photo;
        public String read_time;
        public String salary;
        public String sex;
        /**
         * An int state, unlike ReceivedResumeBean's String state; a switch over the value has to
         * match each class's type.
         */
        public int state;
        public String uid;
        /**
         * A numeric count that reads 0 when missing from the data.
         */
        public int wcount;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAgree_time() {
            return agree_time;
        }

        public void setAgree_time(String agree_time) {
            this.agree_time = agree_time;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCom_id() {
            return com_id;
        }

        public void setCom_id(String com_id) {
            this.com_id = com_id;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJob_name() {
            return job_name;
        }

        public void setJob_name(String job_name) {
            this.job_name = job_name;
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

        public String getRead_time() {
            return read_time;
        }

        public void setRead_time(String read_time) {
            this.read_time = read_time;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getWcount() {
            return wcount;
        }

        public void setWcount(int wcount) {
            this.wcount = wcount;
        }
    }

    /**
     * The largest row, a full job record: its int fields read 0 when absent and its text fields
     * read null, so code that cares about missing values must handle both 0 and null.
     */
    public static class JobManagerItemEntity implements Serializable {
        public String address;
        public int age;
        /**
         * No setter is declared for applied, unlike every other field in this class, so it is
         * changed only by assigning the public field.
         */
        public int applied;
        /**
         * cityid is an int while provinceid is a String, so the two location ids need different
         * handling.
         */
        public int cityid;
        public String comname;
        public String con;
        public String description;
        public String edate;
        public int edu;
        public int exp;
        public int id;
        public int job1_son;
        public int jobhits;
        /**
         * A text id kept beside the int id; the two are separate fields, and neither is derived
         * from the other.
         */
        public String jobid;
        public String lastupdate;
        public String linkmail;
        public String linkman;
        public String linktel;
        public String logo;
        public String marriage;
        /**
         * The salary range as int bounds, as in ApplyPisitionEntity.
         */
        public int max_salary;
        public int min_salary;
        public String name;
        public int nature;
        public String number;
        public String provinceid;
        public String report;
        public int scale;
        public String sdate;
        /**
         * An int here, while the resume rows InvitationResumeBean, LookMeResumeBean and
         * ReceivedResumeBean hold sex as text.
         */
        public int sex;
        public int state;
        public int type;
        public int uid;
        public String up;
        /**
         * up, urgent and welfare are text, and nothing in this class interprets them.
         */
        public String urgent;
        public String welfare;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getApplied() {
            return applied;
        }

        public int getCityid() {
            return cityid;
        }

        public void setCityid(int cityid) {
            this.cityid = cityid;
        }

        public String getComname() {
            return comname;
        }

        public void setComname(String comname) {
            this.comname = comname;
        }

        public String getCon() {
            return con;
        }

        public void setCon(String con) {
            this.con = con;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getEdate() {
            return edate;
        }

        public void setEdate(String edate) {
            this.edate = edate;
        }

        public int getEdu() {
            return edu;
        }

        public void setEdu(int edu) {
            this.edu = edu;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getJob1_son() {
            return job1_son;
        }

        public void setJob1_son(int job1_son) {
            this.job1_son = job1_son;
        }

        public int getJobhits() {
            return jobhits;
        }

        public void setJobhits(int jobhits) {
            this.jobhits = jobhits;
        }

        public String getJobid() {
            return jobid;
        }

        public void setJobid(String jobid) {
            this.jobid = jobid;
        }

        public String getLastupdate() {
            return lastupdate;
        }

        public void setLastupdate(String lastupdate) {
            this.lastupdate = lastupdate;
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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMarriage() {
            return marriage;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public int getMax_salary() {
            return max_salary;
        }

        public void setMax_salary(int max_salary) {
            this.max_salary = max_salary;
        }

        public int getMin_salary() {
            return min_salary;
        }

        public void setMin_salary(int min_salary) {
            this.min_salary = min_salary;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNature() {
            return nature;
        }

        public void setNature(int nature) {
            this.nature = nature;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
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

        public int getScale() {
            return scale;
        }

        public void setScale(int scale) {
            this.scale = scale;
        }

        public String getSdate() {
            return sdate;
        }

        public void setSdate(String sdate) {
            this.sdate = sdate;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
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

        public String getUp() {
            return up;
        }

        public void setUp(String up) {
            this.up = up;
        }

        public String getUrgent() {
            return urgent;
        }

        public void setUrgent(String urgent) {
            this.urgent = urgent;
        }

        public String getWelfare() {
            return welfare;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }
    }

    /**
     * This row uses ints for date_time, hy, id, mun and uid; only logo and name are text.
     */
    public static class LookMeCompanyEntity implements Serializable {
        /**
         * Spelled date_time, unlike datetime in most other rows, and held as an int here, while
         * datetime is mostly text elsewhere.
         */
        public int date_time;
        /**
         * hy and mun are ints here, but PositionBrowsingRecordEntity holds fields of the same
         * names as Strings.
         */
        public int hy;
        public int id;
        public String logo;
        public int mun;
        public String name;
        public int uid;

        public int getDate_time() {
            return date_time;
        }

        public void setDate_time(int date_time) {
            this.date_time = date_time;
        }

        public int getHy() {
            return hy;
        }

        public void setHy(int hy) {
            this.hy = hy;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getMun() {
            return mun;
        }

        public void setMun(int mun) {
            this.mun = mun;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    /**
     * This row holds date_time and uid as ints and edu, exp and sex as text.
     */
    public static class LookMeResumeBean implements Serializable {
        public String birthday;
        public int date_time;
        public String edu;
        public String exp;
        public String name;
        public String photo;
        /**
         * Text here, while CollectionResumeBean and JobManagerItemEntity use an int sex.
         */
        public String sex;
        public int uid;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getDate_time() {
            return date_time;
        }

        public void setDate_time(int date_time) {
            this.date_time = date_time;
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

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    /**
     * In this row only state is an int; every other field, address, linktel and content included,
     * is text.
     */
    public static class PersonalInterviewEntity implements Serializable {
        public String address;
        public String com_id;
        public String com_name;
        public String content;
        public String datetime;
        public String job_name;
        public String linktel;
        public String logo;
        /**
         * The pay as one text value, as in CollectionJobsEntity.
         */
        public String salary;
        public int state;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getJob_name() {
            return job_name;
        }

        public void setJob_name(String job_name) {
            this.job_name = job_name;
        }

        public String getLinktel() {
            return linktel;
        }

        public void setLinktel(String linktel) {
            this.linktel = linktel;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * This row uses ints for cid, date_time, id and targetid, while company, hy, logo, mun, pr and
     * target_name are text.
     */
    public static class PositionBrowsingRecordEntity implements Serializable {
        public int cid;
        public String company;
        public int date_time;
        public String hy;
        public int id;
        public String logo;
        public String mun;
        public String pr;
        public String target_name;
        /**
         * targetid and target_name are separate fields, set independently of each other.
         */
        public int targetid;

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public int getDate_time() {
            return date_time;
        }

        public void setDate_time(int date_time) {
            this.date_time = date_time;
        }

        public String getHy() {
            return hy;
        }

        public void setHy(String hy) {
            this.hy = hy;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMun() {
            return mun;
        }

        public void setMun(String mun) {
            this.mun = mun;
        }

        public String getPr() {
            return pr;
        }

        public void setPr(String pr) {
            this.pr = pr;
        }

        public String getTarget_name() {
            return target_name;
        }

        public void setTarget_name(String target_name) {
            this.target_name = target_name;
        }

        public int getTargetid() {
            return targetid;
        }

        public void setTargetid(int targetid) {
            this.targetid = targetid;
        }
    }

    /**
     * Every field in this row is a String, including the salary bounds and state.
     */
    public static class ReceivedResumeBean implements Serializable {
        public String birthday;
        public String datetime;
        public String edu;
        public String exp;
        public String id;
        public String job_id;
        public String job_name;
        /**
         * The bounds are text, so parse them before any numeric comparison: as strings, "9" sorts
         * after "10" because '9' is greater than '1'.
         */
        public String max_salary;
        public String min_salary;
        public String name;
        public String photo;
        public String sex;
        /**
         * A text state here, where every other class with a state field uses an int.
         */
        public String state;
        /**
         * Kept as text, so leading zeros and symbols stay exactly as given.
         */
        public String telphone;
        public String uid;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getMax_salary() {
            return max_salary;
        }

        public void setMax_salary(String max_salary) {
            this.max_salary = max_salary;
        }

        public String getMin_salary() {
            return min_salary;
        }

        public void setMin_salary(String min_salary) {
            this.min_salary = min_salary;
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        /**
         * Returns text, while ApplyPisitionEntity.getUid returns an int, so code handling both
         * rows must convert one form to the other.
         */
        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
