/*
 * Gson type token for BaseBean<List<JobEntity>>; subclassing TypeToken keeps the full generic type
 * at runtime so that getType can hand it to Gson.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.respentity.JobEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.util.List;

@SuppressWarnings("all")
public class JobListTypeToken extends TypeToken<BaseBean<List<JobEntity>>> {
    public final InvitJobListCallback invitJobListCallback;

    public JobListTypeToken(InvitJobListCallback invitJobListCallback) {
        this.invitJobListCallback = invitJobListCallback;
    }
}
