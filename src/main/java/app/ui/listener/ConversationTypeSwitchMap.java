/*
 * Maps each ConversationType ordinal to a case number for switch statements over that enum: single
 * is 1, group is 2 and chatroom is 3. Ordinals that are not listed stay 0.
 */
package app.ui.listener;

import cn.jpush.im.android.api.enums.ConversationType;

/**
 * Switch map over the ConversationType ordinals.
 */
public class ConversationTypeSwitchMap {

    public static final int[] $SwitchMap$cn$jpush$im$android$api$enums$ConversationType;


    static {
        int[] map = new int[ConversationType.values().length];
        $SwitchMap$cn$jpush$im$android$api$enums$ConversationType = map;
        // Each entry is guarded on its own, so a constant missing from the enum at runtime skips
        // only that entry and does not fail class initialization.
        try {
            map[ConversationType.single.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$jpush$im$android$api$enums$ConversationType[ConversationType.group.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$cn$jpush$im$android$api$enums$ConversationType[ConversationType.chatroom.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }

}
