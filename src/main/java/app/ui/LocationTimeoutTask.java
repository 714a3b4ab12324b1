/*
 * Runs when a one-shot location request reaches its time limit. The one-element finished array is
 * a flag shared with whoever created this task; when it is already set, the task returns without
 * replying, so a request is not answered twice. Otherwise it sets the flag, removes the update
 * listener, and sends the best last known location among the given providers. If there is none, a
 * 'timeout' error is sent under the same callback id.
 */
package app.ui;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class LocationTimeoutTask implements Runnable {

    public final LocationBridge locationBridge;

    /**
     * An array, so the creator and this task read and write the same flag.
     */
    public final boolean[] finished;

    public final LocationManager locationManager;

    public final LocationListener[] listeners;

    public final List providers;

    public final String callbackId;

    public LocationTimeoutTask(LocationBridge locationBridge, boolean[] finished, LocationManager locationManager, LocationListener[] listeners, ArrayList providers, String callbackId) {
        this.locationBridge = locationBridge;
        this.finished = finished;
        this.locationManager = locationManager;
        this.listeners = listeners;
        this.providers = providers;
        this.callbackId = callbackId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LocationBridge locationBridge = this.locationBridge;
        locationBridge.getClass();
        boolean[] finished = this.finished;
        if (finished[0]) {
            return;
        }
        finished[0] = true;
        LocationManager locationManager = this.locationManager;
        try {
            // Removal failures are only logged and do not stop the fallback reply below.
            locationManager.removeUpdates(this.listeners[0]);
        } catch (Exception e) {
            Log.w("LocationBridge", "Unable to remove location updates", e);
        }
        Location lastKnownLocation = LocationBridge.bestLastKnownLocation(locationManager, this.providers);
        String callbackId = this.callbackId;
        if (lastKnownLocation != null) {
            locationBridge.sendLocation(lastKnownLocation, callbackId);
        } else {
            locationBridge.sendError(callbackId, "timeout", "Could not get a location fix. Move somewhere with a clearer sky view and try again.");
        }
    }
}
