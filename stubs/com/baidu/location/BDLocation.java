/*
 * Stand-in for the Baidu Location SDK's BDLocation (the SDK is not served by any registry): one
 * location fix as LocationClient hands it to the app. A fix is either the position from the
 * settings (type TypeNetWorkLocation) or a failure (type TypeCriteriaException) whose latitude and
 * longitude are 4.9E-324, the value the SDK gives when it has no fix and the app checks for.
 */
package com.baidu.location;

public final class BDLocation {

    /** a fix from the network */
    public static final int TypeNetWorkLocation = 161;
    /** no fix could be made */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;
    private final String addrStr;
    private final String time;

    BDLocation(int locType, double latitude, double longitude, float radius, String city, String addrStr, String time) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.addrStr = addrStr;
        this.time = time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** accuracy in metres */
    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** when the fix was made, "yyyy-MM-dd HH:mm:ss" */
    public String getTime() {
        return time;
    }
}
