// Stand-in for the JMessage SDK (not served by the registry): chat rooms (the app enters none).
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.model.InProcessService;
import cn.jpush.im.api.BasicCallback;

public class ChatRoomManager {
    private ChatRoomManager() {
    }

    /** No chat room is ever entered here, so leaving one answers that the user is not in it. */
    public static void leaveChatRoom(final long roomId, final BasicCallback callback) {
        if (callback != null) {
            InProcessService.post(() -> callback.gotResult(InProcessService.NOT_IN_CHAT_ROOM, "not in chat room " + roomId));
        }
    }
}
