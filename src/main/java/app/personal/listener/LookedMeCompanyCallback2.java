/*
 * Supplies the generic type BaseBean<String> to Gson through a TypeToken subclass, keeping the
 * LookedMeCompanyActivity passed in.
 */
package app.personal.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.personal.LookedMeCompanyActivity;

public class LookedMeCompanyCallback2 extends TypeToken<BaseBean<String>> {
    private final LookedMeCompanyActivity activity;

    public LookedMeCompanyCallback2(LookedMeCompanyActivity activity) {
        this.activity = activity;
    }

}
