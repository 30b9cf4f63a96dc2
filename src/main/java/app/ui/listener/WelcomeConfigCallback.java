package app.ui.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.ConfigurationEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.WelcomeActivity;

import java.util.List;

public class WelcomeConfigCallback extends a_2<BaseBean<List<ConfigurationEntity>>> {
    private final WelcomeActivity activity;

    public WelcomeConfigCallback(WelcomeActivity activity) {
        this.activity = activity;
    }
}
