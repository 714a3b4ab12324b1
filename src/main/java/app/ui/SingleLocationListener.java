/*
 * Receives fixes for one requestLocation call from LocationBridge and reports only the first. It
 * shares the fired flag, the timeout slot and its own listener slot with LocationTimeoutTask
 * through single-element arrays.
 */
package app.ui;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public final class SingleLocationListener implements LocationListener {
    public final boolean[] fired;
    public final Runnable[] timeoutTasks;
    public final String requestId;
    public final LocationBridge bridge;
    public final LocationManager locationManager;
    public final LocationListener[] listeners;

    public SingleLocationListener(LocationBridge bridge, boolean[] fired, Runnable[] timeoutTasks,
                LocationManager locationManager, LocationListener[] listeners, String requestId) {
        this.bridge = bridge;
        this.fired = fired;
        this.timeoutTasks = timeoutTasks;
        this.locationManager = locationManager;
        this.listeners = listeners;
        this.requestId = requestId;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // The listener may be registered on two providers, so later fixes, or any after the flag
        // was set elsewhere, are dropped.
        if (fired[0]) {
            return;
        }
        fired[0] = true;
        ((Handler) bridge.handler).removeCallbacks(timeoutTasks[0]);
        LocationManager manager = locationManager;
        try {
            manager.removeUpdates(listeners[0]);
        } catch (Exception error) {
            Log.w("LocationBridge", "Unable to remove location updates", error);
        }
        bridge.sendLocation(location, requestId);
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
