/*
 * Captures the generic BaseBean<String> type for Gson through a TypeToken subclass. The listener
 * it holds plays no part in the type.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

public class ResumeCollectTypeToken extends TypeToken<BaseBean<String>> {
    public final ResumeCollectClickListener listener;

    public ResumeCollectTypeToken(ResumeCollectClickListener listener) {
        this.listener = listener;
    }
}
