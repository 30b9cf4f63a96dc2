package app.ui.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.SynchronizePersonalEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.MainActivity;

public class MainActivitySyncCallback extends a_2<BaseBean<SynchronizePersonalEntity>> {
    private final MainActivity activity;

    public MainActivitySyncCallback(MainActivity activity) {
        this.activity = activity;
    }
}
