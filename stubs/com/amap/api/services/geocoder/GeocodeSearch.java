/* Stand-in for the AMap search SDK (not rebuilt here: it geocodes through the vendor's search service): getFromLocationNameAsyn answers the listener later on the main thread from android.location.Geocoder: code 1000 with the places found (the query's city is added to the name), 1804 when the geocoder fails (it needs a network service), 1900 when the device has no geocoder. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every outcome, failures included, reaches the listener only through onGeocodeSearched, posted on
 * the main thread; nothing in this class calls onRegeocodeSearched.
 */
public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    static final int CODE_SUCCESS = 1000;
    static final int CODE_SERVICE_FAILED = 1804;
    static final int CODE_UNKNOWN_ERROR = 1900;
    private static final int MAX_RESULTS = 10;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        if (!Geocoder.isPresent()) {
            answer(null, CODE_UNKNOWN_ERROR);
            return;
        }
        String name = query.getLocationName();
        // The vendor's SDK sends the city as a separate filter, but this stub joins it onto the
        // name with no separator: city "Paris" and name "Louvre" become "ParisLouvre". A name such
        // as "Paris Louvre", which already contains the city, is left unchanged.
        if (query.getCity() != null && query.getCity().length() > 0
                && name != null && !name.contains(query.getCity())) {
            name = query.getCity() + name;
        }
        final String locationName = name;
        final Geocoder geocoder = new Geocoder(context);
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                geocoder.getFromLocationName(locationName, MAX_RESULTS, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> found) {
                        answer(toResult(found), CODE_SUCCESS);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        answer(null, CODE_SERVICE_FAILED);
                    }
                });
            } else {
                // the older form blocks while it asks the geocoding service, so it runs later
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            answer(toResult(geocoder.getFromLocationName(locationName, MAX_RESULTS)),
                                    CODE_SUCCESS);
                        } catch (IOException | IllegalArgumentException e) {
                            answer(null, CODE_SERVICE_FAILED);
                        }
                    }
                });
            }
        } catch (IllegalArgumentException e) {
            answer(null, CODE_SERVICE_FAILED);
        }
    }

    private static GeocodeResult toResult(List<Address> found) {
        List<GeocodeAddress> addresses = new ArrayList<>();
        if (found != null) {
            for (Address address : found) {
                if (address.hasLatitude() && address.hasLongitude()) {
                    addresses.add(new GeocodeAddress(
                            address.getLocality() != null
                                    ? address.getLocality() : address.getSubAdminArea(),
                            new LatLonPoint(address.getLatitude(), address.getLongitude())));
                }
            }
        }
        return new GeocodeResult(addresses);
    }

    /** Hands the answer to the listener on the main thread. */
    private void answer(final GeocodeResult result, final int rCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, rCode);
                }
            }
        });
    }
}
