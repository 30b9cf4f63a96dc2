/*
 * Captures the generic type BaseBean<String> for Gson, for replies to the resume detail screen
 * whose response entity is a plain string.
 */
package app.company.callback;

import com.google.gson.reflect.TypeToken;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.ReceivedResumeDetailActivity;

public class ResumeDetailTypeToken extends TypeToken<BaseBean<String>> {

    private final ReceivedResumeDetailActivity activity;
    /**
     * 构造函数。
     *
     * @param activity 外部 Activity
     */
    public ResumeDetailTypeToken(ReceivedResumeDetailActivity activity) {
        this.activity = activity;
    }
}
