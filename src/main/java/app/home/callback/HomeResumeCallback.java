/*
 * Captures BaseBean<List<HomeItemEntity.PersonalResumeEntity>> for Gson; getType() on an instance
 * keeps the element type, so parsed list entries become PersonalResumeEntity objects rather than
 * generic maps.
 */
package app.home.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.fragment.HomeFragment;

import java.util.List;

public class HomeResumeCallback extends TypeToken<BaseBean<List<HomeItemEntity.PersonalResumeEntity>>>{
    private final HomeFragment homeFragment;

    public HomeResumeCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

}
