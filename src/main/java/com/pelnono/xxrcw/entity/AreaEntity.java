/*
 * Holds one area record as a plain mutable bean: three int identifiers (id, areaId, parentId), two
 * text fields and three Integer fields. Each field has a getter and setter that read or write it
 * directly, and toString prints every field.
 */
package com.pelnono.xxrcw.entity;

public class AreaEntity {
	public int id, areaId, parentId;
	public String areaName,pinyin;
	/**
	 * These are Integer rather than int, so they stay null until set, while the int fields above
	 * default to 0; callers unboxing them must check for null first.
	 */
	public Integer zipcode,areatype,special;
	public int getAreaId() {
		return areaId;
	}
	public String getAreaName() {
		return areaName;
	}
	public Integer getAreatype() {
		return areatype;
	}
	public int getId() {
		return id;
	}
	public int getParentId() {
		return parentId;
	}
	public String getPinyin() {
		return pinyin;
	}
	public Integer getSpecial() {
		return special;
	}
	public Integer getZipcode() {
		return zipcode;
	}
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public void setAreatype(Integer areatype) {
		this.areatype = areatype;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public void setSpecial(Integer special) {
		this.special = special;
	}
	public void setZipcode(Integer zipcode) {
		this.zipcode = zipcode;
	}
	@Override
	public String toString() {
		return "AreaEntity{" +
				"id=" + id +
				", areaId=" + areaId +
				", parentId=" + parentId +
				", areaName='" + areaName + '\'' +
				", pinyin='" + pinyin + '\'' +
				", zipcode=" + zipcode +
				", areatype=" + areatype +
				", special=" + special +
				'}';
	}
}
