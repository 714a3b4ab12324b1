package app.ui;

import tasks.ListenerEntry;

/**
 * Outcome of the location-settings check: location is on, so the waiting requests are retried; or
 * it is off, so the user is sent to turn it on.
 */
public final class LocationSettingsResultListener implements ListenerEntry.Listener {
    public final LocationBridge bridge;

    public LocationSettingsResultListener(LocationBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onSuccess(Object result) {
        bridge.retryPendingRequests();
    }

    @Override
    public final void onFailure(Exception error) {
        new LocationErrorHandler(bridge).handleResolutionError(error);
    }
}
