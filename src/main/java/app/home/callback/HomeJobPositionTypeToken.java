/*
 * Captures BaseBean<List<HomeItemEntity.JobPositionEntity>> for Gson on the home fragment;
 * subclassing TypeToken keeps the list's element type available at runtime.
 */
package app.home.callback;

import com.google.gson.reflect.TypeToken;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.fragment.HomeFragment;

import java.util.List;

public class HomeJobPositionTypeToken extends TypeToken<BaseBean<List<HomeItemEntity.JobPositionEntity>>> {
    public final HomeFragment fragment;

    public HomeJobPositionTypeToken(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
