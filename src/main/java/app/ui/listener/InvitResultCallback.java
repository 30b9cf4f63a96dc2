package app.ui.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

/**
 * InvitSubmitListener creates one just to call getType() when it parses the submit response.
 */
public class InvitResultCallback extends a_2<BaseBean<GeneralEntity.InvitResultEntity>> {

    public final InvitSubmitListener invitSubmitListener;

    public InvitResultCallback(InvitSubmitListener invitSubmitListener) {
        this.invitSubmitListener = invitSubmitListener;
    }
}
