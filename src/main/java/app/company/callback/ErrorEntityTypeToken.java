/*
 * Gson type token whose getType() yields ErrorEntity, used to parse the description save reply; it
 * keeps the callback that creates it.
 */
package app.company.callback;

import com.google.gson.reflect.TypeToken;
import com.pelnono.xxrcw.entity.ErrorEntity;

public class ErrorEntityTypeToken extends TypeToken<ErrorEntity> {
    /**
     * The Callback.
     */
    public final ModifyDescriptionResponseCallback callback;

    public ErrorEntityTypeToken(ModifyDescriptionResponseCallback callback) {

        this.callback = callback;
    }
}
