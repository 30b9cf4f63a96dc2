package app.personal.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.util.List;

/**
 * Supplies the full nested generic response type that PersonalInterviewDetailLoadCallback hands to
 * fromJson.
 */
public class PersonalInterviewDetailCallback extends a_2<BaseBean<CollectionEntity<List<CollectionEntity.PersonalInterviewEntity>>>> {
    private final PersonalInterviewDetailLoadCallback loadCallback;

    public PersonalInterviewDetailCallback(PersonalInterviewDetailLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
