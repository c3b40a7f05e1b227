/* Stand-in for the Baidu location SDK (not rebuilt here: it locates through the vendor's location service): b_2 is the location listener (the SDK's abstract listener under the name callers import); LocationClient calls onReceiveLocation with each result. */
package com.baidu.location;

public abstract class b_2 {

    public abstract void onReceiveLocation(BDLocation location);
}
