/*
 * Receives the raw JSON registration response from JsonPoster, logs it under the "regist" tag, and
 * passes the unparsed string to the registration activity, which handles it.
 */
package app.ui.listener;

import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistResultListener implements JsonPoster.ResultCallback {

    public final PersonalRegistActivity personalRegistActivity;

    public PersonalRegistResultListener(PersonalRegistActivity activity) {
        personalRegistActivity = activity;
    }

    @Override
    public void onResult(String result) {
        DebugLog.logError("regist", "result:" + result);
        PersonalRegistActivity.handleRegistResultFor(personalRegistActivity, result);
    }
}
