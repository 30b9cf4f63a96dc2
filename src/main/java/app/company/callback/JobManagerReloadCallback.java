/*
 * Processes a job manager reply by toasting its "data" string. On code "0" it sets the activity's
 * page to 0 and then calls reloadJobs, so the list is fetched again from the start.
 */
package app.company.callback;

import app.network.util.JsonPoster;
import app.image2.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import com.pelnono.xxrcw.ui.activity.company.JobManagerActivity;

public class JobManagerReloadCallback implements JsonPoster.ResultCallback {

    public final JobManagerItemActionListener itemActionListener;

    public JobManagerReloadCallback(JobManagerItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    @Override
    public void onResult(String json) {
        try {
            JSONObject object = new JSONObject(json);
            ToastUtils.showToast(itemActionListener.activity, object.getString("data"));
            // The code is compared as a string, so a reply must give "0" exactly; any other value
            // leaves the page and list untouched.
            if (object.getString("code").equals("0")) {
                JobManagerActivity.setPage(itemActionListener.activity, 0);
                JobManagerActivity.reloadJobs(itemActionListener.activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
