/*
 * TypeToken subclass that captures BaseBean<GeneralEntity.InvitResultEntity>, so Gson can parse an
 * invitation-submit response with a typed entity; InvitSubmitListener uses its getType().
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

public class InvitResultCallback extends TypeToken<BaseBean<GeneralEntity.InvitResultEntity>> {

    public final InvitSubmitListener invitSubmitListener;

    public InvitResultCallback(InvitSubmitListener invitSubmitListener) {
        this.invitSubmitListener = invitSubmitListener;
    }
}
