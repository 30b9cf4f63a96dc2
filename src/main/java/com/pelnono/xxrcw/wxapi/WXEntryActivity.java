/*
 * Activity that receives WeChat callbacks; it leaves all handling to the library's
 * WeChatHandleActivity and adds no behaviour of its own.
 */
package com.pelnono.xxrcw.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.share.wechat.WeChatHandleActivity;

public class WXEntryActivity extends WeChatHandleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //处理微信客户端的响应
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


    }

}
