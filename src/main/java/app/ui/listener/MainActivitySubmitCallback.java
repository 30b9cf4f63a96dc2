/*
 * Handles the reply to a submission from the main activity. It logs the raw text, shows the
 * reply's data field as a short toast, and then dismisses the dialog passed in at construction.
 */
package app.ui.listener;

import android.widget.Toast;

import app.dialog.ViewDialog;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.ui.activity.MainActivity;

public class MainActivitySubmitCallback implements JsonPoster.ResultCallback {
    private final MainActivity activity;
    private final ViewDialog dialog;

    public MainActivitySubmitCallback(MainActivity activity, ViewDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(String data) {
        DebugLog.logError("validationData", "提交返回的内容：" + data);
        final JSONObject response = JSON.parseObject(data);
        // The data field is read as a string whatever its JSON type, so the toast shows the
        // server's text directly.
        String s = response.getString("data");
        Toast.makeText(MainActivity.getContext(activity), s, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
