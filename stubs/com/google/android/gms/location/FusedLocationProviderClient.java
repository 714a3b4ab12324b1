// Stand-in for Play Services' FusedLocationProviderClient.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Fused location updates built on Android's LocationManager: the listener is registered on the
 * GPS and network providers the device has, with the request's fastest interval and minimum
 * distance, and is called on the given looper.
 */
public final class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public final void requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) {
        for (String provider : PROVIDERS) {
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, request.minUpdateIntervalMillis,
                        request.minUpdateDistanceMeters, listener, looper);
            }
        }
    }

    public final void removeLocationUpdates(LocationListener listener) {
        locationManager.removeUpdates(listener);
    }
}
