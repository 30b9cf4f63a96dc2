/*
 * The not-logged-in screen of the me tab, which offers four buttons: personal login, personal
 * sign-up, company login and company sign-up. Each action runs only when AppUtils.isActionAllowed
 * approves the host activity. Both login buttons go through openLogin with a different sign type,
 * and both sign-up buttons open their own registration activity.
 */
package com.pelnono.xxrcw.ui.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.constants.ExtraKeys;
import app.constants.ServerUrls;
import app.network.util.AppUtils;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;
import com.pelnono.xxrcw.ui.activity.LoginActivity;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

/**
 * 我的（未登录）：选择个人或企业登录、注册
 */
public class ChoiseFragment extends Fragment {

    /**
     * The two login listeners differ only in the sign type constant they pass on.
     */
    public View.OnClickListener personalLoginClickListener = view -> openLogin(ServerUrls.personalSignType);
    public View.OnClickListener companyLoginClickListener = view -> openLogin(ServerUrls.companySignType);

    /**
     * The sign-up screens get no extras and are opened only when isActionAllowed returns true.
     */
    public View.OnClickListener personalRegistClickListener = view -> {
        if (AppUtils.isActionAllowed(getActivity())) {
            startActivity(new Intent(getActivity(), PersonalRegistActivity.class));
        }
    };

    public View.OnClickListener companyRegistClickListener = view -> {
        if (AppUtils.isActionAllowed(getActivity())) {
            startActivity(new Intent(getActivity(), CompanyRegistActivity.class));
        }
    };

    /**
     * LoginActivity reads the sign type to pick person or company; the main-login flag makes its
     * back key simply close it and return here.
     */
    public final void openLogin(String signType) {
        if (AppUtils.isActionAllowed(getActivity())) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // Every login opened from here carries the same main-login flag; only the sign type
            // changes.
            intent.putExtra(ExtraKeys.loginSerializableKey, ExtraKeys.mianLoginFlag);
            intent.putExtra(ExtraKeys.loginSignTypeKey, signType);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; each button gets the matching listener
        // field, so swapping a field before onCreateView changes what the button does.
        View view = inflater.inflate(R.layout.fragment_choise, container, false);
        view.findViewById(R.id.choise_personal_login).setOnClickListener(personalLoginClickListener);
        view.findViewById(R.id.choise_personal_regist).setOnClickListener(personalRegistClickListener);
        view.findViewById(R.id.choise_company_login).setOnClickListener(companyLoginClickListener);
        view.findViewById(R.id.choise_company_regist).setOnClickListener(companyRegistClickListener);
        return view;
    }
}
