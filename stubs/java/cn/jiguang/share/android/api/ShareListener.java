// Part of the JShare stand-in (not served by the registry): the answer to a share request. The project's callers
// pass null, so this type is the stand-in's own.
package cn.jiguang.share.android.api;

public interface ShareListener {
    /** The target app is not installed on the device. */
    int ERROR_CLIENT_NOT_INSTALLED = 1;

    void onComplete(String platform);

    void onError(String platform, int errorCode, Throwable error);

    void onCancel(String platform);
}
