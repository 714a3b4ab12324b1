// Stand-in for Play Services' location LocationListener.
package com.google.android.gms.location;

/**
 * Receives fused location fixes; here the fixes come straight from Android's LocationManager.
 */
public interface LocationListener extends android.location.LocationListener {
}
