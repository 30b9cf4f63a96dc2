/*
 * Posts true on the doRefreshInterviewListDataAction channel of LiveEventBus whenever a request
 * made from PersonalInterviewDetailActivity returns.
 */
package app.personal.listener;

import app.constants.ActionConstants;
import app.network.util.JsonPoster;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.ui.activity.personal.PersonalInterviewDetailActivity;

public class PersonalInterviewRefreshCallback implements JsonPoster.ResultCallback {
    private final PersonalInterviewDetailActivity activity;

    public PersonalInterviewRefreshCallback(PersonalInterviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // The result is neither parsed nor checked, so any response body triggers the refresh.
        LiveEventBus.get(ActionConstants.doRefreshInterviewListDataAction, Boolean.class).post(true);
    }
}
