/*
 * Subclasses Gson's TypeToken so that getType() returns ErrorEntity; it keeps a reference to the
 * main activity.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.ui.activity.MainActivity;

/**
 * Type token for ErrorEntity.
 */
public class MainErrorCallback extends TypeToken<ErrorEntity> {

    public final MainActivity activity;


    public MainErrorCallback(MainActivity activity) {
        this.activity = activity;
    }

}
