/* Stand-in for the location SDK's result (com.baidu.location.BDLocation): written for this project; not the real library.
 * Holds a position taken from the platform's location service; no address lookup (getAddrStr() is null). */
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return null;
    }
}
