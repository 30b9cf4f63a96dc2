// Stand-in for the okhttputils helper library's RequestCall (not served by the registry), written from the project's callers.
// Sends the request asynchronously; the callback's parseNetworkResponse runs on the network thread, the other
// callback methods on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public Call getCall() {
        return call;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // The id given to every callback method is always 0 here; okhttputils passes the id set on
        // the request builder.
        final int id = 0;
        // onBefore is posted to the main thread here, while okhttputils calls it directly on the
        // thread that calls execute.
        utils.runOnMain(() -> callback.onBefore(request, id));
        call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(utils, callback, call, e, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        deliverError(utils, callback, call, new IOException("Canceled!"), id);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        deliverError(utils, callback, call, new IOException("request failed, response code is: " + response.code()), id);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.runOnMain(() -> {
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    deliverError(utils, callback, call, e, id);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private static <T> void deliverError(OkHttpUtils utils, final Callback<T> callback, final Call call, final Exception e, final int id) {
        utils.runOnMain(() -> {
            callback.onError(call, e, id);
            callback.onAfter(id);
        });
    }
}
