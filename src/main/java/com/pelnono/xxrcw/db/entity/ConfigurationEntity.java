/*
 * Maps the update configuration row of the ActiveAndroid table configurations, keyed by _id,
 * holding a uid, a version number, a URL and three integer flags. The accessors are plain field
 * reads and writes over the inherited Model persistence.
 */
package com.pelnono.xxrcw.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 软件更新配置的表
 */
@Table(name = "configurations", id = "_id")
public class ConfigurationEntity extends Model {
    public static final String TAG = "ConfigurationEntity";
    @Column(name = "uid")
    public String uid;
    /**
     * An int, so versions compare numerically; an entity whose value was never assigned keeps 0.
     */
    @Column(name = "latev")
    public int latev;
    @Column(name = "lateurl")
    public String lateurl;
    @Column(name = "syncdatas")
    public int syncdatas;
    @Column(name = "syncconfig")
    public int syncconfig;
    /**
     * Stored as an int with no range enforced, so any integer the caller sets is saved.
     */
    @Column(name = "isforce")
    public int isforce;

    public int getIsforce() {
        return isforce;
    }

    public String getLateurl() {
        return lateurl;
    }

    public int getLatev() {
        return latev;
    }

    public int getSyncconfig() {
        return syncconfig;
    }

    public int getSyncdatas() {
        return syncdatas;
    }

    public String getUid() {
        return uid;
    }

    public void setIsforce(int isforce) {
        this.isforce = isforce;
    }

    public void setLateurl(String lateurl) {
        this.lateurl = lateurl;
    }

    public void setLatev(int latev) {
        this.latev = latev;
    }

    public void setSyncconfig(int syncconfig) {
        this.syncconfig = syncconfig;
    }

    public void setSyncdatas(int syncdatas) {
        this.syncdatas = syncdatas;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ConfigurationEntity{" +
                "uid='" + uid + '\'' +
                ", latev=" + latev +
                ", lateurl='" + lateurl + '\'' +
                ", syncdatas=" + syncdatas +
                ", syncconfig=" + syncconfig +
                ", isforce=" + isforce +
                '}';
    }
}
