/*
 * Captures BaseBean<List<HomeItemEntity.JobPositionEntity>> for Gson, the same type as
 * HomeJobPositionTypeToken but holding a DiscoverFragment instead of a HomeFragment.
 */
package app.home.callback;

import com.google.gson.reflect.TypeToken;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.fragment.DiscoverFragment;

import java.util.List;

public class JobPositionTypeToken extends TypeToken<BaseBean<List<HomeItemEntity.JobPositionEntity>>> {
    public final DiscoverFragment fragment;

    public JobPositionTypeToken(DiscoverFragment fragment) {
        this.fragment = fragment;
    }
}
