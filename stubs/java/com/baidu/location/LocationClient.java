// Stand-in for the location SDK's LocationClient (not served by the registry), written from the project's callers.
// A plain device service: the position comes from a setting (Java system properties location.latitude,
// location.longitude, location.city, location.radius), with a default, and is handed to the registered listener.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    public static final String PROP_LATITUDE = "location.latitude";
    public static final String PROP_LONGITUDE = "location.longitude";
    public static final String PROP_CITY = "location.city";
    public static final String PROP_RADIUS = "location.radius";

    public static final double DEFAULT_LATITUDE = 39.9042;
    public static final double DEFAULT_LONGITUDE = 116.4074;
    public static final String DEFAULT_CITY = "北京市";
    public static final float DEFAULT_RADIUS = 30f;

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Reads the position from the settings and hands it to every registered listener: at once when called on the
     * main thread (the set position is known without waiting for a fix), else posted to the main thread.
     */
    public void start() {
        started = true;
        final BDLocation location = readLocation();
        Runnable deliver = () -> {
            if (!started) {
                return;
            }
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }

    /** Stops the client: a position not yet handed on is dropped. */
    public void stop() {
        started = false;
    }

    private BDLocation readLocation() {
        BDLocation location = new BDLocation();
        location.setLatitude(readDouble(PROP_LATITUDE, DEFAULT_LATITUDE));
        location.setLongitude(readDouble(PROP_LONGITUDE, DEFAULT_LONGITUDE));
        location.setRadius((float) readDouble(PROP_RADIUS, DEFAULT_RADIUS));
        location.setCity(System.getProperty(PROP_CITY, DEFAULT_CITY));
        location.setCoorType(option.getCoorType());
        location.setLocType(BDLocation.TypeSettingLocation);
        return location;
    }

    private static double readDouble(String key, double fallback) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
