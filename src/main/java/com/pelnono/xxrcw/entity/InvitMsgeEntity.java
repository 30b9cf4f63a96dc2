/*
 * Carries one interview invitation as plain text: who invites, who is invited, which job, when,
 * and how to get in touch. Every field is a public String that can be read directly or through its
 * getter and setter, and no value is checked when it is assigned. The class implements
 * Serializable, so a whole invitation can be passed on as one object.
 */
package com.pelnono.xxrcw.entity;

import java.io.Serializable;

/**
 * 邀请面试信息实体
 */

public class InvitMsgeEntity implements Serializable {
    /**
     * Like every field here, this starts null and stays null until a setter or a direct assignment
     * fills it; the class supplies no defaults.
     */
    public String uplevelActivity;
    public String invitObjUid;//被邀请者ID
    public String invitObjJid;//被邀者Jid
    public String invitObjNickname;//被邀者昵称
    public String invitObjEmail;//被邀者邮箱
    public String invitPartyUid;//邀请者ID
    public String invitPartyJid;//邀请者Jid
    public String invitPartyNickname;//邀请者昵称
    public String invitJobid;//职位ID
    public String invitJobName;//职位名称
    /**
     * The salary is text, not a number, so sorting or comparing salaries needs the caller to parse
     * it first.
     */
    public String invitJobSalary;//职位月薪
    /**
     * Date and time are two separate strings that are never parsed, so their format, and how they
     * combine, is whatever the caller puts in.
     */
    public String date;//邀请日期
    public String tiime;//邀请时间
    public String linkman;//联系人
    public String linktel;//联系电话
    public String address;//联系地址
    public String remark;//备注
    /**
     * The id is text, so two ids match only by String.equals, and "07" and "7" count as different.
     */
    public String id;

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getInvitJobName() {
        return invitJobName;
    }

    public String getInvitJobSalary() {
        return invitJobSalary;
    }

    public String getInvitJobid() {
        return invitJobid;
    }

    public String getInvitObjEmail() {
        return invitObjEmail;
    }

    public String getInvitObjJid() {
        return invitObjJid;
    }

    public String getInvitObjNickname() {
        return invitObjNickname;
    }

    public String getInvitObjUid() {
        return invitObjUid;
    }

    public String getInvitPartyJid() {
        return invitPartyJid;
    }

    public String getInvitPartyNickname() {
        return invitPartyNickname;
    }

    public String getInvitPartyUid() {
        return invitPartyUid;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLinktel() {
        return linktel;
    }

    public String getRemark() {
        return remark;
    }

    public String getTiime() {
        return tiime;
    }

    public String getUplevelActivity() {
        return uplevelActivity;
    }

    /**
     * Each setter stores its argument as given, null and empty included, with no trimming or
     * format check.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvitJobName(String invitJobName) {
        this.invitJobName = invitJobName;
    }

    public void setInvitJobSalary(String invitJobSalary) {
        this.invitJobSalary = invitJobSalary;
    }

    public void setInvitJobid(String invitJobid) {
        this.invitJobid = invitJobid;
    }

    public void setInvitObjEmail(String invitObjEmail) {
        this.invitObjEmail = invitObjEmail;
    }

    public void setInvitObjJid(String invitObjJid) {
        this.invitObjJid = invitObjJid;
    }

    public void setInvitObjNickname(String invitObjNickname) {
        this.invitObjNickname = invitObjNickname;
    }

    public void setInvitObjUid(String invitObjUid) {
        this.invitObjUid = invitObjUid;
    }

    public void setInvitPartyJid(String invitPartyJid) {
        this.invitPartyJid = invitPartyJid;
    }

    public void setInvitPartyNickname(String invitPartyNickname) {
        this.invitPartyNickname = invitPartyNickname;
    }

    public void setInvitPartyUid(String invitPartyUid) {
        this.invitPartyUid = invitPartyUid;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setLinktel(String linktel) {
        this.linktel = linktel;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTiime(String tiime) {
        this.tiime = tiime;
    }

    public void setUplevelActivity(String uplevelActivity) {
        this.uplevelActivity = uplevelActivity;
    }

    /**
     * Prints all 18 fields in declaration order as name='value'. String concatenation turns a null
     * field into the text null, so an unset id shows as id='null', which looks the same as an id
     * that really holds the word null.
     */
    @Override
    public String toString() {
        return "InvitMsgeEntity{" +
                "uplevelActivity='" + uplevelActivity + '\'' +
                ", invitObjUid='" + invitObjUid + '\'' +
                ", invitObjJid='" + invitObjJid + '\'' +
                ", invitObjNickname='" + invitObjNickname + '\'' +
                ", invitObjEmail='" + invitObjEmail + '\'' +
                ", invitPartyUid='" + invitPartyUid + '\'' +
                ", invitPartyJid='" + invitPartyJid + '\'' +
                ", invitPartyNickname='" + invitPartyNickname + '\'' +
                ", invitJobid='" + invitJobid + '\'' +
                ", invitJobName='" + invitJobName + '\'' +
                ", invitJobSalary='" + invitJobSalary + '\'' +
                ", date='" + date + '\'' +
                ", tiime='" + tiime + '\'' +
                ", linkman='" + linkman + '\'' +
                ", linktel='" + linktel + '\'' +
                ", address='" + address + '\'' +
                ", remark='" + remark + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
