/* Stand-in for the AMap 3D map SDK (not rebuilt here: it draws with a native map renderer and the vendor's map tiles): MapView is a plain FrameLayout that holds one AMap from onCreate until onDestroy; it shows no map. */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private AMap map;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the map if there is none yet; a saved state holds nothing this stand-in restores. */
    public void onCreate(Bundle savedInstanceState) {
        if (map == null) {
            map = new AMap();
        }
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /** Drops the map with its markers. */
    public void onDestroy() {
        resumed = false;
        map = null;
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap();
        }
        return map;
    }
}
