package com.pelnono.xxrcw.entity.regist;

/**
 * 注册前检查账号是否可用的应答体；调用方只看外层的code与msg
 */
public class CheckAccountEntity {
}
