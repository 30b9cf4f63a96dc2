// Stand-in for the okhttputils helper library's request builder base (not served by the registry), written from the
// project's callers.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public abstract RequestCall build();

    protected Request.Builder newRequestBuilder(String requestUrl) {
        Request.Builder builder = new Request.Builder().url(requestUrl);
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }
}
