/* Stand-in for the Baidu location SDK (not rebuilt here: it locates through the vendor's location service): one result of LocationClient: a fix (type 61 from GPS, 161 from other providers) in WGS84 coordinates as android.location gives them, or type 62 when no fix could be had. */
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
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

    /** The coordinates are not converted to the SDK's own systems (bd09ll, gcj02). */
    public String getCoorType() {
        return "wgs84";
    }
}
