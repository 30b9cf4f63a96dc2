/*
 * Supplies the generic type BaseBean<CollectionEntity<List<PersonalInterviewEntity>>> to Gson
 * through a TypeToken subclass, keeping the PersonalInterviewActivity passed in.
 */
package app.personal.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.personal.PersonalInterviewActivity;

import java.util.List;

public class PersonalInterviewListCallback extends TypeToken<BaseBean<CollectionEntity<List<CollectionEntity.PersonalInterviewEntity>>>> {
    private final PersonalInterviewActivity activity;

    public PersonalInterviewListCallback(PersonalInterviewActivity activity) {
        this.activity = activity;
    }
}
