/*
 * Ignores every result it receives. The stored owner is never read here.
 */
package app.ui.adapter;

import cn.jpush.im.api.BasicCallback;

public class NoOpCallback extends BasicCallback {
    public final ChatItemViews owner;

    public NoOpCallback(ChatItemViews owner) {
        this.owner = owner;
    }

    @Override
    public void gotResult(int status, String desc) {

    }
}
