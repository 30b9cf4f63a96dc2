/*
 * Requests a verification code for the phone number held in the main activity's parameter map. A
 * missing or invalid number only shows a toast. A valid number starts a countdown on the code
 * button, adds the request type and user id to the map, and posts the map as JSON; the reply goes
 * to MainActivityCheckCodeCallback, which writes the code and phone back into the map.
 */
package app.ui.listener;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.constants.ControllerPaths;
import app.image2.AppPrefs;
import app.network.util.CountDownTextTimer;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;

import com.pelnono.xxrcw.ui.activity.MainActivity;

public class MainActivityGetCodeClickListener implements View.OnClickListener {
    /**
     * Kept protected so the check-code callback in this package can reach the activity through
     * this listener.
     */
    protected final MainActivity activity;
    private final TextView codeButton;

    public MainActivityGetCodeClickListener(MainActivity activity, TextView codeButton) {
        this.activity = activity;
        this.codeButton = codeButton;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.getParams(activity).containsKey("tel")) {
            if (StringUtils.isPhoneNumber(MainActivity.getParams(activity).getString("tel"))) {
                /*
                 * 获取验证码
                 * 1.关联http服务器，获取验证码
                 */
                CountDownTextTimer timer = new CountDownTextTimer(codeButton, 60 * 1000, 1000);
                // A total of 60 * 1000 ms, ticking every 1000 ms, gives sixty one-second steps.
                // The countdown starts before the post, whether or not the request later succeeds.
                timer.start();
                MainActivity.getParams(activity).put("datatype", "getGeneralCheckCode");
                MainActivity.getParams(activity).put("uid", AppPrefs.getUid());
                // Logs the parameters in the same JSON form that is posted next.
                DebugLog.logError("validationData", "JSON_PARAMS:" + MainActivity.getParams(activity).toJSONString());
                JsonPoster.postJson(
                        ControllerPaths.verificationPath,
                        MainActivity.getParams(activity).toJSONString(),
                        new MainActivityCheckCodeCallback(this));
            } else {
                Toast.makeText(MainActivity.getContext(activity), "手机号码不正确", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(MainActivity.getContext(activity), "请输入手机号码", Toast.LENGTH_SHORT).show();
        }
    }
}
