/*
 * Maps a locally stored login to a row of the ActiveAndroid table localusrs, keyed by _id, with
 * six text columns and no accessors. Callers read and write the public fields directly before
 * calling the inherited save.
 */
package com.pelnono.xxrcw.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 登录的数据库表
 */
@Table(name = "localusrs", id = "_id")
public class LoginEntity extends Model {
    @Column(name = "account")
    public String account;
    @Column(name = "uid")
    public String uid;
    @Column(name = "password")
    public String password;
    @Column(name = "nickname")
    public String nickname;
    /**
     * Free-form text; no set of allowed values is enforced here.
     */
    @Column(name = "signtype")
    public String signtype;
    @Column(name = "datetime")
    public String datetime;

    @Override
    public String toString() {
        return "LoginEntity{" +
                "account='" + account + '\'' +
                ", uid='" + uid + '\'' +
                ", password='" + password + '\'' +
                ", nickname='" + nickname + '\'' +
                ", signtype='" + signtype + '\'' +
                ", datetime='" + datetime + '\'' +
                '}';
    }
}
