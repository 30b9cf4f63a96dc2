/*
 * Defines plain data records. HomeItemEntity holds an int type code, a title and four lists. Each
 * list holds one of the nested record classes, while BannerEntity, NoticeEntity and
 * ReletedJobEntity stand alone. Every class pairs public fields with get/set methods that read and
 * write the same field with no checks, copies or conversions, so a direct field write and a setter
 * call have the same effect. No class declares a constructor, equals, hashCode or
 * serialVersionUID, so objects start empty and compare by identity. Only HomeItemEntity and
 * JobPositionEntity override toString.
 */
package com.pelnono.xxrcw.entity;

import java.io.Serializable;
import java.util.List;

/**
 * HomeItemEntity does not implement Serializable, even though the element types of its four lists
 * do. So this item cannot go through Java serialization, while each Serializable nested record can
 * on its own. The nested classes are static, so new HomeItemEntity.JobPositionEntity() needs no
 * outer instance.
 */
public class HomeItemEntity{

    /**
     * datatype is the only primitive field in the file. An item whose type is never set therefore
     * reads as 0, and callers cannot tell an unset type from an explicit 0. toString leaves it
     * out.
     */
    public int datatype;
    public String title;
    /**
     * Each list field starts as null, not empty, until a setter or a direct assignment fills it,
     * so code that iterates over one must check for null first. Nothing in this class ties the
     * four lists to datatype or to each other, so any number of them can be set on one item.
     */
    public List<PersonalResumeEntity> resumelist;
    public List<JobPositionEntity> jobslist;
    /**
     * nearJoblist and nearPeolist are stored and read like the other two lists, but toString does
     * not print them. A logged item therefore shows no trace of its nearby lists.
     */
    public List<NearJobEntity> nearJoblist;
    public List<NearPeoEntity> nearPeolist;

    /**
     * Stores the caller's list reference as is. Later changes the caller makes to that list show
     * up through getNearJoblist, and the other way round.
     */
    public void setNearJoblist(List<NearJobEntity> nearJoblist) {
        this.nearJoblist = nearJoblist;
    }

