package app.company.callback;

import app.network.util.JsonPoster;
import app.image2.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JobManagerRefreshCallback implements JsonPoster.ResultCallback {

    public final JobManagerItemActionListener itemActionListener;

    public JobManagerRefreshCallback(JobManagerItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    @Override
    public void onResult(String json) {
        try {
            JSONObject object = new JSONObject(json);
            ToastUtils.showToast(itemActionListener.activity, object.getString("data"));
            if (object.getString("code").equals("0")) {
                itemActionListener.activity.setPage(0);
                itemActionListener.activity.reloadJobs();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
