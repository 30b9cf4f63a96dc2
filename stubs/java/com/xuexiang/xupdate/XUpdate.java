// Stand-in for the app-update library's XUpdate entry point (not served by the registry), written from the project's callers.
// Holds the global update settings the Application sets at start-up and makes update checks for a screen.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.Map;
import java.util.TreeMap;

public final class XUpdate {
    static final String TAG = "XUpdate";

    private static final XUpdate INSTANCE = new XUpdate();

    Application application;
    boolean debug;
    boolean wifiOnly;
    boolean get = true;
    boolean autoMode;
    final Map<String, Object> params = new TreeMap<>();
    OnUpdateFailureListener failureListener;
    IUpdateHttpService httpService;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public XUpdate isGet(boolean get) {
        this.get = get;
        return this;
    }

    public XUpdate isAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public void init(Application application) {
        this.application = application;
        log("init: params=" + params + ", get=" + get + ", wifiOnly=" + wifiOnly + ", autoMode=" + autoMode);
    }

    void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    void fail(int code, String message) {
        UpdateError error = new UpdateError(code, message);
        log(error.toString());
        if (failureListener != null) {
            failureListener.onFailure(error);
        }
    }
}
