/*
 * Captures the nested generic type BaseBean<CollectionEntity<List<JobManagerItemEntity>>> for
 * Gson. JobManagerListCallback creates one per reply and calls getType().
 */
package app.company.callback;

import com.google.gson.reflect.TypeToken;
import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.util.List;

public class JobManagerListTypeToken extends TypeToken<BaseBean<CollectionEntity<List<CollectionEntity.JobManagerItemEntity>>>> {
    private final JobManagerListCallback callback;

    public JobManagerListTypeToken(JobManagerListCallback callback) {
        super();
        this.callback = callback;
    }
}
