/*
 * Gson type token for ErrorEntity, letting RegisterResponseCallback read just the code and message
 * of a reply.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.ErrorEntity;

public class ErrorEntityType extends TypeToken<ErrorEntity> {

    public final RegisterResponseCallback callback;

    public ErrorEntityType(RegisterResponseCallback cb) {
        this.callback = cb;
    }
}
