package com.pelnono.xxrcw.entity.regist;

public class CheckAccountEntity {
    //@@CheckAccountEntity
}
