/*
 * Gson type token that keeps the nested generics of a BaseBean wrapping a CollectionEntity of
 * LookMeResumeBean lists, and holds the looked-me resumes activity.
 */
package app.company.callback;

import com.google.gson.reflect.TypeToken;
import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.LookedMeResumesActivity;

import java.util.List;

public class LookedMeResumesTypeToken extends TypeToken<BaseBean<CollectionEntity<List<CollectionEntity.LookMeResumeBean>>>> {
    /**
     * The Activity.
     */
    public final LookedMeResumesActivity activity;

    public LookedMeResumesTypeToken(LookedMeResumesActivity activity) {

        this.activity = activity;
    }
}
