// Stand-in for LiveEventBus of android.support (io.github.jeremyliao:live-event-bus, not served by the registry;
// the served live-event-bus-x takes AndroidX lifecycle owners only): a message bus on android.arch LiveData.
package com.jeremyliao.liveeventbus;

import com.jeremyliao.liveeventbus.core.Config;
import com.jeremyliao.liveeventbus.core.LiveEvent;
import com.jeremyliao.liveeventbus.core.Observable;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final Map<String, LiveEvent<Object>> BUS = new HashMap<>();
    private static final Config CONFIG = new Config();

    private LiveEventBus() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        LiveEvent<Object> event = BUS.get(key);
        if (event == null) {
            event = new LiveEvent<>(CONFIG);
            BUS.put(key, event);
        }
        return (Observable<T>) event;
    }

    public static <T> Observable<T> get(String key) {
        return (Observable<T>) get(key, (Class<T>) Object.class);
    }

    public static Config config() {
        return CONFIG;
    }
}
