/*
 * Handles a JsonPoster reply for PersonalFragment. It parses the body, reads type and msg from its
 * "data" object, and shows msg as a toast only when type is 1; any other type is silent.
 */
package app.home.callback;

import app.chat.util.JsonUtil;
import app.image2.ToastUtils;
import app.network.util.JsonPoster;

import com.pelnono.xxrcw.ui.activity.fragment.PersonalFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalFragmentResponseHandler implements JsonPoster.ResultCallback {
    public final PersonalFragment fragment;
    
    public PersonalFragmentResponseHandler(PersonalFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResult(String result) {
        try {
            // A body that is not JSON, or that lacks a "data" object, throws JSONException, which
            // is printed and otherwise ignored.
            JSONObject dataJson = new JSONObject(result).getJSONObject("data");
            int type = JsonUtil.getIntField(dataJson, "type");
            String msg = JsonUtil.getStringField(dataJson, "msg");
            
            if (type == 1) {
                ToastUtils.show(fragment.getActivity(), msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
