// Stand-in for JShare's JShareInterface (not served by the registry), written from the project's callers.
package cn.jiguang.share.android.api;

import android.content.Context;

/**
 * Share entry point. No share service or WeChat client can be had here: share(...) keeps the last request (platform
 * and content) where a test can read it, and answers the listener the way a share with WeChat not installed does.
 */
public final class JShareInterface {
    private static boolean sDebugMode;
    private static PlatformConfig sConfig;
    private static String sLastPlatform;
    private static ShareParams sLastParams;

    private JShareInterface() {
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    /** Keeps the platform keys; a new init (a new app session) forgets the last share request. */
    public static synchronized void init(Context context, PlatformConfig config) {
        sConfig = config;
        sLastPlatform = null;
        sLastParams = null;
    }

    public static synchronized void share(String platform, ShareParams params, ShareListener listener) {
        sLastPlatform = platform;
        sLastParams = params;
        if (listener != null) {
            listener.onError(platform, ShareListener.ERROR_CLIENT_NOT_INSTALLED,
                    new IllegalStateException(platform + " client is not installed"));
        }
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    public static synchronized PlatformConfig getPlatformConfig() {
        return sConfig;
    }

    /** Platform name of the last share request, or null. */
    public static synchronized String getLastSharePlatform() {
        return sLastPlatform;
    }

    /** Content of the last share request, or null. */
    public static synchronized ShareParams getLastShareParams() {
        return sLastParams;
    }
}
