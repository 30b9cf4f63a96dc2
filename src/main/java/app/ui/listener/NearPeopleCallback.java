/*
 * Gson type token for a BaseBean wrapping a list of nearby-person entities; the stored
 * NearActivity reference is not used here.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.NearActivity;

import java.util.List;

public class NearPeopleCallback extends TypeToken<BaseBean<List<HomeItemEntity.NearPeoEntity>>> {
    public final NearActivity outer;

    public NearPeopleCallback(NearActivity activity) {
        this.outer = activity;
    }
}
