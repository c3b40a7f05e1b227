/* Stand-in for the AMap 3D map SDK (not rebuilt here: it draws with a native map renderer and the vendor's map tiles): a camera move, as the camera position it leads to. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
