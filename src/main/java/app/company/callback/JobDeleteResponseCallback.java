/*
 * Handles the reply to a job delete. A reply containing "data" carries a nested code and msg: the
 * msg is toasted, and for code "0" the job is removed from JobManagerActivity's data list and the
 * adapter refreshed. Other replies only toast a top-level msg. JSON errors are printed and
 * otherwise ignored.
 */
package app.company.callback;

import app.network.util.JsonPoster;
import app.image2.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import com.pelnono.xxrcw.ui.activity.company.JobManagerActivity;

public class JobDeleteResponseCallback implements JsonPoster.ResultCallback {

    public final JobDeleteClickListener parentListener;

    public JobDeleteResponseCallback(JobDeleteClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onResult(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Tests the raw text, not the parsed keys, so any occurrence of "data" in the reply
            // selects this branch.
            if (json.contains("data")) {
                JSONObject result = object.getJSONObject("data");
                String code = result.getString("code");
                String msg = result.getString("msg");
                ToastUtils.showToast(parentListener.itemActionListener.activity, msg);
                if (code.equals("0")) {
                    // Removes the exact item object the click listener was built with, so the list
                    // must still hold that instance.
                    JobManagerActivity.getData(parentListener.itemActionListener.activity).remove(parentListener.item);
                    JobManagerActivity.getAdapter(parentListener.itemActionListener.activity).notifyDataSetChanged();
                }
            } else {
                String msg = object.getString("msg");
                ToastUtils.showToast(parentListener.itemActionListener.activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
