/*
 * Parses the validation reply. Only when code is 0 and the data object's isShow is positive does
 * it pass that data object to the main activity's dispatchValidation.
 */
package app.ui.listener;

import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.ui.activity.MainActivity;

public class MainActivityValidationCallback implements JsonPoster.ResultCallback {
    private final MainActivity activity;

    public MainActivityValidationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String data) {
        DebugLog.logError("validationData", "Data:" + data);
        final JSONObject response = JSON.parseObject(data);
        int code = response.getInteger("code");
        // Any other code ends handling silently, with nothing shown.
        if (code == 0) {
            JSONObject container = response.getJSONObject("data");
            // isShow 大于零时才处理
            if (container.getInteger("isShow") > 0) {
                MainActivity.dispatchValidation(activity, container);
            }
        }
    }
}
