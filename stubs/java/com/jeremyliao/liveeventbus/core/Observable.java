// Stand-in for LiveEventBus of android.support (not served by the registry): what an event key offers.
package com.jeremyliao.liveeventbus.core;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;

public interface Observable<T> {
    void post(T value);

    void observe(LifecycleOwner owner, Observer<T> observer);

    void observeSticky(LifecycleOwner owner, Observer<T> observer);

    void observeForever(Observer<T> observer);

    void removeObserver(Observer<T> observer);
}
