package com.pelnono.xxrcw.ui.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.network.util.StringUtils;

import com.pelnono.xxrcw.R;

/**
 * 企业中心-企业简介页面
 * A simple {@link Fragment} subclass.
 * Use the {@link CompanyContentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CompanyContentFragment extends Fragment {
    /**
     * Bundle keys for the company id and the introduction passed to newInstance.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public String uid;
    public String content;

    public TextView contentView;

    public CompanyContentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 企业id
     * @param param2 企业简介（HTML）
     * @return A new instance of fragment CompanyContentFragment.
     */
    public static CompanyContentFragment newInstance(String param1, String param2) {
        CompanyContentFragment fragment = new CompanyContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getString(ARG_PARAM1);
            content = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_company_content, container, false);
        contentView = (TextView) view.findViewById(R.id.fragment_company_content_text);
        showContent();
        return view;
    }

    // 显示企业简介，简介以HTML保存
    public final void showContent() {
        if (StringUtils.isEmpty(content)) {
            contentView.setText("暂无企业简介");
        } else {
            contentView.setText(Html.fromHtml(content));
        }
    }
}
