/* Stand-in for the AMap location SDK (not rebuilt here: it locates through the vendor's location service): the callback AMapLocationClient delivers a fix or an error to. */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
