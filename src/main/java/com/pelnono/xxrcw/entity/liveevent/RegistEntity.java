/*
 * Carries six String values for a registration in public fields. The getters and setters read and
 * write those fields directly, without any validation.
 */
package com.pelnono.xxrcw.entity.liveevent;

public class RegistEntity {

    public String username;
    public String password;
    /**
     * jid and jpd are kept apart from username and password; this class never derives one pair
     * from the other.
     */
    public String jid;
    public String jpd;
    public String uid;
    public String tel;

    public String getJid() {
        return jid;
    }

    public String getJpd() {
        return jpd;
    }

    public String getPassword() {
        return password;
    }

    public String getTel() {
        return tel;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setJpd(String jpd) {
        this.jpd = jpd;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Prints all six fields in declaration order, each wrapped in single quotes, so a field
        // that was never set shows as 'null'.
        return "RegistEntity{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", jid='" + jid + '\'' +
                ", jpd='" + jpd + '\'' +
                ", uid='" + uid + '\'' +
                ", tel='" + tel + '\'' +
                '}';
    }
}
