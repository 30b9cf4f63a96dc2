// Stand-in for the app-update library's UpdateManager (not served by the registry), written from the project's callers.
// One update check: asks the IUpdateHttpService for the update URL, hands the answer to the IUpdateParser and, when
// the parsed UpdateEntity has an update, shows a plain dialog with the version name and content. "Update" downloads
// the file through the http service into the entity's cache folder.
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public final class UpdateManager {
    private final Context context;
    private final String updateUrl;
    private final IUpdateParser parser;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    UpdateManager(Builder builder) {
        this.context = builder.context;
        this.updateUrl = builder.updateUrl;
        this.parser = builder.parser;
    }

    public void update() {
        final XUpdate config = XUpdate.get();
        if (TextUtils.isEmpty(updateUrl)) {
            config.fail(UpdateError.CHECK_NET_REQUEST, "update url is empty");
            return;
        }
        if (config.wifiOnly && !isWifi()) {
            config.fail(UpdateError.CHECK_NO_WIFI, "not connected to Wi-Fi");
            return;
        }
        IUpdateHttpService httpService = config.httpService;
        if (httpService == null) {
            config.fail(UpdateError.CHECK_NET_REQUEST, "no IUpdateHttpService set");
            return;
        }
        Map<String, Object> params = new TreeMap<>(config.params);
        config.log("checking " + updateUrl + " with " + params);
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(final String result) {
                mainHandler.post(() -> onCheckResult(result));
            }

            @Override
            public void onError(final Throwable throwable) {
                mainHandler.post(() -> config.fail(UpdateError.CHECK_NET_REQUEST, String.valueOf(throwable)));
            }
        };
        if (config.get) {
            httpService.asyncGet(updateUrl, params, callback);
        } else {
            httpService.asyncPost(updateUrl, params, callback);
        }
    }

    private void onCheckResult(String result) {
        XUpdate config = XUpdate.get();
        if (TextUtils.isEmpty(result)) {
            config.fail(UpdateError.CHECK_JSON_EMPTY, "empty answer from " + updateUrl);
            return;
        }
        UpdateEntity entity;
        try {
            entity = parser == null ? null : parser.parseJson(result);
        } catch (Exception e) {
            config.fail(UpdateError.CHECK_PARSE, String.valueOf(e));
            return;
        }
        if (entity == null || !entity.isHasUpdate()) {
            config.fail(UpdateError.CHECK_NO_NEW_VERSION, "no new version");
            return;
        }
        if (config.autoMode) {
            download(entity);
        } else {
            showUpdateDialog(entity);
        }
    }

    private void showUpdateDialog(final UpdateEntity entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本：" + entity.getVersionName())
                .setMessage(entity.getUpdateContent())
                .setCancelable(!entity.isForce())
                .setPositiveButton("立即更新", (dialog, which) -> download(entity));
        if (!entity.isForce()) {
            builder.setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    private void download(UpdateEntity entity) {
        final XUpdate config = XUpdate.get();
        IUpdateHttpService httpService = entity.getIUpdateHttpService() != null ? entity.getIUpdateHttpService() : config.httpService;
        String url = entity.getDownloadUrl();
        if (httpService == null || TextUtils.isEmpty(url)) {
            config.fail(UpdateError.DOWNLOAD_FAILED, "nothing to download");
            return;
        }
        String dir = entity.getApkCacheDir();
        if (TextUtils.isEmpty(dir)) {
            dir = context.getCacheDir().getAbsolutePath();
        }
        String fileName = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = "update_" + entity.getVersionCode() + ".apk";
        }
        httpService.download(url, dir, fileName, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                config.log("download started: " + url);
            }

            @Override
            public void onProgress(float progress, long total) {
                // Progress only goes to the log. The plain dialog here shows no progress bar,
                // unlike the library's own update prompt, which shows the download's progress.
                config.log("download " + (int) (progress * 100) + "% of " + total);
            }

            @Override
            public void onSuccess(File file) {
                // A finished download is only announced with a toast. The library's own flow goes
                // on to install the downloaded package, which nothing here does.
                mainHandler.post(() -> Toast.makeText(context, "新版本已下载：" + file.getName(), Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onError(Throwable throwable) {
                mainHandler.post(() -> config.fail(UpdateError.DOWNLOAD_FAILED, String.valueOf(throwable)));
            }
        });
    }

    @SuppressWarnings("deprecation")
    private boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static final class Builder {
        final Context context;
        String updateUrl;
        IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }
}
