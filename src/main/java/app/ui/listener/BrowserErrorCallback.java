/*
 * Gson type token whose getType() yields ErrorEntity for parsing; it also holds a
 * FeedbackResponseCallback.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.ErrorEntity;

/**
 * Type token for ErrorEntity.
 */
public class BrowserErrorCallback extends TypeToken<ErrorEntity> {

    public final FeedbackResponseCallback outer;


    public BrowserErrorCallback(FeedbackResponseCallback outer) {
        this.outer = outer;
    }

}
