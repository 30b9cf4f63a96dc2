/*
 * Builds, once when the class loads, an int table indexed by EventType ordinal. It gives
 * createConversation, deleteConversation, draft and addFriend the values 1 to 4, and every other
 * constant keeps 0.
 */
package app.home.callback;

import com.pelnono.xxrcw.entity.EventType;

// Maps EventType constants to the case indexes of a switch over them.
public class EventTypeSwitchMap {
    /**
     * Sized to the number of constants, so any ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$pelnono$xxrcw$entity$EventType = new int[EventType.values().length];

    static {
        try {
            // Each entry has its own try, so a constant missing at runtime (NoSuchFieldError)
            // leaves only that slot at 0.
            $SwitchMap$com$pelnono$xxrcw$entity$EventType[EventType.createConversation.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pelnono$xxrcw$entity$EventType[EventType.deleteConversation.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pelnono$xxrcw$entity$EventType[EventType.draft.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pelnono$xxrcw$entity$EventType[EventType.addFriend.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
