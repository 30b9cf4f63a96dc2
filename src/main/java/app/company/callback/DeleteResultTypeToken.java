/*
 * Captures the generic type BaseBean<String> for Gson, so ReceivedResumeDeleteCallback can parse a
 * delete reply whose response entity is a string.
 */
package app.company.callback;

import com.google.gson.reflect.TypeToken;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

public class DeleteResultTypeToken extends TypeToken<BaseBean<String>> {
    // 外部类引用
    final ReceivedResumeDeleteCallback callback;

    public DeleteResultTypeToken(ReceivedResumeDeleteCallback callback) {
        this.callback = callback;
    }
}
