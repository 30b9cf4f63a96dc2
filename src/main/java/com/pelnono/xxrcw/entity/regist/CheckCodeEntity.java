package com.pelnono.xxrcw.entity.regist;

public class CheckCodeEntity {
    public String code;
    public String telephone;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
