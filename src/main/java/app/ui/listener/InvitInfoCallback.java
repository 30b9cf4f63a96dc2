/*
 * Parses the reply of an invitation-info request into a BaseBean of PersonalEntity and copies the
 * person's email, photo address and name into the invitation activity.
 */
package app.ui.listener;

import com.google.gson.Gson;
import app.network.util.JsonPoster;
import app.constants.ServerUrls;

import com.pelnono.xxrcw.entity.PersonalEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.InvitActivity;

public class InvitInfoCallback implements JsonPoster.ResultCallback {
    public final InvitActivity activity;

    public InvitInfoCallback(InvitActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(String result) {
        // PersonalEntityTypeToken supplies the full generic type, so Gson builds the entity as a
        // PersonalEntity rather than a plain map.
        @SuppressWarnings("unchecked")
        BaseBean<PersonalEntity> responseBean =
                (BaseBean<PersonalEntity>) new Gson().fromJson(result, new PersonalEntityTypeToken(this).getType());
        // The reply code is not checked; an error reply carries no entity and fills nothing.
        PersonalEntity personalEntity = responseBean.getResponseEntity();
        if (personalEntity == null) return;
        InvitActivity.getInvitation(activity).setInvitObjEmail(personalEntity.getEmail());
        // The photo value is joined to the upload base URL with a slash; for a photo of p.jpg the
        // result is resumeUploadUrl followed by /p.jpg.
        InvitActivity.setPhotoUrl(activity, String.format("%s/%s", ServerUrls.resumeUploadUrl, personalEntity.getPhoto()));
        InvitActivity.setInvitName(activity, personalEntity.getName());
    }
}
