/* Stand-in for the Baidu location SDK (not rebuilt here: it locates through the vendor's location service): LocationClient: setLocOption sets the option, registerLocationListener/unRegisterLocationListener add and remove a listener, start() and stop(), isStarted() tells whether it is started. Once started it gives every listener, on the main thread, the newest last known fix of android.location.LocationManager (GPS only in Device_Sensors mode, other providers only in Battery_Saving mode), or type 62 when there is none or no permission; again every scan span ms while started when the span is 1000 or more. */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    /** Sets the option (taken up at the next start). */
    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** Registers a listener. */
    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Unregisters a listener. */
    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** Whether it is started. */
    public boolean isStarted() {
        return started;
    }

    /** Starts: the first result follows on the main thread. */
    public void start() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    /** Stops: no more results. */
    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            try {
                for (String provider : manager.getProviders(true)) {
                    if (!usable(provider)) {
                        continue;
                    }
                    Location fix = manager.getLastKnownLocation(provider);
                    if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                        best = fix;
                    }
                }
            } catch (SecurityException e) {
                best = null;
            }
        }
        if (best == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, 0, 0);
        }
        return new BDLocation(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation,
                best.getLatitude(), best.getLongitude());
    }

    private boolean usable(String provider) {
        if (option.locationMode == LocationClientOption.LocationMode.Device_Sensors) {
            return LocationManager.GPS_PROVIDER.equals(provider);
        }
        if (option.locationMode == LocationClientOption.LocationMode.Battery_Saving) {
            return !LocationManager.GPS_PROVIDER.equals(provider);
        }
        return true;
    }
}
