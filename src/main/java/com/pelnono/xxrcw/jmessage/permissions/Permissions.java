package com.pelnono.xxrcw.jmessage.permissions;

/**
 * Result of a permission lookup; NOT_FOUND is kept separate from DENIED.
 */
public enum Permissions{
    GRANTED, // 授权状态
    DENIED,  // 拒绝状态
    NOT_FOUND // 没找到
}
