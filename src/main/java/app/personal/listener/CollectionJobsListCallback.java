/*
 * Captures BaseBean<CollectionEntity<List<CollectionJobsEntity>>> for Gson, so getType() on an
 * instance lets the saved-jobs page response be parsed with each nested element typed rather than
 * left as generic maps.
 */
package app.personal.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.personal.CollectionJobsActivity;

import java.util.List;

public class CollectionJobsListCallback extends TypeToken<BaseBean<CollectionEntity<List<CollectionEntity.CollectionJobsEntity>>>> {
    private final CollectionJobsActivity collectionJobsActivity;

    public CollectionJobsListCallback(CollectionJobsActivity collectionJobsActivity) {
        this.collectionJobsActivity = collectionJobsActivity;
    }

}
