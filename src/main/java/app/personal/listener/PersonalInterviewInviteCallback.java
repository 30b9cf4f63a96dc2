/*
 * Handles the server reply to an invitation answer sent from PersonalInterviewDetailActivity. If
 * the reply parses as JSON, it switches the activity to the declined or invited state according to
 * inviteType, then posts true on the doRefreshInterviewListDataAction channel of LiveEventBus.
 */
package app.personal.listener;

import app.constants.ActionConstants;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.ui.activity.personal.PersonalInterviewDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInterviewInviteCallback implements JsonPoster.ResultCallback {
    private final PersonalInterviewDetailActivity activity;
    private final int inviteType;

    public PersonalInterviewInviteCallback(PersonalInterviewDetailActivity activity, int inviteType) {
        this.activity = activity;
        this.inviteType = inviteType;
    }

    @Override
    public void onResult(String result) {
        DebugLog.logError("doinvit", result);
        try {
            // only checks that the response is valid JSON
            new JSONObject(result);
            // Type 2 shows the declined state and type 3 the invited state; any other value
            // changes neither but still posts the refresh event.
            if (inviteType == 2) {
                activity.runShowDeclineState();
            } else if (inviteType == 3){
                activity.runShowInvitedState();
            }
            LiveEventBus.get(ActionConstants.doRefreshInterviewListDataAction, Boolean.class).post(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
