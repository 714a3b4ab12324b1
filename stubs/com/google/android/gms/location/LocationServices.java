// Stand-in for Play Services' LocationServices.
package com.google.android.gms.location;

import android.content.Context;

/**
 * Entry point to the location client.
 */
public final class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
