// Stand-in for the location SDK's location listener (not served by the registry), written from the project's callers.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
