/*
 * Groups two independent data holders under an outer class that has no members of its own.
 * CompanyInfo holds a profile's text and numeric fields plus a list of nested PhotolistBean photo
 * entries, and CompanyJobEntitiy holds one job record's text and numeric fields. Both are plain
 * mutable beans: every field is public and also has a getter and setter that read or write it with
 * no check or conversion. Nothing in either class refers to the other, so any link between a job
 * and a profile is made by the caller.
 */
package com.pelnono.xxrcw.entity;

import java.util.List;

public class CompanyEntity {
	/**
	 * Static nested class, so instances are created without any enclosing CompanyEntity; every
	 * field is public and also reachable through a pass-through getter and setter.
	 */
	public static class CompanyInfo {
		/**
		 * All String fields default to null until set; lng and lat are kept as text, so any
		 * numeric use requires the caller to parse them.
		 */
		public String  name,linkman,linktel,linkmail,linkphone,license,address,
		lastupdate,website,licensepic,logo,invite,content,hiddentoc,remark, lng,lat;
		/**
		 * These int fields default to 0, so reading the field alone cannot tell an unset value
		 * from a real 0.
		 */
		public int  uid,money,zpc,job,endtime,mun,level,pr,hy,resum,integral,
		invt,payd,applied,astate,provinceid,cityid,fav,zip, licensepass,purpose,usertype;
		/**
		 * The only long field in the class; it defaults to 0 when unset.
		 */
		public long sdate;
		/**
		 * Stays null until setPhotolist is called, so callers iterating it must check for null as
		 * well as for an empty list.
		 */
		public List<PhotolistBean> photolist;
		/**
		 * One entry of photolist: an int photoid paired with a photo String, defaulting to 0 and
		 * null.
		 */
		public static class PhotolistBean {

			public int photoid;
			public String photo;

			public int getPhotoid() {
				return photoid;
			}

			public void setPhotoid(int photoid) {
				this.photoid = photoid;
			}

			public String getPhoto() {
				return photo;
			}

			public void setPhoto(String photo) {
				this.photo = photo;
			}
		}

		/**
		 * All getters come first in alphabetical order of field name, then all setters in the same
		 * order, with the sdate pair appended after them.
		 */
		public String getAddress() {
			return address;
		}

		public int getApplied() {
			return applied;
		}

		public int getAstate() {
			return astate;
		}

		public int getCityid() {
			return cityid;
		}

		public String getContent() {
			return content;
		}

		public int getEndtime() {
			return endtime;
		}

		public int getFav() {
			return fav;
		}

		public String getHiddentoc() {
			return hiddentoc;
		}

		public int getHy() {
			return hy;
		}

		public int getIntegral() {
			return integral;
		}

		public String getInvite() {
			return invite;
		}

		public int getInvt() {
			return invt;
		}

		public int getJob() {
			return job;
		}

		public String getLastupdate() {
			return lastupdate;
		}

		public String getLat() {
			return lat;
		}

		public int getLevel() {
			return level;
		}

		public String getLicense() {
			return license;
		}

		public int getLicensepass() {
			return licensepass;
		}

		public String getLicensepic() {
			return licensepic;
		}

		public String getLinkmail() {
			return linkmail;
		}

		public String getLinkman() {
			return linkman;
		}

		public String getLinkphone() {
			return linkphone;
		}

		public String getLinktel() {
			return linktel;
		}

		public String getLng() {
			return lng;
		}

		public String getLogo() {
			return logo;
		}

		public int getMoney() {
			return money;
		}

		public int getMun() {
			return mun;
		}

		public String getName() {
			return name;
		}

		public int getPayd() {
			return payd;
		}

		/**
		 * Returns the very list object the field holds, so changes made through the returned list
		 * are visible in this CompanyInfo.
		 */
		public List<PhotolistBean> getPhotolist() {
			return photolist;
		}

		public int getPr() {
			return pr;
		}

		public int getProvinceid() {
			return provinceid;
		}

		public int getPurpose() {
			return purpose;
		}

		public String getRemark() {
			return remark;
		}

		public int getResum() {
			return resum;
		}

		public int getUid() {
			return uid;
		}

		public int getUsertype() {
			return usertype;
		}

		public String getWebsite() {
			return website;
		}

		public int getZip() {
			return zip;
		}

