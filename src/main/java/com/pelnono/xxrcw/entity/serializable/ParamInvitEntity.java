/*
 * Implements Serializable so an instance can travel as an Intent or Bundle extra; all three fields
 * are Strings, which are serializable themselves.
 */
package com.pelnono.xxrcw.entity.serializable;

import java.io.Serializable;

/**
 * 打开面试邀请记录页的参数：企业cid、求职者uid与标题
 */
public class ParamInvitEntity implements Serializable {
    public String cid;
    public String title;
    public String uid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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
