/*
 * Gson type token for BaseBean<String>, used when parsing the cancelCollection reply. The subclass
 * keeps the generic argument available to getType.
 */
package app.company.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;

public class StringResponseTypeToken extends TypeToken<BaseBean<String>> {
    final CollectionItemListener owner;

    public StringResponseTypeToken(CollectionItemListener owner) {
        this.owner = owner;
    }
}
