// Stand-in for JShare's Wechat platform (not served by the registry), written from the project's callers.
package cn.jiguang.share.wechat;

/** Names the Wechat share target in JShareInterface.share(...). */
public final class Wechat {
    public static final String Name = "Wechat";

    private Wechat() {
    }
}
