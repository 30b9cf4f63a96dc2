/*
 * Gson type token for BaseBean<PersonalEntity>; subclassing TypeToken keeps the generic type at
 * runtime so InvitInfoCallback can parse the reply into a PersonalEntity.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.PersonalEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

@SuppressWarnings("all")
public class PersonalEntityTypeToken extends TypeToken<BaseBean<PersonalEntity>> {
    public final InvitInfoCallback invitInfoCallback;

    public PersonalEntityTypeToken(InvitInfoCallback invitInfoCallback) {
        this.invitInfoCallback = invitInfoCallback;
    }
}
