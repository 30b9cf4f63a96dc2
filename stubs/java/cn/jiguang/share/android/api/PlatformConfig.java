// Stand-in for JShare's PlatformConfig (not served by the registry), written from the project's callers.
package cn.jiguang.share.android.api;

/** The platform keys given to {@link JShareInterface#init}. */
public class PlatformConfig {
    private String wechatAppId;
    private String wechatAppSecret;

    public PlatformConfig setWechat(String appId, String appSecret) {
        this.wechatAppId = appId;
        this.wechatAppSecret = appSecret;
        return this;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getWechatAppSecret() {
        return wechatAppSecret;
    }
}
