/*
 * Generic envelope that Gson fills for each server reply, with the payload type T chosen by the
 * caller at parse time.
 */
package com.pelnono.xxrcw.entity.webservice;

/**
 * 服务端应答：{"code":..,"msg":..,"responseEntity":..}，code为0表示成功
 */
public class BaseBean<T> {

    /**
     * An absent code key leaves 0, which is the same value that means success.
     */
    public int code;
    public String msg;
    /**
     * Gson fills T with the right class only when the reply is parsed with the full generic type,
     * for example through a TypeToken. Parsed with the raw class, it becomes Gson's generic map or
     * list form.
     */
    public T responseEntity;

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

    public T getResponseEntity() {
        return responseEntity;
    }

    public void setResponseEntity(T responseEntity) {
        this.responseEntity = responseEntity;
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", responseEntity=" + responseEntity +
                '}';
    }
}
