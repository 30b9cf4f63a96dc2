/*
 * Holds five String values describing a signed-in personal user. They are accessed either directly
 * or through getters and setters that simply read and write each field.
 */
package com.pelnono.xxrcw.entity.login;

public class PersonalLoginEntity {

    public String uid;
    public String nickname;
    /**
     * signType and usertype are free-form Strings; no set of allowed values is enforced here.
     */
    public String signType;
    public String usertype;
    public String photo;

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSignType() {
        return signType;
    }

    public String getUid() {
        return uid;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    @Override
    public String toString() {
        // uid and usertype are printed without surrounding quotes, while the other three are
        // quoted, so only the quoting differs between them in the output.
        return "PersonalLoginEntity{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", signType='" + signType + '\'' +
                ", usertype=" + usertype +
                ", photo='" + photo + '\'' +
                '}';
    }
}
