package app.company.callback;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.ErrorEntity;

// Captures the generic response type for JSON parsing.
public class ErrorTypeToken extends a_2<ErrorEntity> {
    public final LinkTelResponseCallback callback;

    public ErrorTypeToken(LinkTelResponseCallback callback) {
        this.callback = callback;
    }
}
