/* Stand-in for the AMap 3D map SDK (not rebuilt here: it draws with a native map renderer and the vendor's map tiles): makes camera moves. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

    /** Centres the camera on the point at the given zoom level. */
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(new CameraPosition(target, zoom));
    }
}
