/*
 * Checks that the report text is not blank, stores it on the activity, shows the progress dialog
 * and starts either the picture upload or the direct submission; UploadCallback in this package
 * appends to imageUrls and then calls submitReport.
 */
package com.shared.app.ui.listener;

import android.view.View;
import android.widget.Toast;

import app.network.util.StringUtils;

import com.pelnono.xxrcw.ui.activity.UserReportActivity;

/**
 * Submits the report: the typed text is required; chosen pictures are uploaded first, otherwise
 * the report is sent straight away.
 */
public class SubmitClickListener implements View.OnClickListener {

    public final UserReportActivity activity;

    public SubmitClickListener(UserReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.feedbackEdit.getText().toString().trim();
        if (StringUtils.isEmpty(text)) {
            Toast.makeText(activity, "请填写投诉内容", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.reportContent = text;
        // A fresh builder for each attempt, so stored picture paths from an earlier attempt are
        // not sent again.
        activity.imageUrls = new StringBuilder();
        activity.progressDialog.show();
        if (activity.imagePaths != null && activity.imagePaths.size() > 0) {
            activity.uploadImages(activity.imagePaths);
        } else {
            activity.submitReport();
        }
    }
}
