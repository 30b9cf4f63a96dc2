// Stand-in for LiveEventBus of android.support (not served by the registry): the bus settings.
package com.jeremyliao.liveeventbus.core;

import android.content.Context;

public class Config {
    boolean alwaysActive = true;
    boolean autoClear;

    /** Events stay within this process here: there is no other process to broadcast to. */
    public Config supportBroadcast(Context context) {
        return this;
    }

    public Config lifecycleObserverAlwaysActive(boolean active) {
        alwaysActive = active;
        return this;
    }

    public Config autoClear(boolean clear) {
        autoClear = clear;
        return this;
    }
}
