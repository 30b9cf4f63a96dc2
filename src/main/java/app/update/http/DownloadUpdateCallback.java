/*
 * Adapts an OkHttp file download to the update library's download callback. The request start,
 * each progress report, and the saved file or the error are passed straight through, so the
 * library follows the whole download.
 */
package app.update.http;

import com.pelnono.xxrcw.common.http.OKHttpUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Saves the download of OKHttpUpdateHttpService.download as path/fileName and reports start,
 * progress, the file and errors to the update library's callback.
 */
public class DownloadUpdateCallback extends FileCallback {
    public final OKHttpUpdateHttpService service;
    public final IUpdateHttpService.DownloadCallback callback;

    public DownloadUpdateCallback(OKHttpUpdateHttpService service, String path, String fileName, IUpdateHttpService.DownloadCallback callback) {
        super(path, fileName);
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onBefore(Request request, int id) {
        // The parent's own setup runs before the library hears of the start.
        super.onBefore(request, id);
        callback.onStart();
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        callback.onProgress(progress, total);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        callback.onError(e);
    }

    @Override
    public void onResponse(File response, int id) {
        // response is the file written under the path and name given to the constructor.
        callback.onSuccess(response);
    }
}