		public int getZpc() {
			return zpc;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setApplied(int applied) {
			this.applied = applied;
		}

		public void setAstate(int astate) {
			this.astate = astate;
		}

		public void setCityid(int cityid) {
			this.cityid = cityid;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setEndtime(int endtime) {
			this.endtime = endtime;
		}

		public void setFav(int fav) {
			this.fav = fav;
		}

		public void setHiddentoc(String hiddentoc) {
			this.hiddentoc = hiddentoc;
		}

		public void setHy(int hy) {
			this.hy = hy;
		}

		public void setIntegral(int integral) {
			this.integral = integral;
		}

		public void setInvite(String invite) {
			this.invite = invite;
		}

		public void setInvt(int invt) {
			this.invt = invt;
		}

		public void setJob(int job) {
			this.job = job;
		}

		public void setLastupdate(String lastupdate) {
			this.lastupdate = lastupdate;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setLicense(String license) {
			this.license = license;
		}

		public void setLicensepass(int licensepass) {
			this.licensepass = licensepass;
		}

		public void setLicensepic(String licensepic) {
			this.licensepic = licensepic;
		}

		public void setLinkmail(String linkmail) {
			this.linkmail = linkmail;
		}

		public void setLinkman(String linkman) {
			this.linkman = linkman;
		}

		public void setLinkphone(String linkphone) {
			this.linkphone = linkphone;
		}

		public void setLinktel(String linktel) {
			this.linktel = linktel;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setMoney(int money) {
			this.money = money;
		}

		public void setMun(int mun) {
			this.mun = mun;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPayd(int payd) {
			this.payd = payd;
		}

		/**
		 * Stores the caller's list reference itself, so later changes the caller makes to that
		 * list also show up here.
		 */
		public void setPhotolist(List<PhotolistBean> photolist) {
			this.photolist = photolist;
		}

		public void setPr(int pr) {
			this.pr = pr;
		}

		public void setProvinceid(int provinceid) {
			this.provinceid = provinceid;
		}

		public void setPurpose(int purpose) {
			this.purpose = purpose;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setResum(int resum) {
			this.resum = resum;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public void setUsertype(int usertype) {
			this.usertype = usertype;
		}

		public void setWebsite(String website) {
			this.website = website;
		}

		public void setZip(int zip) {
			this.zip = zip;
		}

		public void setZpc(int zpc) {
			this.zpc = zpc;
		}

		/**
		 * Works with a long, whereas the job class stores its sdate as a String, so a value moved
		 * between the two has to be converted first.
		 */
		public long getSdate() {
			return sdate;
		}

		public void setSdate(long sdate) {
			this.sdate = sdate;
		}
	}

	/**
	 * Static nested bean for one job record; it repeats several field names used by CompanyInfo
	 * (linkman, linkmail, logo, address, hy, pr, cityid), but no code here copies values between
	 * the two.
	 */
	public static class CompanyJobEntitiy {
		/**
		 * jobid is a String while id below is an int; the two are stored separately and neither is
		 * derived from the other here.
		 */
		public String jobid,name,reason;
		/**
		 * Every String field starts as null; sdate, lastupdate and edate are held as text, unlike
		 * CompanyInfo's long sdate.
		 */
		public String comname, linktel,sdate,provincename, lastupdate,edate,linkmail,cityname,address,description,content,welfare,linkman,logo,otel;
		/**
		 * salary, min_salary and max_salary are three separate ints, each set on its own; nothing
		 * here derives one from the others.
		 */
		public int cityid,  edu,  jobhits,  number,
				astate, exp,  job1,  job1_son, salary, hy,  pr,   provinceid,
				xuanshang,mun,type,  id , state,  min_salary,sex ,
		  			  max_salary, licensepass, urgent, up, report,expireNotify,age;
		/**
		 * Declared apart from the list above but handled the same way: plain ints defaulting to 0
		 * with direct accessors.
		 */
		public int uid,applied,marriage;

		/**
		 * In this class each getter sits directly beside its setter, in an order unrelated to the
		 * declaration order.
		 */
		public String getLinkmail() {
			return linkmail;
		}

		public void setLinkmail(String linkmail) {
			this.linkmail = linkmail;
		}

		public String getCityname() {
			return cityname;
		}

		public void setCityname(String cityname) {
			this.cityname = cityname;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getJobid() {
			return jobid;
		}

		public void setJobid(String jobid) {
			this.jobid = jobid;
		}

		public int getAge() {
			return age;
		}

		public void setAge(int age) {
			this.age = age;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCityid() {
			return cityid;
		}

		public void setCityid(int cityid) {
			this.cityid = cityid;
		}

		public int getEdu() {
			return edu;
		}

		public void setEdu(int edu) {
			this.edu = edu;
		}

		public int getJob1() {
			return job1;
		}

		public void setJob1(int job1) {
			this.job1 = job1;
		}

		public int getJobhits() {
			return jobhits;
		}

		public void setJobhits(int jobhits) {
			this.jobhits = jobhits;
		}

		public String getReason() {
			return reason;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		public int getAstate() {
			return astate;
		}

		public void setAstate(int astate) {
			this.astate = astate;
		}

		public int getApplied() {
			return applied;
		}

		public void setApplied(int applied) {
			this.applied = applied;
		}

		public int getExp() {
			return exp;
		}

		public void setExp(int exp) {
			this.exp = exp;
		}

		public int getMarriage() {
			return marriage;
		}

		public void setMarriage(int marriage) {
			this.marriage = marriage;
		}

		/**
		 * The underscore in job1_son is carried into getJob1_son and setJob1_son, just as it is
		 * for min_salary and max_salary.
		 */
		public int getJob1_son() {
			return job1_son;
		}

		public void setJob1_son(int job1_son) {
			this.job1_son = job1_son;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public int getUid() {
			return uid;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public int getSalary() {
			return salary;
		}

		public void setSalary(int salary) {
			this.salary = salary;
		}

		/**
		 * Returns the text exactly as stored; no long value is involved, so comparing dates
		 * requires parsing them first.
		 */
		public String getSdate() {
			return sdate;
		}

		public void setSdate(String sdate) {
			this.sdate = sdate;
		}

		public String getComname() {
			return comname;
		}

		public void setComname(String comname) {
			this.comname = comname;
		}

		public int getHy() {
			return hy;
		}

		public void setHy(int hy) {
			this.hy = hy;
		}

		public int getPr() {
			return pr;
		}

		public void setPr(int pr) {
			this.pr = pr;
		}

		public String getLinktel() {
			return linktel;
		}

		public void setLinktel(String linktel) {
			this.linktel = linktel;
		}

		public int getProvinceid() {
			return provinceid;
		}

		public void setProvinceid(int provinceid) {
			this.provinceid = provinceid;
		}

		public int getXuanshang() {
			return xuanshang;
		}

		public void setXuanshang(int xuanshang) {
			this.xuanshang = xuanshang;
		}

		public int getMun() {
			return mun;
		}

		public void setMun(int mun) {
			this.mun = mun;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		/**
		 * Returns only the stored minimum; nothing computes it from salary, so a caller that sets
		 * salary alone leaves this at 0.
		 */
		public int getMin_salary() {
			return min_salary;
		}

		public void setMin_salary(int min_salary) {
			this.min_salary = min_salary;
		}

		public int getMax_salary() {
			return max_salary;
		}

		public void setMax_salary(int max_salary) {
			this.max_salary = max_salary;
		}

		public String getLinkman() {
			return linkman;
		}

		public void setLinkman(String linkman) {
			this.linkman = linkman;
		}

		public String getProvincename() {
			return provincename;
		}

		public void setProvincename(String provincename) {
			this.provincename = provincename;
		}

		public String getLastupdate() {
			return lastupdate;
		}

		public void setLastupdate(String lastupdate) {
			this.lastupdate = lastupdate;
		}

		public String getEdate() {
			return edate;
		}

		public void setEdate(String edate) {
			this.edate = edate;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getWelfare() {
			return welfare;
		}

		public void setWelfare(String welfare) {
			this.welfare = welfare;
		}

		public int getExpireNotify() {
			return expireNotify;
		}

		public void setExpireNotify(int expireNotify) {
			this.expireNotify = expireNotify;
		}

		public int getLicensepass() {
			return licensepass;
		}

		public void setLicensepass(int licensepass) {
			this.licensepass = licensepass;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getOtel() {
			return otel;
		}

		public void setOtel(String otel) {
			this.otel = otel;
		}

		public int getReport() {
			return report;
		}

		public void setReport(int report) {
			this.report = report;
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public int getUp() {
			return up;
		}

		public void setUp(int up) {
			this.up = up;
		}

		public int getUrgent() {
			return urgent;
		}

		/**
		 * Like every setter in both classes, stores the value as given with no range check, so
		 * negative or out-of-range ints are kept.
		 */
		public void setUrgent(int urgent) {
			this.urgent = urgent;
		}
	}
}
