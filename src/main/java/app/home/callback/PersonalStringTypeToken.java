/*
 * Gson type token for a BaseBean<String> reply; the subclass keeps the generic argument for Gson,
 * and the fragment field is only stored.
 */
package app.home.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.fragment.PersonalFragment;

public class PersonalStringTypeToken extends TypeToken<BaseBean<String>> {
    public final PersonalFragment fragment;
    
    public PersonalStringTypeToken(PersonalFragment fragment) {
        this.fragment = fragment;
    }
}
