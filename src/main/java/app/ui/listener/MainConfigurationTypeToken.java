/*
 * Gson type token for a BaseBean holding a list of ConfigurationEntity. It lets Gson see the List
 * element type at runtime, and it carries a reference to the main activity.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.ConfigurationEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.MainActivity;

import java.util.List;

/**
 * Type token for the configuration list.
 */
public class MainConfigurationTypeToken extends TypeToken<BaseBean<List<ConfigurationEntity>>> {

    public final MainActivity activity;


    public MainConfigurationTypeToken(MainActivity activity) {
        this.activity = activity;
    }

}
