package app.company.callback;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.webservice.BaseBean;

/**
 * CollectionItemListener passes getType() of an instance to fromJson to read cancel responses as
 * BaseBean<String>.
 */
public class StringResponseTypeToken extends a_2<BaseBean<String>> {
    final CollectionItemListener owner;

    public StringResponseTypeToken(CollectionItemListener owner) {
        this.owner = owner;
    }
}
