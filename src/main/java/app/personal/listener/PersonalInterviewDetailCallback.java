/*
 * Describes the type BaseBean<CollectionEntity<List<PersonalInterviewEntity>>> for Gson;
 * PersonalInterviewDetailLoadCallback creates one, passing itself in, and hands its getType()
 * result to fromJson.
 */
package app.personal.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.util.List;

public class PersonalInterviewDetailCallback extends TypeToken<BaseBean<CollectionEntity<List<CollectionEntity.PersonalInterviewEntity>>>> {
    private final PersonalInterviewDetailLoadCallback loadCallback;

    public PersonalInterviewDetailCallback(PersonalInterviewDetailLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
