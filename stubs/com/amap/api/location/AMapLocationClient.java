/* Stand-in for the AMap location SDK (not rebuilt here: it locates through the vendor's location service): startLocation delivers one location to the listener on the main thread, taken from android.location.LocationManager's newest last known fix (GPS only in Device_Sensors mode, network/passive only in Battery_Saving mode), with its address from android.location.Geocoder when the option asks for one and a geocoder is present; error code 12 without location permission, 13 when no provider has a fix. */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** Answers once, later on the main thread, with the option set at the time of the call. */
    public void startLocation() {
        final AMapLocationClientOption current = option;
        handler.post(new Runnable() {
            @Override
            public void run() {
                locate(current);
            }
        });
    }

    /** Drops a request that has not answered yet. */
    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Stops and lets go of the listener. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate(AMapLocationClientOption current) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            answer(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES,
                    "no location service on this device"));
            return;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                if (!usable(provider, current.getLocationMode())) {
                    continue;
                }
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            answer(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION,
                    "location permission not granted"));
            return;
        }
        if (best == null) {
            answer(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES,
                    "no last known location from any provider"));
            return;
        }
        final AMapLocation location = new AMapLocation(best.getLatitude(), best.getLongitude());
        if (!current.isNeedAddress() || !Geocoder.isPresent()) {
            answer(location);
            return;
        }
        // Without an address the fix still stands, as with the vendor's service when it cannot resolve one.
        Geocoder geocoder = new Geocoder(context);
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                geocoder.getFromLocation(best.getLatitude(), best.getLongitude(), 1,
                        new Geocoder.GeocodeListener() {
                            @Override
                            public void onGeocode(List<Address> found) {
                                setAddress(location, found);
                                answer(location);
                            }

                            @Override
                            public void onError(String errorMessage) {
                                answer(location);
                            }
                        });
                return;
            }
            setAddress(location, geocoder.getFromLocation(best.getLatitude(), best.getLongitude(), 1));
        } catch (IOException | IllegalArgumentException e) {
            // answered below without an address
        }
        answer(location);
    }

    private static void setAddress(AMapLocation location, List<Address> found) {
        if (found != null && !found.isEmpty()) {
            Address a = found.get(0);
            location.setAddressParts(a.getAdminArea(),
                    a.getLocality() != null ? a.getLocality() : a.getSubAdminArea(),
                    a.getSubLocality(),
                    a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
        }
    }

    /** Hands the result to the listener on the main thread. */
    private void answer(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    private static boolean usable(String provider, AMapLocationClientOption.AMapLocationMode mode) {
        if (mode == AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            return LocationManager.GPS_PROVIDER.equals(provider);
        }
        if (mode == AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            return !LocationManager.GPS_PROVIDER.equals(provider);
        }
        return true;
    }
}
