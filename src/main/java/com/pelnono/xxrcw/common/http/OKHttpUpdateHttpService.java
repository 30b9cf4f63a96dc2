package com.pelnono.xxrcw.common.http;

import c.o.a.a.a.a_2;
import c.o.a.a.a.c_2;
import c.o.a.a.a.e_2;
import c.o.a.a.c.h;
import c.o.a.a.d_2;

import app.update.http.DownloadUpdateCallback;
import app.update.http.FallbackStringUpdateCallback;
import app.update.http.StringUpdateCallback;
import com.google.gson.Gson;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import d.B;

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

    public OKHttpUpdateHttpService() {
        this(false);
    }

    /**
     * jsonPost only changes how asyncPost builds its body; asyncGet and download ignore it.
     */
    public OKHttpUpdateHttpService(boolean jsonPost) {
        this.jsonPost = jsonPost;
    }

    @Override
    public void asyncGet(String url, Map<String, Object> params, final Callback callBack) {
        c_2 put = d_2.get();
        put.url(url);
        a_2 getBuilder = (a_2) put;
        // Params pass through toStringMap, so a null map or any null value throws
        // NullPointerException before the request is sent.
        getBuilder.i(toStringMap(params));
        getBuilder.build().c(new StringUpdateCallback(this, callBack));
    }

    /**
     * 异步Post请求
     *
     * @param params   请求参数
     * @param callBack 返回结果回调
     */
    @Override
    public void asyncPost(String url, Map<String, Object> params, final Callback callBack) {
        h builder;
        // In JSON mode the whole params map is serialized by Gson, so nested values keep their
        // structure; in form mode each value is flattened to its toString().
        if (jsonPost) {
            c_2 requestBuilder = d_2.tG();
            requestBuilder.url(url);
            e_2 jsonBuilder = (e_2) requestBuilder;
            jsonBuilder.Jd(new Gson().toJson(params));
            jsonBuilder.a(B.parse("application/json; charset=utf-8"));
            builder = jsonBuilder.build();
        } else {
            c_2 requestBuilder = d_2.Tn();
            requestBuilder.url(url);
            c.o.a.a.a.d_2 stringBuilder = (c.o.a.a.a.d_2) requestBuilder;
            stringBuilder.i(toStringMap(params));
            builder = stringBuilder.build();
        }
        builder.c(new FallbackStringUpdateCallback(this, callBack));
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
        c_2 requestBuilder = d_2.get();
        requestBuilder.url(url);
        c_2 getBuilder = (a_2) requestBuilder;
        // The download URL is also its tag, so cancelDownload must receive that same URL string to
        // stop it.
        getBuilder.tag(url);
        ((a_2) getBuilder).build().c(new DownloadUpdateCallback(this, path, fileName, callback));
    }

    /**
     * The tag is the URL that was passed to download.
     */
    public void cancelDownload(String tag) {
        d_2.getInstance().cancelTag(tag);
    }

    /**
     * Keys come out sorted: {b=2, a=1} becomes {a=1, b=2}. An empty map gives an empty map, and
     * null keys or values throw.
     */
    public final Map<String, String> toStringMap(Map<String, Object> params) {
        Map<String, String> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            map.put(entry.getKey(), entry.getValue().toString());
        }
        return map;
    }

}
