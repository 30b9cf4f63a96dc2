/*
 * Gson type token for a BaseBean wrapping a CheckCodeEntity, used by RegisterResponseCallback once
 * the reply's code has been read as zero.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.regist.CheckCodeEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

public class CheckCodeResultType extends TypeToken<BaseBean<CheckCodeEntity>> {

    public final RegisterResponseCallback callback;

    public CheckCodeResultType(RegisterResponseCallback cb) {
        this.callback = cb;
    }
}
