package app.personal.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.personal.PersonalInterviewActivity;

/**
 * Carries the BaseBean<String> response type and keeps the activity it serves.
 */
public class PersonalInterviewCallback extends a_2<BaseBean<String>> {
    private final PersonalInterviewActivity activity;

    public PersonalInterviewCallback(PersonalInterviewActivity activity) {
        this.activity = activity;
    }

}
