// Stand-in for Play Services' LocationRequest.Builder (invented name).
package locating;

import com.google.android.gms.location.LocationRequest;

/**
 * Builds the request that the location-settings check names.
 */
public final class LocationRequestBuilder extends LocationRequest.Builder {
    public LocationRequestBuilder(int priority, long intervalMillis) {
        super(priority, intervalMillis);
    }
}
