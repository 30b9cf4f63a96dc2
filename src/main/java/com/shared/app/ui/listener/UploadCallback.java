/*
 * OkHttp callback that turns the upload answer into the next step of the report. Both results hop
 * to the UI thread before touching the dialog or toasts. On success the service's msg is appended
 * to imageUrls and submitReport runs with the progress dialog still showing; on failure the dialog
 * is closed.
 */
package com.shared.app.ui.listener;

import android.widget.Toast;

import app.network.util.DebugLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.ui.activity.UserReportActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

/**
 * Result of the picture upload of a report: on code 0 the stored picture paths the service names
 * are kept in imageUrls and the report is sent; otherwise the message is shown.
 */
public class UploadCallback implements Callback {

    public final UserReportActivity activity;

    public UploadCallback(UserReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        DebugLog.logError("report", "upload error------> " + e.getMessage());
        activity.runOnUiThread(() -> {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "上传失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here on OkHttp's background thread; only the finished string is handed
        // to the UI thread.
        final String data = response.body().string();
        DebugLog.logError("report", "upload response------> " + data);
        activity.runOnUiThread(() -> {
            JSONObject json;
            // Text that is not valid JSON is treated like a failed upload instead of throwing.
            try {
                json = JSON.parseObject(data);
            } catch (RuntimeException e) {
                json = null;
            }
            if (json != null && json.getIntValue("code") == 0) {
                JSONObject entity = json.getJSONObject("responseEntity");
                if (entity != null && entity.getString("msg") != null) {
                    activity.imageUrls.append(entity.getString("msg"));
                }
                activity.submitReport();
            } else {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, json == null ? "上传失败" : json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
