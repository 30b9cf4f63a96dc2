package app.company.callback;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.CompanyCollectionActivity;

import java.util.List;

/**
 * Its type argument gives the shape BaseBean<CollectionEntity<List<CollectionResumeBean>>>, the
 * response shape for the collected-resume list.
 */
public class CollectionResumeTypeToken extends a_2<BaseBean<CollectionEntity<List<CollectionEntity.CollectionResumeBean>>>> {
    final CompanyCollectionActivity host;

    public CollectionResumeTypeToken(CompanyCollectionActivity host) {
        this.host = host;
    }
}
