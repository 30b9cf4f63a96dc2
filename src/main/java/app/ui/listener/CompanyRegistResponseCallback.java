/*
 * Adapts JsonPoster's result callback to the registration activity. Each raw response string is
 * passed, unparsed, to invokeHandleRegistResponse.
 */
package app.ui.listener;

import app.network.util.JsonPoster;

import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;

/**
 * Passes the register response to the activity.
 */
public class CompanyRegistResponseCallback implements JsonPoster.ResultCallback {

    public final CompanyRegistActivity activity;


    public CompanyRegistResponseCallback(CompanyRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        activity.invokeHandleRegistResponse(response);
    }

}
