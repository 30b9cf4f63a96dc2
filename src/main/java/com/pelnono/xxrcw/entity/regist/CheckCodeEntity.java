/*
 * Holds two strings from the code-request reply: the code itself and the phone number it went to.
 * Both are null until filled.
 */
package com.pelnono.xxrcw.entity.regist;

/**
 * 获取验证码的应答：发往的手机号与验证码
 */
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
