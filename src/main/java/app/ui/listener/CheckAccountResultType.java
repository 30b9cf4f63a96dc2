/*
 * Gson type token for a BaseBean wrapping a CheckAccountEntity; subclassing keeps the generic
 * argument available at runtime for AccountCheckCallback to parse with.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.regist.CheckAccountEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

public class CheckAccountResultType extends TypeToken<BaseBean<CheckAccountEntity>> {

    public final AccountCheckCallback callback;

    public CheckAccountResultType(AccountCheckCallback cb) {
        this.callback = cb;
    }
}
