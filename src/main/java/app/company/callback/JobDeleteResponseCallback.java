package app.company.callback;

import app.network.util.JsonPoster;
import app.image2.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JobDeleteResponseCallback implements JsonPoster.ResultCallback {

    public final JobDeleteClickListener parentListener;

    public JobDeleteResponseCallback(JobDeleteClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onResult(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (json.contains("data")) {
                JSONObject result = object.getJSONObject("data");
                String code = result.getString("code");
                String msg = result.getString("msg");
                ToastUtils.showToast(parentListener.itemActionListener.activity, msg);
                if (code.equals("0")) {
                    parentListener.itemActionListener.activity.getData().remove(parentListener.item);
                    parentListener.itemActionListener.activity.getAdapter().notifyDataSetChanged();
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
