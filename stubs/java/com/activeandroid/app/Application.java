// Stand-in for ActiveAndroid's Application base class (not served by the registry), written from the project's callers.
package com.activeandroid.app;

import com.activeandroid.ActiveAndroid;

/** An Application that opens the ORM database on create and closes it on terminate. */
public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActiveAndroid.dispose();
    }
}
