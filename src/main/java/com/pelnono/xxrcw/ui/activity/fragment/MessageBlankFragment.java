/*
 * Shows the message tab for a signed-out user. It hides the header's back button, centre title,
 * two right icons and commit button, and sets the left title to the not-logged-in label. The login
 * group switches the host to tab 3 when the host is a MainActivity.
 */
package com.pelnono.xxrcw.ui.activity.fragment;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.MainActivity;

public class MessageBlankFragment extends Fragment {
    @Override
    @TargetApi(19)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewGray = inflater.inflate(R.layout.fragment_message_blank, container, false);
        TextView msgTabTV = (TextView) viewGray.findViewById(R.id.xxrc_header_title_left);
        View backBtn = viewGray.findViewById(R.id.xxrc_header_back);
        View titleView = viewGray.findViewById(R.id.xxrc_header_title);
        View headRight1 = viewGray.findViewById(R.id.xxrc_head_img_r1);
        View ivAddInvite = viewGray.findViewById(R.id.xxrc_head_img_r2);
        View tvSubmit = viewGray.findViewById(R.id.xxrc_header_commit_btn);
        View loginGrp = viewGray.findViewById(R.id.msg_unlogin_login);

        backBtn.setVisibility(View.GONE);
        msgTabTV.setText("消息(未登录)");
        titleView.setVisibility(View.GONE);
        headRight1.setVisibility(View.GONE);
        ivAddInvite.setVisibility(View.GONE);
        tvSubmit.setVisibility(View.GONE);

        // The instanceof check also fails when getActivity() is null or another activity hosts the
        // fragment, so the click then does nothing.
        loginGrp.setOnClickListener(view -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).selectTab(3);
            }
        });
        return viewGray;
    }
}
