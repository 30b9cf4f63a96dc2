/*
 * Maps one search term to a row of the ActiveAndroid table searchrecords, keyed by _id, and stores
 * the user id, the term and a time as text through plain accessors.
 */
package com.pelnono.xxrcw.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 搜索记录数据库
 */
@Table(name = "searchrecords", id = "_id")
public class SearchRecordEntity extends Model {
    /**
     * Not a column, so it is never stored.
     */
    public static final String TAG = "SearchRecordEntity";
    @Column(name = "uid")
    public String uid;
    /**
     * No uniqueness is declared, so repeating a search saves another row.
     */
    @Column(name = "record")
    public String record;
    @Column(name = "datetime")
    public String datetime;

    public String getDatetime() {
        return datetime;
    }

    public String getRecord() {
        return record;
    }

    public String getUid() {
        return uid;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "SearchRecordEntity{" +
                ", uid='" + uid + '\'' +
                ", record='" + record + '\'' +
                ", datetime='" + datetime + '\'' +
                '}';
    }
}
