/*
 * Gson type token for a bare ErrorEntity, not wrapped in BaseBean; it holds the
 * ModifyLinkTelActivity given to its constructor.
 */
package app.company.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.ui.activity.company.ModifyLinkTelActivity;

// Captures the generic response type for JSON parsing.
public class ModifyLinkTelErrorTypeToken extends TypeToken<ErrorEntity> {
    public final ModifyLinkTelActivity activity;

    public ModifyLinkTelErrorTypeToken(ModifyLinkTelActivity activity) {
        this.activity = activity;
    }
}
