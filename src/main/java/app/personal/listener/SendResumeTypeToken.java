/*
 * Captures BaseBean<String> for Gson when parsing the reply to the sendResumeToApplyJob request;
 * getType() on an instance returns that parameterized type.
 */
package app.personal.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;

public class SendResumeTypeToken extends TypeToken<BaseBean<String>>{

    private final CollectionJobsItemListener collectionJobsItemListener;

    public SendResumeTypeToken(CollectionJobsItemListener collectionJobsItemListener) {
        this.collectionJobsItemListener = collectionJobsItemListener;
    }
}
