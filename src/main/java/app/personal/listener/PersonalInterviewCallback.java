/*
 * Supplies the generic type BaseBean<String> to Gson through a TypeToken subclass, keeping the
 * PersonalInterviewActivity passed in.
 */
package app.personal.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.personal.PersonalInterviewActivity;

public class PersonalInterviewCallback extends TypeToken<BaseBean<String>> {
    private final PersonalInterviewActivity activity;

    public PersonalInterviewCallback(PersonalInterviewActivity activity) {
        this.activity = activity;
    }

}
