/*
 * Shows the change-password screen: it only sets its layout and a header titled "修改密码", with no
 * further logic.
 */
package com.pelnono.xxrcw.ui.activity;

import android.os.Bundle;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;

public class ModifyPwdActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        setHeader(true, true, "修改密码",  false, "", "", "");
    }
}
