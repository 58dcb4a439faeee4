/* Stand-in for the location SDK's result (com.baidu.location.BDLocation): written for this project; not the real library.
 * Holds a position taken from the platform's location service, or a failure (TypeCriteriaException, at
 * 4.9E-324, 4.9E-324 as the SDK reports it); no address lookup (getAddrStr() is null). */
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final int locType;

    public BDLocation(double latitude, double longitude, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return null;
    }
}
