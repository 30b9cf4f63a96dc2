/*
 * Gson type token for a BaseBean<String> reply; the stored handler is not read by the token.
 */
package app.home.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;

public class JobStatusTypeToken extends TypeToken<BaseBean<String>> {
    public final JobStatusUpdateHandler handler;
    
    public JobStatusTypeToken(JobStatusUpdateHandler handler) {
        this.handler = handler;
    }
}
