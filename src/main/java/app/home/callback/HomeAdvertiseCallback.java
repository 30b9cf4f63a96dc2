/*
 * Captures the type BaseBean<List<AdvertiseEntity>> for Gson, whose getType() on an instance of
 * this subclass yields the full generic type that erasure would otherwise lose when parsing.
 */
package app.home.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.AdvertiseEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.fragment.HomeFragment;

import java.util.List;

public class HomeAdvertiseCallback extends TypeToken<BaseBean<List<AdvertiseEntity>>>{
    private final HomeFragment homeFragment;

    public HomeAdvertiseCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

}