    /**
     * Same reference-storing rule as setNearJoblist. Passing null puts the field back into its
     * unset state.
     */
    public void setNearPeolist(List<NearPeoEntity> nearPeolist) {
        this.nearPeolist = nearPeolist;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this item. Returns null if nothing was ever set.
     */
    public List<NearJobEntity> getNearJoblist() {
        return nearJoblist;
    }

    public List<NearPeoEntity> getNearPeolist() {
        return nearPeolist;
    }

    /**
     * Returns 0 for a freshly created item, because int fields default to zero.
     */
    public int getDatatype() {
        return datatype;
    }

    /**
     * Returns the title exactly as assigned, null if never set.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns the live resume list or null. Modifying the returned list modifies this item.
     */
    public List<PersonalResumeEntity> getResumelist() {
        return resumelist;
    }

    public List<JobPositionEntity> getJobslist() {
        return jobslist;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the given reference without copying. A list shared between two items is therefore
     * changed for both when either side edits it.
     */
    public void setResumelist(List<PersonalResumeEntity> resumelist) {
        this.resumelist = resumelist;
    }

    public void setJobslist(List<JobPositionEntity> jobslist) {
        this.jobslist = jobslist;
    }

    /**
     * Builds a one-line summary of title, resumelist and jobslist only.
     */
    @Override
    public String toString() {
        // Null parts concatenate as the text null, so an empty item prints
        // HomeItemEntity{title='null', resumelist=null, jobslist=null}. Standard lists print
        // through their own toString, which calls each element's toString. JobPositionEntity
        // overrides it and prints its fields, but PersonalResumeEntity does not, so each resume
        // prints as its class name, an @ sign and a hexadecimal hash code.
        return "HomeItemEntity{" +
                "title='" + title + '\'' +
                ", resumelist=" + resumelist +
                ", jobslist=" + jobslist +
                '}';
    }

    /**
     * BannerEntity holds five String fields. It implements neither Serializable nor toString, so
     * it cannot be written through Java serialization, and printing it shows only its class name
     * and hash code.
     */
    public static class BannerEntity {

        public String id;
        public String title;
        /**
         * The field and its accessors share the spelling descrption, so the bean property derived
         * from getDescrption is descrption. Any lookup by name must use that exact spelling to
         * reach this value.
         */
        public String descrption;
        public String imageUrl;
        /**
         * imageUrl and webUrl are plain Strings. Nothing in this class checks that they hold a
         * well-formed address before they are stored.
         */
        public String webUrl;

        /**
         * Setters in this class overwrite the field unconditionally; the last call wins, and null
         * is accepted.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescrption(String descrption) {
            this.descrption = descrption;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        /**
         * Getters return the stored value unchanged, or null when the matching setter was never
         * called.
         */
        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescrption() {
            return descrption;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getWebUrl() {
            return webUrl;
        }
    }

    /**
     * JobPositionEntity holds 37 String fields. It implements Serializable without declaring
     * serialVersionUID, so the JVM derives the id from the class shape. Adding or changing fields
     * or methods changes that id, and previously serialized instances then fail to deserialize
     * with InvalidClassException.
     */
    public static class JobPositionEntity implements Serializable {

        /**
         * Every value, including ones that look numeric or date-like, is kept as a String exactly
         * as assigned. Nothing here parses, trims or validates it.
         */
        public String pr;
        public String licensepass;
        public String mun;
        public String linkmail;
        public String description;
        public String type;
        public String welfare;
        public String provinceid;
        public String job1_son;
        /**
         * uid and id are separate fields with separate accessors; setting one never fills the
         * other.
         */
        public String uid;
        public String number;
        public String provincename;
        public String marriage;
        /**
         * min_salary and max_salary are Strings, so comparing them directly is lexicographic:
         * "900".compareTo("1000") is positive because '9' sorts after '1'. Parse both to numbers
         * before comparing or doing arithmetic, and expect null or an empty string to fail
         * parsing.
         */
        public String min_salary;
        public String logo;
        public String id;
        public String state;
        public String urgent;
        public String exp;
        /**
         * sdate, edate and lastupdate are raw Strings in whatever format was assigned. This class
         * holds no date type and does not check the order of sdate against edate.
         */
        public String sdate;
        public String address;
        public String job1;
        public String sex;
        public String cityname;
        public String jobhits;
        /**
         * usertype exists only in JobPositionEntity. ReletedJobEntity and NearJobEntity share most
         * other job fields but lack this one, so copying a record between these classes leaves
         * usertype behind.
         */
        public String usertype;
        public String comname;
        public String cityid;
        public String edate;
        public String linkman;
        public String linktel;
        public String max_salary;
        public String edu;
        public String name;
        public String report;
        public String lastupdate;
        public String age;

        /**
         * Setters take any String, including null or empty, with no validation; the field simply
         * holds the last value written.
         */
        public void setPr(String pr) {
            this.pr = pr;
        }

        public void setLicensepass(String licensepass) {
            this.licensepass = licensepass;
        }

        public void setMun(String mun) {
            this.mun = mun;
        }

        public void setLinkmail(String linkmail) {
            this.linkmail = linkmail;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        public void setProvinceid(String provinceid) {
            this.provinceid = provinceid;
        }

        /**
         * The underscore in setJob1_son carries into the bean property name, which stays job1_son.
         */
        public void setJob1_son(String job1_son) {
            this.job1_son = job1_son;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setProvincename(String provincename) {
            this.provincename = provincename;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        /**
         * Stores the text unchanged. A value such as "3000" stays a String until a caller parses
         * it.
         */
        public void setMin_salary(String min_salary) {
            this.min_salary = min_salary;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setUrgent(String urgent) {
            this.urgent = urgent;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public void setSdate(String sdate) {
            this.sdate = sdate;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setJob1(String job1) {
            this.job1 = job1;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setJobhits(String jobhits) {
            this.jobhits = jobhits;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public void setComname(String comname) {
            this.comname = comname;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public void setEdate(String edate) {
            this.edate = edate;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public void setLinktel(String linktel) {
            this.linktel = linktel;
        }

        public void setMax_salary(String max_salary) {
            this.max_salary = max_salary;
        }

        public void setEdu(String edu) {
            this.edu = edu;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReport(String report) {
            this.report = report;
        }

        public void setLastupdate(String lastupdate) {
            this.lastupdate = lastupdate;
        }

        public void setAge(String age) {
            this.age = age;
        }

        /**
         * Getters return the field exactly as stored, null when it was never set.
         */
        public String getPr() {
            return pr;
        }

        public String getLicensepass() {
            return licensepass;
        }

        public String getMun() {
            return mun;
        }

        public String getLinkmail() {
            return linkmail;
        }

        public String getDescription() {
            return description;
        }

        public String getType() {
            return type;
        }

        public String getWelfare() {
            return welfare;
        }

        public String getProvinceid() {
            return provinceid;
        }

        public String getJob1_son() {
            return job1_son;
        }

        public String getUid() {
            return uid;
        }

        public String getNumber() {
            return number;
        }

        public String getProvincename() {
            return provincename;
        }

        public String getMarriage() {
            return marriage;
        }

        /**
         * Returns the raw text. Callers doing numeric work must parse it and handle a null or
         * non-numeric result.
         */
        public String getMin_salary() {
            return min_salary;
        }

        public String getLogo() {
            return logo;
        }

        public String getId() {
            return id;
        }

        public String getState() {
            return state;
        }

        public String getUrgent() {
            return urgent;
        }

        public String getExp() {
            return exp;
        }

        public String getSdate() {
            return sdate;
        }

        public String getAddress() {
            return address;
        }

        public String getJob1() {
            return job1;
        }

        public String getSex() {
            return sex;
        }

        public String getCityname() {
            return cityname;
        }

        public String getJobhits() {
            return jobhits;
        }

        public String getUsertype() {
            return usertype;
        }

        public String getComname() {
            return comname;
        }

        public String getCityid() {
            return cityid;
        }

        public String getEdate() {
            return edate;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getLinktel() {
            return linktel;
        }

        public String getMax_salary() {
            return max_salary;
        }

        public String getEdu() {
            return edu;
        }

        public String getName() {
            return name;
        }

        public String getReport() {
            return report;
        }

        public String getLastupdate() {
            return lastupdate;
        }

        public String getAge() {
            return age;
        }

        /**
         * Prints all 37 fields in declaration order. Keep that order, and add any new field here
         * too, or it will be missing from logged output.
         */
        @Override
        public String toString() {
            // Some values are wrapped in single quotes and some are not. A null prints as
            // linkmail='null' in a quoted slot but as pr=null in an unquoted one. An empty string
            // shows as linkmail='' but as pr= with nothing after it. Values of linkman, linktel,
            // linkmail and address appear in full.
            return "JobPositionEntity{" +
                    "pr=" + pr +
                    ", licensepass=" + licensepass +
                    ", mun=" + mun +
                    ", linkmail='" + linkmail + '\'' +
                    ", description='" + description + '\'' +
                    ", type=" + type +
                    ", welfare='" + welfare + '\'' +
                    ", provinceid=" + provinceid +
                    ", job1_son=" + job1_son +
                    ", uid=" + uid +
                    ", number=" + number +
                    ", provincename='" + provincename + '\'' +
                    ", marriage=" + marriage +
                    ", min_salary=" + min_salary +
                    ", logo='" + logo + '\'' +
                    ", id=" + id +
                    ", state=" + state +
                    ", urgent=" + urgent +
                    ", exp=" + exp +
                    ", sdate='" + sdate + '\'' +
                    ", address='" + address + '\'' +
                    ", job1=" + job1 +
                    ", sex=" + sex +
                    ", cityname='" + cityname + '\'' +
                    ", jobhits=" + jobhits +
                    ", usertype=" + usertype +
                    ", comname='" + comname + '\'' +
                    ", cityid=" + cityid +
                    ", edate='" + edate + '\'' +
                    ", linkman='" + linkman + '\'' +
                    ", linktel='" + linktel + '\'' +
                    ", max_salary=" + max_salary +
                    ", edu=" + edu +
                    ", name='" + name + '\'' +
                    ", report=" + report +
                    ", lastupdate='" + lastupdate + '\'' +
                    ", age=" + age +
                    '}';
        }
    }

    /**
     * PersonalResumeEntity holds 16 String fields with the same names and order as NearPeoEntity,
     * but the two types are unrelated. Neither extends the other, so one cannot be passed where
     * the other is expected, and a field added to one must be added to the other by hand. Without
     * a toString override it prints only as its class name and hash code. It is Serializable with
     * no declared id.
     */
    public static class PersonalResumeEntity implements Serializable {

        public String birthday;
        /**
         * getCityid_expect keeps the underscore, so the bean property is cityid_expect.
         */
        public String cityid_expect;
        public String edu;
        public String name;
        public String exp;
        public String expect_lastupdate;
        public String uid;
        public String salary;
        public String expect_name;
        /**
         * jobstate, like every field here, is free text. No set of allowed values is enforced by
         * this class.
         */
        public String jobstate;
        public String job1;
        public String photo;
        public String sex;
        public String job1_son;
        /**
         * lat and lng are Strings. Double.parseDouble throws NullPointerException on null and
         * NumberFormatException on "" or other non-numeric text, so check both before computing
         * with them.
         */
        public String lat;
        public String lng;

        /**
         * Setters overwrite without checks and accept null.
         */
        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCityid_expect(String cityid_expect) {
            this.cityid_expect = cityid_expect;
        }

        public void setEdu(String edu) {
            this.edu = edu;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public void setExpect_lastupdate(String expect_lastupdate) {
            this.expect_lastupdate = expect_lastupdate;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public void setExpect_name(String expect_name) {
            this.expect_name = expect_name;
        }

        public void setJobstate(String jobstate) {
            this.jobstate = jobstate;
        }

        public void setJob1(String job1) {
            this.job1 = job1;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setJob1_son(String job1_son) {
            this.job1_son = job1_son;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        /**
         * Getters hand back the stored String as is.
         */
        public String getBirthday() {
            return birthday;
        }

        public String getCityid_expect() {
            return cityid_expect;
        }

        public String getEdu() {
            return edu;
        }

        public String getName() {
            return name;
        }

        public String getExp() {
            return exp;
        }

        public String getExpect_lastupdate() {
            return expect_lastupdate;
        }

        public String getUid() {
            return uid;
        }

        public String getSalary() {
            return salary;
        }

        public String getExpect_name() {
            return expect_name;
        }

        public String getJobstate() {
            return jobstate;
        }

        public String getJob1() {
            return job1;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSex() {
            return sex;
        }

        public String getJob1_son() {
            return job1_son;
        }

        /**
         * Returns the latitude text unparsed. See the note on the lat field for how parsing fails
         * on null or empty input.
         */
        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }

    /**
     * NoticeEntity holds 12 String fields. It implements neither Serializable nor toString and
     * declares no equals. describe and description are independent fields with their own
     * accessors; setting one leaves the other unchanged.
     */
    public static class NoticeEntity{

        public String id;
        public String title;
        public String keyword;
        public String describe;
        public String hit;
        public String author;
        public String newsphoto;
        /**
         * publishtime and date_time are two independent Strings. Nothing in this class keeps them
         * consistent or derives one from the other.
         */
        public String publishtime;
        public String enclosure;
        /**
         * nid and id are separate fields; neither is filled from the other.
         */
        public String nid;
        public String description;
        public String date_time;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setHit(String hit) {
            this.hit = hit;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setNewsphoto(String newsphoto) {
            this.newsphoto = newsphoto;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public void setEnclosure(String enclosure) {
            this.enclosure = enclosure;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * The bean property derived from setDate_time/getDate_time is date_time, underscore
         * included.
         */
        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getKeyword() {
            return keyword;
        }

        /**
         * Returns only describe; description has its own getter further down.
         */
        public String getDescribe() {
            return describe;
        }

        public String getHit() {
            return hit;
        }

        public String getAuthor() {
            return author;
        }

        public String getNewsphoto() {
            return newsphoto;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public String getEnclosure() {
            return enclosure;
        }

        public String getNid() {
            return nid;
        }

        public String getDescription() {
            return description;
        }

        public String getDate_time() {
            return date_time;
        }
    }

    /**
     * ReletedJobEntity holds 45 String fields: the fields of JobPositionEntity except usertype,
     * plus reason, jobid, otel, salary, applied, xuanshang, expireNotify, astate and up. It shares
     * no supertype with the other job classes and overrides neither toString nor equals. It is
     * Serializable with a JVM-computed id that changes whenever the class shape does.
     */
    public static class ReletedJobEntity implements Serializable{

        public String pr;
        public String licensepass;
        public String mun;
        public String linkmail;
        public String description;
        public String type;
        public String welfare;
        public String provinceid;
        public String job1_son;
        public String uid;
        public String number;
        public String provincename;
        public String marriage;
        public String min_salary;
        public String logo;
        public String id;
        public String state;
        public String urgent;
        public String exp;
        public String sdate;
        public String address;
        public String job1;
        public String sex;
        public String cityname;
        public String jobhits;
        public String comname;
        public String cityid;
        public String edate;
        public String linkman;
        public String linktel;
        public String max_salary;
        public String edu;
        public String name;
        public String report;
        public String lastupdate;
        public String age;
        public String reason;
        /**
         * jobid and id are distinct fields; storing one does not set the other.
         */
        public String jobid;
        public String otel;
        /**
         * salary is a single String kept beside min_salary and max_salary. The class derives none
         * of the three from the others, so they can disagree.
         */
        public String salary;
        public String applied;
        public String xuanshang;
        /**
         * expireNotify is the only mixed-case field name in this class. Its accessors give the
         * bean property expireNotify, unlike the all-lowercase or underscore names around it.
         */
        public String expireNotify;
        public String astate;
        public String up;

        /**
         * Each setter assigns its argument directly, with no trimming or null check.
         */
        public void setPr(String pr) {
            this.pr = pr;
        }

        public void setLicensepass(String licensepass) {
            this.licensepass = licensepass;
        }

        public void setMun(String mun) {
            this.mun = mun;
        }

        public void setLinkmail(String linkmail) {
            this.linkmail = linkmail;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        public void setProvinceid(String provinceid) {
            this.provinceid = provinceid;
        }

        public void setJob1_son(String job1_son) {
            this.job1_son = job1_son;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setProvincename(String provincename) {
            this.provincename = provincename;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public void setMin_salary(String min_salary) {
            this.min_salary = min_salary;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setUrgent(String urgent) {
            this.urgent = urgent;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public void setSdate(String sdate) {
            this.sdate = sdate;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setJob1(String job1) {
            this.job1 = job1;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setJobhits(String jobhits) {
            this.jobhits = jobhits;
        }

        public void setComname(String comname) {
            this.comname = comname;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public void setEdate(String edate) {
            this.edate = edate;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public void setLinktel(String linktel) {
            this.linktel = linktel;
        }

        public void setMax_salary(String max_salary) {
            this.max_salary = max_salary;
        }

        public void setEdu(String edu) {
            this.edu = edu;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReport(String report) {
            this.report = report;
        }

        public void setLastupdate(String lastupdate) {
            this.lastupdate = lastupdate;
        }

        public void setAge(String age) {
            this.age = age;
        }

        /**
         * Setters from here to setUp cover the nine fields that JobPositionEntity does not have.
         */
        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setJobid(String jobid) {
            this.jobid = jobid;
        }

        public void setOtel(String otel) {
            this.otel = otel;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public void setApplied(String applied) {
            this.applied = applied;
        }

        public void setXuanshang(String xuanshang) {
            this.xuanshang = xuanshang;
        }

        public void setExpireNotify(String expireNotify) {
            this.expireNotify = expireNotify;
        }

        public void setAstate(String astate) {
            this.astate = astate;
        }

        public void setUp(String up) {
            this.up = up;
        }

        /**
         * Getters return stored values unchanged, or null if never set.
         */
        public String getPr() {
            return pr;
        }

        public String getLicensepass() {
            return licensepass;
        }

        public String getMun() {
            return mun;
        }

        public String getLinkmail() {
            return linkmail;
        }

        public String getDescription() {
            return description;
        }

        public String getType() {
            return type;
        }

        public String getWelfare() {
            return welfare;
        }

        public String getProvinceid() {
            return provinceid;
        }

        public String getJob1_son() {
            return job1_son;
        }

        public String getUid() {
            return uid;
        }

        public String getNumber() {
            return number;
        }

        public String getProvincename() {
            return provincename;
        }

        public String getMarriage() {
            return marriage;
        }

        public String getMin_salary() {
            return min_salary;
        }

        public String getLogo() {
            return logo;
        }

        public String getId() {
            return id;
        }

        public String getState() {
            return state;
        }

        public String getUrgent() {
            return urgent;
        }

        public String getExp() {
            return exp;
        }

        public String getSdate() {
            return sdate;
        }

        public String getAddress() {
            return address;
        }

        public String getJob1() {
            return job1;
        }

        public String getSex() {
            return sex;
        }

        public String getCityname() {
            return cityname;
        }

        public String getJobhits() {
            return jobhits;
        }

        public String getComname() {
            return comname;
        }

        public String getCityid() {
            return cityid;
        }

        public String getEdate() {
            return edate;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getLinktel() {
            return linktel;
        }

        public String getMax_salary() {
            return max_salary;
        }

        public String getEdu() {
            return edu;
        }

        public String getName() {
            return name;
        }

        public String getReport() {
            return report;
        }

        public String getLastupdate() {
            return lastupdate;
        }

        public String getAge() {
            return age;
        }

        /**
         * Returns reason as stored. Nothing here links it to astate or state.
         */
        public String getReason() {
            return reason;
        }

        public String getJobid() {
            return jobid;
        }

        public String getOtel() {
            return otel;
        }

        public String getSalary() {
            return salary;
        }

        public String getApplied() {
            return applied;
        }

        public String getXuanshang() {
            return xuanshang;
        }

        public String getExpireNotify() {
            return expireNotify;
        }

        public String getAstate() {
            return astate;
        }

        /**
         * Returns up as stored; there is no default beyond null.
         */
        public String getUp() {
            return up;
        }
    }


    /**
     * NearPeoEntity has exactly the 16 fields of PersonalResumeEntity, in the same order, with its
     * own copies of every accessor. Converting between the two means copying each field by hand.
     * It is Serializable with a computed id and has no toString override.
     */
    public static class NearPeoEntity implements Serializable{

        public String birthday;
        public String cityid_expect;
        public String edu;
        public String name;
        public String exp;
        public String expect_lastupdate;
        public String uid;
        public String salary;
        public String expect_name;
        public String jobstate;
        public String job1;
        public String photo;
        public String sex;
        public String job1_son;
        /**
         * lat and lng are text. Parse them before any distance or map arithmetic, and handle null,
         * empty and malformed values, each of which makes Double.parseDouble throw.
         */
        public String lat;
        public String lng;

        /**
         * Setters store the argument as is; the last write wins.
         */
        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCityid_expect(String cityid_expect) {
            this.cityid_expect = cityid_expect;
        }

        public void setEdu(String edu) {
            this.edu = edu;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public void setExpect_lastupdate(String expect_lastupdate) {
            this.expect_lastupdate = expect_lastupdate;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public void setExpect_name(String expect_name) {
            this.expect_name = expect_name;
        }

        public void setJobstate(String jobstate) {
            this.jobstate = jobstate;
        }

        public void setJob1(String job1) {
            this.job1 = job1;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setJob1_son(String job1_son) {
            this.job1_son = job1_son;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        /**
         * Getters return the stored String, null when unset.
         */
        public String getBirthday() {
            return birthday;
        }

        public String getCityid_expect() {
            return cityid_expect;
        }

        public String getEdu() {
            return edu;
        }

        public String getName() {
            return name;
        }

        public String getExp() {
            return exp;
        }

        public String getExpect_lastupdate() {
            return expect_lastupdate;
        }

        public String getUid() {
            return uid;
        }

        public String getSalary() {
            return salary;
        }

        public String getExpect_name() {
            return expect_name;
        }

        public String getJobstate() {
            return jobstate;
        }

        public String getJob1() {
            return job1;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSex() {
            return sex;
        }

        public String getJob1_son() {
            return job1_son;
        }

        /**
         * Returns latitude text unparsed.
         */
        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }


    /**
     * NearJobEntity holds 46 String fields: every field of ReletedJobEntity plus distance_um. The
     * two classes share no supertype, so a ReletedJobEntity cannot stand in for a NearJobEntity,
     * and converting one to the other copies field by field and leaves distance_um unset. It is
     * Serializable with a computed id and has no toString.
     */
    public static class NearJobEntity implements Serializable{

        /**
         * distance_um is only stored, never computed, in this class. Parse it before sorting by
         * distance: as text, "10".compareTo("9") is negative, so "10" would sort before "9".
         */
        public String distance_um;
        public String pr;
        public String licensepass;
        public String mun;
        public String linkmail;
        public String description;
        public String type;
        public String welfare;
        public String provinceid;
        public String job1_son;
        public String uid;
        public String number;
        public String provincename;
        public String marriage;
        public String min_salary;
        public String logo;
        public String id;
        public String state;
        public String urgent;
        public String exp;
        public String sdate;
        public String address;
        public String job1;
        public String sex;
        public String cityname;
        public String jobhits;
        public String comname;
        public String cityid;
        public String edate;
        public String linkman;
        public String linktel;
        public String max_salary;
        public String edu;
        public String name;
        public String report;
        public String lastupdate;
        public String age;
        /**
         * These nine fields appear in a different order than in ReletedJobEntity. Declaration
         * order has no effect on the accessors.
         */
        public String otel;
        public String xuanshang;
        public String astate;
        public String salary;
        public String applied;
        public String reason;
        public String jobid;
        public String expireNotify;
        public String up;

        /**
         * The bean property for this pair is distance_um, underscore included.
         */
        public void setDistance_um(String distance_um) {
            this.distance_um = distance_um;
        }

        /**
         * Setters assign their argument directly, accepting null and empty strings.
         */
        public void setPr(String pr) {
            this.pr = pr;
        }

        public void setLicensepass(String licensepass) {
            this.licensepass = licensepass;
        }

        public void setMun(String mun) {
            this.mun = mun;
        }

        public void setLinkmail(String linkmail) {
            this.linkmail = linkmail;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        public void setProvinceid(String provinceid) {
            this.provinceid = provinceid;
        }

        public void setJob1_son(String job1_son) {
            this.job1_son = job1_son;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setProvincename(String provincename) {
            this.provincename = provincename;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public void setMin_salary(String min_salary) {
            this.min_salary = min_salary;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setUrgent(String urgent) {
            this.urgent = urgent;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public void setSdate(String sdate) {
            this.sdate = sdate;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setJob1(String job1) {
            this.job1 = job1;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setJobhits(String jobhits) {
            this.jobhits = jobhits;
        }

        public void setComname(String comname) {
            this.comname = comname;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public void setEdate(String edate) {
            this.edate = edate;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public void setLinktel(String linktel) {
            this.linktel = linktel;
        }

        public void setMax_salary(String max_salary) {
            this.max_salary = max_salary;
        }

        public void setEdu(String edu) {
            this.edu = edu;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReport(String report) {
            this.report = report;
        }

        public void setLastupdate(String lastupdate) {
            this.lastupdate = lastupdate;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setOtel(String otel) {
            this.otel = otel;
        }

        public void setXuanshang(String xuanshang) {
            this.xuanshang = xuanshang;
        }

        public void setAstate(String astate) {
            this.astate = astate;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public void setApplied(String applied) {
            this.applied = applied;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setJobid(String jobid) {
            this.jobid = jobid;
        }

        public void setExpireNotify(String expireNotify) {
            this.expireNotify = expireNotify;
        }

        public void setUp(String up) {
            this.up = up;
        }

        /**
         * Returns the distance text as stored. The caller must parse it before using it as a
         * number.
         */
        public String getDistance_um() {
            return distance_um;
        }

        public String getPr() {
            return pr;
        }

        public String getLicensepass() {
            return licensepass;
        }

        public String getMun() {
            return mun;
        }

        public String getLinkmail() {
            return linkmail;
        }

        public String getDescription() {
            return description;
        }

        public String getType() {
            return type;
        }

        public String getWelfare() {
            return welfare;
        }

        public String getProvinceid() {
            return provinceid;
        }

        public String getJob1_son() {
            return job1_son;
        }

        public String getUid() {
            return uid;
        }

        public String getNumber() {
            return number;
        }

        public String getProvincename() {
            return provincename;
        }

        public String getMarriage() {
            return marriage;
        }

        public String getMin_salary() {
            return min_salary;
        }

        public String getLogo() {
            return logo;
        }

        /**
         * Returns id, which is separate from the jobid field returned by getJobid.
         */
        public String getId() {
            return id;
        }

        public String getState() {
            return state;
        }

        public String getUrgent() {
            return urgent;
        }

        public String getExp() {
            return exp;
        }

        public String getSdate() {
            return sdate;
        }

        public String getAddress() {
            return address;
        }

        public String getJob1() {
            return job1;
        }

        public String getSex() {
            return sex;
        }

        public String getCityname() {
            return cityname;
        }

        public String getJobhits() {
            return jobhits;
        }

        public String getComname() {
            return comname;
        }

        public String getCityid() {
            return cityid;
        }

        public String getEdate() {
            return edate;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getLinktel() {
            return linktel;
        }

        public String getMax_salary() {
            return max_salary;
        }

        public String getEdu() {
            return edu;
        }

        public String getName() {
            return name;
        }

        public String getReport() {
            return report;
        }

        public String getLastupdate() {
            return lastupdate;
        }

        public String getAge() {
            return age;
        }

        public String getOtel() {
            return otel;
        }

        public String getXuanshang() {
            return xuanshang;
        }

        public String getAstate() {
            return astate;
        }

        public String getSalary() {
            return salary;
        }

        public String getApplied() {
            return applied;
        }

        public String getReason() {
            return reason;
        }

        public String getJobid() {
            return jobid;
        }

        public String getExpireNotify() {
            return expireNotify;
        }

        /**
         * Returns up unchanged, null when never assigned.
         */
        public String getUp() {
            return up;
        }
    }
}
