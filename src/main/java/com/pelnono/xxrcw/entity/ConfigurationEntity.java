/*
 * Holds configuration and device data as a mutable bean whose fields are public and also reachable
 * through getters and setters. Two getters substitute defaults: getIsforce returns 0 and getLatev
 * returns "1" when StringUtils.isEmpty reports the stored value empty. Every other accessor reads
 * or writes its field unchanged.
 */
package com.pelnono.xxrcw.entity;

import app.network.util.StringUtils;

public class ConfigurationEntity {
	public int syncconfig, appversioncode, uid, syncdatas, isforce, id;
	public String phoneversion, datetimestamp, deviceid, latev, appversionname, datetimelogin, devicename, devicemodel;
	public int getAppversioncode() {
		return appversioncode;
	}
	public String getAppversionname() {
		return appversionname;
	}
	public String getDatetimelogin() {
		return datetimelogin;
	}
	public String getDatetimestamp() {
		return datetimestamp;
	}
	public String getDeviceid() {
		return deviceid;
	}
	public String getDevicemodel() {
		return devicemodel;
	}
	public String getDevicename() {
		return devicename;
	}
	public int getId() {
		return id;
	}
	public int getIsforce() {
		// Reading the public field isforce directly skips this default, so callers should go
		// through the getter to get the same result as the rest of the code.
		if(StringUtils.isEmpty(isforce)){
			return 0;
		}
		return isforce;
	}
	public String getLatev() {
		// For an empty latev the getter builds the String "1" by concatenating the int 1 with an
		// empty string; the field itself is left as it was.
		if(StringUtils.isEmpty(latev)){
			return 1+"";
		}
		return latev;
	}
	public String getPhoneversion() {
		return phoneversion;
	}
	public int getSyncconfig() {
		return syncconfig;
	}
	public int getSyncdatas() {
		return syncdatas;
	}
	public int getUid() {
		return uid;
	}
	public void setAppversioncode(int appversioncode) {
		this.appversioncode = appversioncode;
	}
	public void setAppversionname(String appversionname) {
		this.appversionname = appversionname;
	}
	public void setDatetimelogin(String datetimelogin) {
		this.datetimelogin = datetimelogin;
	}
	public void setDatetimestamp(String datetimestamp) {
		this.datetimestamp = datetimestamp;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public void setDevicemodel(String devicemodel) {
		this.devicemodel = devicemodel;
	}
	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsforce(int isforce) {
		this.isforce = isforce;
	}
	public void setLatev(String latev) {
		this.latev = latev;
	}
	public void setPhoneversion(String phoneversion) {
		this.phoneversion = phoneversion;
	}
	public void setSyncconfig(int syncconfig) {
		this.syncconfig = syncconfig;
	}
	public void setSyncdatas(int syncdatas) {
		this.syncdatas = syncdatas;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	@Override
	public String toString() {
		// Strings are printed inside single quotes except datetimestamp, which appears bare;
		// toString reads the raw fields, so isforce and latev show without the getter defaults.
		return "ConfigurationEntity{" +
				"syncconfig=" + syncconfig +
				", phoneversion='" + phoneversion + '\'' +
				", datetimestamp=" + datetimestamp +
				", appversioncode=" + appversioncode +
				", deviceid='" + deviceid + '\'' +
				", latev='" + latev + '\'' +
				", uid=" + uid +
				", appversionname='" + appversionname + '\'' +
				", datetimelogin='" + datetimelogin + '\'' +
				", syncdatas=" + syncdatas +
				", isforce=" + isforce +
				", devicename='" + devicename + '\'' +
				", id=" + id +
				", devicemodel='" + devicemodel + '\'' +
				'}';
	}
}
