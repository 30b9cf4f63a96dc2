/*
 * Gson type token for a BaseBean wrapping SynchronizeCompanyEntity, so the company sync reply
 * parses into the typed entity; it holds the main activity.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.SynchronizeCompanyEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.MainActivity;

/**
 * Type token for the synchronize company bean.
 */
public class MainSynchronizeCompanyCallback extends TypeToken<BaseBean<SynchronizeCompanyEntity>> {

    public final MainActivity activity;


    public MainSynchronizeCompanyCallback(MainActivity activity) {
        this.activity = activity;
    }

}
