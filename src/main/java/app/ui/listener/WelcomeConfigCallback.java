/*
 * Gson TypeToken subclass that fixes the type BaseBean of a list of ConfigurationEntity for
 * parsing, and also stores the welcome activity.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.ConfigurationEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.WelcomeActivity;

import java.util.List;

public class WelcomeConfigCallback extends TypeToken<BaseBean<List<ConfigurationEntity>>> {
    private final WelcomeActivity activity;

    public WelcomeConfigCallback(WelcomeActivity activity) {
        this.activity = activity;
    }
}
