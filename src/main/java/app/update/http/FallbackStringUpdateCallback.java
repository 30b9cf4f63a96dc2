package app.update.http;

import com.pelnono.xxrcw.common.http.OKHttpUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Hands the answer of OKHttpUpdateHttpService.asyncPost to the update library's callback.
 */
public class FallbackStringUpdateCallback extends StringCallback {
    public final OKHttpUpdateHttpService service;
    public final IUpdateHttpService.Callback callBack;

    public FallbackStringUpdateCallback(OKHttpUpdateHttpService service, IUpdateHttpService.Callback callBack) {
        this.service = service;
        this.callBack = callBack;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        callBack.onError(e);
    }

    @Override
    public void onResponse(String response, int id) {
        callBack.onSuccess(response);
    }
}
