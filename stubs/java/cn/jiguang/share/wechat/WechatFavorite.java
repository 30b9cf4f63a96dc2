// Stand-in for JShare's WechatFavorite platform (not served by the registry), written from the project's callers.
package cn.jiguang.share.wechat;

/** Names the WechatFavorite share target in JShareInterface.share(...). */
public final class WechatFavorite {
    public static final String Name = "WechatFavorite";

    private WechatFavorite() {
    }
}
