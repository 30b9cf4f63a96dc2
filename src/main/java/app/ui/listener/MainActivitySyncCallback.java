/*
 * Gson TypeToken subclass that fixes the generic type BaseBean of SynchronizePersonalEntity for
 * parsing, and also holds the main activity.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.SynchronizePersonalEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.MainActivity;

public class MainActivitySyncCallback extends TypeToken<BaseBean<SynchronizePersonalEntity>> {
    private final MainActivity activity;

    public MainActivitySyncCallback(MainActivity activity) {
        this.activity = activity;
    }
}
