/*
 * Keeps the user's last known position in static fields that other code reads directly.
 * startLocation, on the one shared instance, first takes the newest last-known fix from the
 * enabled providers. It then cancels any pending request and asks one provider for a single fresh
 * fix. The listener writes that fix into the same fields on the main looper. The province, city
 * and district strings are never written here and stay empty until other code sets them.
 */
package com.dranevel.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * The user's last known position and address, shared by the screens that prefill or filter by
 * place. HomeFragment stores the full address from its location client; startLocation refreshes
 * the coordinates from the system location service. 0 means no fix yet.
 */
public class AddressDefaults {

    /**
     * Written on the main looper by startLocation and the listener; they hold 0 until the first
     * fix is stored.
     */
    public static double latitude;
    public static double longitude;
    public static String province = "";
    public static String city = "";
    public static String district = "";

    /**
     * Made lazily under the class lock, so every caller shares one instance and one updating flag.
     */
    private static AddressDefaults instance;

    private final Context context;
    /**
     * True while a single-update request is outstanding; the listener clears it when the fix
     * arrives.
     */
    private boolean updating;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            store(location);
            updating = false;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private AddressDefaults(Context context) {
        // Only the application context is kept, so the long-lived instance does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AddressDefaults getInstance(Context context) {
        if (instance == null) {
            instance = new AddressDefaults(context);
        }
        return instance;
    }

    /**
     * Takes the newest last-known position at once and asks for one fresh fix, which lands in
     * latitude/longitude when it arrives. Does nothing without a location permission.
     */
    @SuppressWarnings({"MissingPermission", "deprecation"})
    public void startLocation() {
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        // Without either permission nothing is read or requested, and the fields keep their old
        // values.
        if (!fine && !coarse) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location newest = null;
        // Only enabled providers are listed, so a disabled one is neither read nor asked for a
        // fresh fix.
        List<String> providers = manager.getProviders(true);
        for (String provider : providers) {
            // With only coarse permission the GPS provider is skipped, since reading it needs fine
            // location.
            if (LocationManager.GPS_PROVIDER.equals(provider) && !fine) {
                continue;
            }
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the fix with the largest time; for example, network at t=100 and passive at
            // t=200 gives the passive one.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        // store ignores null, so when no provider has a last-known fix the old coordinates stay.
        store(newest);
        // A request still waiting is cancelled first, so at most one listener request is
        // outstanding.
        if (updating) {
            manager.removeUpdates(listener);
            updating = false;
        }
        // Network is preferred, and GPS is used only with fine permission; for example, providers
        // [gps] with coarse only gives null and no fresh request.
        String provider = providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                : (fine && providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null);
        if (provider != null) {
            updating = true;
            // The fix is delivered on the main looper, so the static fields are written on the
            // main thread whichever thread called this.
            manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
        }
    }

    /**
     * Static because both the scan in startLocation and the listener write the shared fields; a
     * null location changes nothing.
     */
    private static void store(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }
}
