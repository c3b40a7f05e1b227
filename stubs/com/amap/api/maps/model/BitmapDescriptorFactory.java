/* Stand-in for the AMap 3D map SDK (not rebuilt here: it draws with a native map renderer and the vendor's map tiles): makes marker icons. */
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

    /** The default pin in the colour of the given hue (0-360). */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
