/*
 * Captures BaseBean<List<HomeItemEntity.NoticeEntity>> for Gson; calling getType() on an instance
 * gives the parameterized type, so each list element is built as a NoticeEntity.
 */
package app.home.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.fragment.HomeFragment;

import java.util.List;

public class HomeNoticeCallback extends TypeToken<BaseBean<List<HomeItemEntity.NoticeEntity>>>{
    private final HomeFragment homeFragment;

    public HomeNoticeCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

}
