/*
 * A third ErrorEntity type token for Gson parsing, likewise holding the main activity passed to
 * its constructor.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.ui.activity.MainActivity;

/**
 * Type token for ErrorEntity.
 */
public class MainErrorCallbackTertiary extends TypeToken<ErrorEntity> {

    public final MainActivity activity;


    public MainErrorCallbackTertiary(MainActivity activity) {
        this.activity = activity;
    }

}
