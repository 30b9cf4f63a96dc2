/*
 * Parses the verification-code reply and copies its checkCode and checkTel into the main
 * activity's request parameters. The activity is reached through the click listener that sent the
 * request.
 */
package app.ui.listener;

import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.ui.activity.MainActivity;

public class MainActivityCheckCodeCallback implements JsonPoster.ResultCallback {
    private final MainActivityGetCodeClickListener getCodeListener;

    public MainActivityCheckCodeCallback(MainActivityGetCodeClickListener getCodeListener) {
        this.getCodeListener = getCodeListener;
    }

    @Override
    public void onResult(String data) {
        DebugLog.logError("validationData", "response:data:" + data);
        final JSONObject response = JSON.parseObject(data);
        JSONObject container = response.getJSONObject("data");
        // A reply without a data object leaves the parameters untouched, so any earlier checkCode
        // and checkTel remain.
        if (container == null) {
            return;
        }
        String code = container.getString("checkCode");
        String tel = container.getString("checkTel");
        // Uses the listener's protected activity field, which is reachable because both classes
        // share a package.
        MainActivity.getParams(getCodeListener.activity).put("checkTel", tel);
        MainActivity.getParams(getCodeListener.activity).put("checkCode", code);
    }
}
