/*
 * Captures BaseBean<String> for Gson, so getType() on an instance lets a response whose payload is
 * plain text be parsed together with its wrapper fields.
 */
package app.personal.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.personal.ApplyJobsActivity;

public class ApplyJobsStringCallback extends TypeToken<BaseBean<String>> {

    private final ApplyJobsActivity applyJobsActivity;

    public ApplyJobsStringCallback(ApplyJobsActivity applyJobsActivity) {
        this.applyJobsActivity = applyJobsActivity;
    }

}
