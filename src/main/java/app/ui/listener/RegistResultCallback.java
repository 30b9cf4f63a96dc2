/*
 * Gson TypeToken for BaseBean<GeneralEntity.RegistResultEntity>, letting a registration result
 * response parse into that generic type; holds the personal registration activity.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class RegistResultCallback extends TypeToken<BaseBean<GeneralEntity.RegistResultEntity>> {

    public final PersonalRegistActivity personalRegistActivity;

    public RegistResultCallback(PersonalRegistActivity activity) {
        personalRegistActivity = activity;
    }
}
