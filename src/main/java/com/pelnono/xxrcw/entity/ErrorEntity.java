/*
 * Holds a response's int code and String msg, exposed both as public fields and through accessors
 * that do no checking.
 */
package com.pelnono.xxrcw.entity;

/**
 * 先只取应答的code和msg，判断成功与否后再按具体类型解析
 */
public class ErrorEntity {

    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // For code 0 and msg ok this yields ErrorEntity{code=0, msg='ok'}; a null msg prints as
        // msg='null'.
        return "ErrorEntity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
