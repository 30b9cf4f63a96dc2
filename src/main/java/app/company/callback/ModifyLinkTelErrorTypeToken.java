package app.company.callback;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.ui.activity.company.ModifyLinkTelActivity;

// Captures the generic response type for JSON parsing.
public class ModifyLinkTelErrorTypeToken extends a_2<ErrorEntity> {
    public final ModifyLinkTelActivity activity;

    public ModifyLinkTelErrorTypeToken(ModifyLinkTelActivity activity) {
        this.activity = activity;
    }
}
