package app.ui.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class RegistResultCallback extends a_2<BaseBean<GeneralEntity.RegistResultEntity>> {

    public final PersonalRegistActivity personalRegistActivity;

    public RegistResultCallback(PersonalRegistActivity activity) {
        personalRegistActivity = activity;
    }
}
