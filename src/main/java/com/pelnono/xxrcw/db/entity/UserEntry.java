/*
 * Maps a username and key pair to the ActiveAndroid table users, keyed by _id, and offers a static
 * lookup by both values.
 */
package com.pelnono.xxrcw.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * 用户的数据库表
 */
@Table(name = "users", id = "_id")
public class UserEntry extends Model {

    @Column(name = "Username")
    public String username;

    @Column(name = "AppKey")
    public String appKey;

    /**
     * Needed so the library can build instances when it loads rows.
     */
    public UserEntry() {
        super();
    }

    /**
     * executeSingle returns the first matching row, or null when none matches.
     */
    public static UserEntry getUser(String username, String appKey) {
        return new Select()
                .from(UserEntry.class)
                .where("Username = ?", username)
                .where("AppKey = ?", appKey)
                .executeSingle();
    }

    public UserEntry(String username, String appKey) {
        super();
        this.username = username;
        this.appKey = appKey;
    }
}
