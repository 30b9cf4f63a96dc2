/*
 * Logs a check reply and parses it into a BaseBean of ResultEntity. Code 0 marks the check as
 * passed and moves the activity to its next page. Any other code shows the server's message as a
 * toast.
 */
package app.ui.listener;

import android.widget.Toast;

import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.google.gson.Gson;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;

/**
 * Register result callback
 */
public class CompanyRegistResultCallback implements JsonPoster.ResultCallback {

    public final CompanyRegistActivity activity;


    public CompanyRegistResultCallback(CompanyRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        DebugLog.logError("regist", "result:" + response);
        Gson gson = new Gson();
        // GeneralResultTypeToken supplies the full generic type, so Gson fills in the nested
        // result entity rather than a plain map.
        BaseBean<GeneralEntity.ResultEntity> entity = gson.fromJson(response, new GeneralResultTypeToken(this).getType());
        if (entity.getCode() == 0) {
            activity.setCheckPassed(true);
            activity.invokeNextPage();
        } else {
            Toast.makeText(activity.getContext(), entity.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

}
