/* Stand-in for the Baidu location SDK (not rebuilt here: it locates through the vendor's location service): BDAbstractLocationListener is the location listener; LocationClient calls onReceiveLocation with each result. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
