/*
 * Gson type token for a BaseBean wrapping a CollectionEntity that holds a list of
 * CollectionResumeBean. Subclassing TypeToken keeps the full generic type, which getType returns
 * for parsing.
 */
package app.company.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.CompanyCollectionActivity;

import java.util.List;

public class CollectionResumeTypeToken extends TypeToken<BaseBean<CollectionEntity<List<CollectionEntity.CollectionResumeBean>>>> {
    final CompanyCollectionActivity host;

    public CollectionResumeTypeToken(CompanyCollectionActivity host) {
        this.host = host;
    }
}
