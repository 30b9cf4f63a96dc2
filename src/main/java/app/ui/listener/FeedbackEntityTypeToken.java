/*
 * Captures the generic ErrorEntity type for Gson through a TypeToken subclass. The callback it
 * holds plays no part in the type.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;
import com.pelnono.xxrcw.entity.ErrorEntity;

public class FeedbackEntityTypeToken extends TypeToken<ErrorEntity> {
    public final FeedbackUploadCallback callback;

    public FeedbackEntityTypeToken(FeedbackUploadCallback callback) {
        this.callback = callback;
    }
}
