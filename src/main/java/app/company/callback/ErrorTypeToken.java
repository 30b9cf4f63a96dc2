package app.company.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.ErrorEntity;

// Captures the generic response type for JSON parsing.
public class ErrorTypeToken extends TypeToken<ErrorEntity> {
    public final LinkTelResponseCallback callback;

    public ErrorTypeToken(LinkTelResponseCallback callback) {
        this.callback = callback;
    }
}
