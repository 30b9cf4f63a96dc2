package app.update.http;

import com.pelnono.xxrcw.common.http.OKHttpUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

/**
 * Hands the answer of OKHttpUpdateHttpService.asyncPost to the update library's callback, as StringUpdateCallback
 * does for asyncGet.
 */
public class FallbackStringUpdateCallback extends StringUpdateCallback {

    public FallbackStringUpdateCallback(OKHttpUpdateHttpService service, IUpdateHttpService.Callback callBack) {
        super(service, callBack);
    }
}
