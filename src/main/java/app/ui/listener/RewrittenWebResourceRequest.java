/*
 * Wraps a WebResourceRequest so that getUrl returns a rewritten address, while the other five
 * accessors forward to the wrapped request unchanged. originalUri is used only in a log line.
 */
package app.ui.listener;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;

import app.network.util.DebugLog;

import java.util.Map;

public class RewrittenWebResourceRequest implements WebResourceRequest {
    public final WebResourceRequest request;
    public final NotificationWebViewClient outer;
    public final Uri originalUri;

    public RewrittenWebResourceRequest(NotificationWebViewClient listener, WebResourceRequest original, Uri originalUri) {
        this.outer = listener;
        this.request = original;
        this.originalUri = originalUri;
    }

    // Loads uploaded images from the main host instead of the mobile host
    @Override
    public Uri getUrl() {
        // The rewrite is recomputed and logged on every call; nothing is cached.
        String oldUrl = request.getUrl().toString();
        // String.replace swaps every occurrence; a URL without the mobile upload path comes back
        // unchanged but is still reparsed.
        String newUrl = oldUrl.replace("//m.jobsite.example/upload", "//www.jobsite.example/upload");

        DebugLog.logError("webview", "有图片资源文件：替换前：" + originalUri.toString());
        DebugLog.logError("webview", "有图片资源文件：替换后：" + newUrl);

        return Uri.parse(newUrl);
    }

    @Override
    public boolean isForMainFrame() {
        return request.isForMainFrame();
    }

    /**
     * isRedirect exists only from API level 24 (N), which the annotation marks on this override.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean isRedirect() {
        return request.isRedirect();
    }

    @Override
    public boolean hasGesture() {
        return request.hasGesture();
    }

    @Override
    public String getMethod() {
        return request.getMethod();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return request.getRequestHeaders();
    }
}
