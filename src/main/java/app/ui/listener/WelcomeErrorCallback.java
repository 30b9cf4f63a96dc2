/*
 * Gson TypeToken subclass describing ErrorEntity for parsing, which also holds the welcome
 * activity passed in.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.ui.activity.WelcomeActivity;

public class WelcomeErrorCallback extends TypeToken<ErrorEntity> {
    private final WelcomeActivity activity;

    public WelcomeErrorCallback(WelcomeActivity activity) {
        this.activity = activity;
    }
}
