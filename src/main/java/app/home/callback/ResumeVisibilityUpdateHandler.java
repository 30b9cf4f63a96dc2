/*
 * Handles the server reply to a resume-visibility change. Gson parses it into BaseBean<String>. On
 * code 0 the requested visibility is saved in AppPrefs as a string and two toasts show a fixed
 * success text, then the returned string. Any other code only toasts the server's msg.
 */
package app.home.callback;

import android.widget.Toast;

import com.google.gson.Gson;

import app.image2.AppPrefs;
import app.network.util.JsonPoster;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.fragment.PersonalFragment;

public class ResumeVisibilityUpdateHandler implements JsonPoster.ResultCallback {
    public final PersonalFragment fragment;
    /**
     * The visibility code that was sent with the request; it is saved only after a code-0 reply.
     */
    public final int visibility;
    
    public ResumeVisibilityUpdateHandler(PersonalFragment fragment, int visibility) {
        this.fragment = fragment;
        this.visibility = visibility;
    }
    
    @Override
    public void onResult(String result) {
        Gson gson = new Gson();
        // The token subclass keeps the generic argument, so the response entity is typed as
        // String.
        BaseBean<String> responseBean = gson.fromJson(result, new ResumeVisibilityTypeToken(this).getType());
        
        if (responseBean.getCode() == 0) {
            AppPrefs.setPersonalResumeHideState(String.valueOf(visibility));
            Toast.makeText(fragment.getActivity(), "更新成功", Toast.LENGTH_SHORT).show();
            Toast.makeText(fragment.getActivity(), responseBean.getResponseEntity(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), responseBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
