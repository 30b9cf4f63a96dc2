// Stand-in for the okhttputils helper library's string POST builder (not served by the registry), written from the
// project's callers. The content is sent as the request body with the given media type.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private static final MediaType PLAIN_TEXT = MediaType.parse("text/plain;charset=utf-8");

    private String content = "";
    private MediaType mediaType = PLAIN_TEXT;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(newRequestBuilder(url).post(RequestBody.create(mediaType, content)).build());
    }
}
