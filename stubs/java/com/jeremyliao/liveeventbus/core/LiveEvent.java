// Stand-in for LiveEventBus of android.support (not served by the registry): one event key on android.arch LiveData.
package com.jeremyliao.liveeventbus.core;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LiveEvent<T> implements Observable<T> {
    private final Config config;
    private final MutableLiveData<T> liveData = new MutableLiveData<>();
    private final Map<Observer<T>, Observer<T>> wrappers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int version;

    public LiveEvent(Config config) {
        this.config = config;
    }

    @Override
    public void post(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            version++;
            liveData.setValue(value);
        } else {
            main.post(() -> post(value));
        }
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<T> observer) {
        observe(owner, observer, false);
    }

    @Override
    public void observeSticky(LifecycleOwner owner, Observer<T> observer) {
        observe(owner, observer, true);
    }

    @Override
    public void observeForever(Observer<T> observer) {
        Observer<T> wrapper = wrap(observer, false);
        liveData.observeForever(wrapper);
    }

    @Override
    public void removeObserver(Observer<T> observer) {
        // Removing the last observer leaves this key and its last value in place, because
        // config.autoClear is never read here. The library's autoClear setting instead drops a
        // key's event once no observer is left.
        Observer<T> wrapper = wrappers.remove(observer);
        if (wrapper != null) liveData.removeObserver(wrapper);
    }

    private void observe(LifecycleOwner owner, Observer<T> observer, boolean sticky) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        Observer<T> wrapper = wrap(observer, sticky);
        if (!config.alwaysActive) {
            liveData.observe(owner, wrapper);
            return;
        }
        liveData.observeForever(wrapper);
        owner.getLifecycle().addObserver((GenericLifecycleObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) removeObserver(observer);
        });
    }

    // A plain observer sees only values posted after it subscribed; a sticky one also the last value before.
    private Observer<T> wrap(Observer<T> observer, boolean sticky) {
        final int since = sticky ? -1 : version;
        Observer<T> wrapper = value -> {
            if (version > since) observer.onChanged(value);
        };
        wrappers.put(observer, wrapper);
        return wrapper;
    }
}
