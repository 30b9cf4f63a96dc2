// Stand-in for the location SDK's BDLocation (not served by the registry), written from the project's callers.
// One position fix as handed to the listener by the settings-based LocationClient.
package com.baidu.location;

public final class BDLocation {
    /** Location type of a fix taken from the device's location setting. */
    public static final int TypeSettingLocation = 61;

    private double latitude;
    private double longitude;
    private float radius;
    private String city;
    private String coorType;
    private int locType;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }
}
