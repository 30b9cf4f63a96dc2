package app.ui.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.ui.activity.WelcomeActivity;

public class WelcomeErrorCallback extends a_2<ErrorEntity> {
    private final WelcomeActivity activity;

    public WelcomeErrorCallback(WelcomeActivity activity) {
        this.activity = activity;
    }
}
