package app.personal.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.personal.LookedMeCompanyActivity;

/**
 * Carries the BaseBean<String> response type and keeps the activity it serves.
 */
public class LookedMeCompanyCallback2 extends a_2<BaseBean<String>> {
    private final LookedMeCompanyActivity activity;

    public LookedMeCompanyCallback2(LookedMeCompanyActivity activity) {
        this.activity = activity;
    }

}
