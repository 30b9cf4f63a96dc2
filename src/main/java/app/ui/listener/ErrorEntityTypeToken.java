/*
 * Gson type token for ErrorEntity, so a server JSON reply can be parsed into that entity type.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.ErrorEntity;

public class ErrorEntityTypeToken extends TypeToken<ErrorEntity> {

    private final PasswordResetCallback registerHost;

    public ErrorEntityTypeToken(PasswordResetCallback registerHost) {
        this.registerHost = registerHost;
    }

}
