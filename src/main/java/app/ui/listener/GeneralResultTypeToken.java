/*
 * Gson type token for a BaseBean holding a ResultEntity; CompanyRegistResultCallback uses it to
 * parse check replies and passes itself in.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

/**
 * Type token for the general result bean.
 */
public class GeneralResultTypeToken extends TypeToken<BaseBean<GeneralEntity.ResultEntity>> {

    public final CompanyRegistResultCallback callback;


    public GeneralResultTypeToken(CompanyRegistResultCallback callback) {
        this.callback = callback;
    }

}
