/*
 * Gson type token for a BaseBean<PersonalEntity> reply; the subclass keeps the generic argument
 * for Gson, and the fragment field is only stored.
 */
package app.home.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.PersonalEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.fragment.PersonalFragment;

public class PersonalInfoTypeToken extends TypeToken<BaseBean<PersonalEntity>> {
    public final PersonalFragment fragment;
    
    public PersonalInfoTypeToken(PersonalFragment fragment) {
        this.fragment = fragment;
    }
}
