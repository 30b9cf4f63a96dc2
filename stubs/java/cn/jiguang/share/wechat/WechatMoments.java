// Stand-in for JShare's WechatMoments platform (not served by the registry), written from the project's callers.
package cn.jiguang.share.wechat;

/** Names the WechatMoments share target in JShareInterface.share(...). */
public final class WechatMoments {
    public static final String Name = "WechatMoments";

    private WechatMoments() {
    }
}
