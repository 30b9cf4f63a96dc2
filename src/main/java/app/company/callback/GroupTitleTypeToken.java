/*
 * Gson type token that keeps the BaseBean<String> generic argument through getType(), and holds
 * the looked-me resumes activity it is made for.
 */
package app.company.callback;

import com.google.gson.reflect.TypeToken;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.LookedMeResumesActivity;

public class GroupTitleTypeToken extends TypeToken<BaseBean<String>> {
    /**
     * The Activity.
     */
    public final LookedMeResumesActivity activity;

    public GroupTitleTypeToken(LookedMeResumesActivity activity) {

        this.activity = activity;
    }
}
