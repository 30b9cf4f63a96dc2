/*
 * Login result callback bound to an Activity. It logs the response code and message, and starts
 * MainActivity from that activity only when the code is 0.
 */
package app.session;

import android.content.Intent;

import app.network.util.DebugLog;

import cn.jpush.im.api.BasicCallback;

import android.app.Activity;
import com.pelnono.xxrcw.ui.activity.MainActivity;

public class ActivityLoginCallback extends BasicCallback {

    public final Activity activity;

    public ActivityLoginCallback(Activity a) {
        activity = a;
    }

    @Override
    public void gotResult(int responsecode, String responseMessage) {

        DebugLog.logError("jmessage", "responsecode=" + responsecode);
        DebugLog.logError("jmessage", "responseMessage=" + responseMessage);
        // Any non-zero code is only logged; no navigation happens.
        if (responsecode == 0) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        }
    }
}
