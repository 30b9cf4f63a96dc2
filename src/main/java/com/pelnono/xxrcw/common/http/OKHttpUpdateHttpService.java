/*
 * Routes the update library's HTTP calls through OkHttpUtils: asyncGet and asyncPost send requests
 * and pass the reply to string callback wrappers, while download fetches a file through a wrapper
 * given the target path and name. Map parameters become string pairs via toStringMap, except when
 * jsonPost is set, where asyncPost sends the whole map as a Gson JSON body instead. Each wrapper
 * is built with this service and the caller's callback, so results reach the caller through it.
 * Downloads are tagged with their URL, which is the tag cancelDownload expects.
 */
package com.pelnono.xxrcw.common.http;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.request.RequestCall;
import com.zhy.http.okhttp.OkHttpUtils;

import app.update.http.DownloadUpdateCallback;
import app.update.http.FallbackStringUpdateCallback;
import app.update.http.StringUpdateCallback;
import com.google.gson.Gson;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import okhttp3.MediaType;

import java.util.Map;
import java.util.TreeMap;

/**
 * OKHttp请求
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {

    /**
     * 是否是Json请求
     */
    public boolean jsonPost = false;

    /**
     * Defaults to form-encoded POST bodies.
     */
    public OKHttpUpdateHttpService() {
        this(false);
    }

    public OKHttpUpdateHttpService(boolean jsonPost) {
        this.jsonPost = jsonPost;
    }

    @Override
    public void asyncGet(String url, Map<String, Object> params, final Callback callBack) {
        OkHttpRequestBuilder put = OkHttpUtils.get();
        put.url(url);
        // The cast relies on OkHttpUtils.get() having created a GetBuilder.
        GetBuilder getBuilder = (GetBuilder) put;
        getBuilder.params(toStringMap(params));
        getBuilder.build().execute(new StringUpdateCallback(this, callBack));
    }

    /**
     * 异步Post请求
     *
     * @param params   请求参数
     * @param callBack 返回结果回调
     */
    @Override
    public void asyncPost(String url, Map<String, Object> params, final Callback callBack) {
        RequestCall builder;
        if (jsonPost) {
            OkHttpRequestBuilder requestBuilder = OkHttpUtils.postString();
            requestBuilder.url(url);
            PostStringBuilder jsonBuilder = (PostStringBuilder) requestBuilder;
            // Gson serialises the original object values, so numbers and nested maps keep their
            // JSON types rather than becoming strings.
            jsonBuilder.content(new Gson().toJson(params));
            jsonBuilder.mediaType(MediaType.parse("application/json; charset=utf-8"));
            builder = jsonBuilder.build();
        } else {
            OkHttpRequestBuilder requestBuilder = OkHttpUtils.post();
            requestBuilder.url(url);
            com.zhy.http.okhttp.builder.PostFormBuilder stringBuilder = (com.zhy.http.okhttp.builder.PostFormBuilder) requestBuilder;
            // Form fields go through toStringMap, so every value is sent as its toString() text.
            stringBuilder.params(toStringMap(params));
            builder = stringBuilder.build();
        }
        builder.execute(new FallbackStringUpdateCallback(this, callBack));
    }

    /**
     * 异步下载
     *
     * @param url      下载地址
     * @param path     保存路径
     * @param fileName 文件名
     * @param callback 下载接口回调
     */
    @Override
    public void download(String url, String path, String fileName, final DownloadCallback callback) {
        OkHttpRequestBuilder requestBuilder = OkHttpUtils.get();
        requestBuilder.url(url);
        OkHttpRequestBuilder getBuilder = (GetBuilder) requestBuilder;
        // Tagging with the URL lets cancelDownload(url) stop this request.
        getBuilder.tag(url);
        ((GetBuilder) getBuilder).build().execute(new DownloadUpdateCallback(this, path, fileName, callback));
    }

    public void cancelDownload(String tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    /**
     * Copies into a TreeMap, so keys come out sorted: {v=2, app=x} becomes {app=x, v="2"}, with
     * the number turned into text. A null map or a null value throws NullPointerException.
     */
    public final Map<String, String> toStringMap(Map<String, Object> params) {
        Map<String, String> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            map.put(entry.getKey(), entry.getValue().toString());
        }
        return map;
    }

}
