/*
 * Captures BaseBean<CollectionEntity<List<LookMeCompanyEntity>>> for Gson; getType() on an
 * instance keeps every nested type argument, so each entry in the response list parses as a
 * LookMeCompanyEntity.
 */
package app.personal.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.personal.LookedMeCompanyActivity;

import java.util.List;

public class LookedMeCompanyCallback extends TypeToken<BaseBean<CollectionEntity<List<CollectionEntity.LookMeCompanyEntity>>>> {

    private final LookedMeCompanyActivity lookedMeCompanyActivity;

    public LookedMeCompanyCallback(LookedMeCompanyActivity lookedMeCompanyActivity) {
        this.lookedMeCompanyActivity = lookedMeCompanyActivity;
    }
}
