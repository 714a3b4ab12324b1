/*
 * Handles a failed location-settings check for the location bridge. A resolvable status that
 * carries a resolution intent launches that intent for result with request code 7. A resolvable
 * status without one returns without doing anything. A non-resolvable error, or a failure to send
 * the intent, opens the system location settings with the same code instead. If even that screen
 * cannot be opened, the bridge retries its pending requests.
 */
package app.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import api.ResolvableStatusException;
import api.StatusException;
import util.Checks;

public final class LocationErrorHandler {

    public final LocationBridge locationBridge;

    public LocationErrorHandler(LocationBridge locationBridge) {
        this.locationBridge = locationBridge;
    }

    public final void handleResolutionError(Exception error) {
        LocationBridge locationBridge = this.locationBridge;
        locationBridge.getClass();
        if (error instanceof ResolvableStatusException) {
            try {
                StatusException resolvable = (ResolvableStatusException) error;
                Activity activity = (Activity) locationBridge.activity;
                PendingIntent pendingIntent = resolvable.status.resolution;
                if (pendingIntent == null) {
                    return;
                }
                Checks.checkNotNull(pendingIntent);
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 7, null, 0, 0, 0);
                return;
            } catch (IntentSender.SendIntentException unused) {
            }
        }
        // No resolution available: fall back to the system location settings
        try {
            ((Activity) locationBridge.activity).startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 7);
        } catch (Exception e) {
            Log.w("LocationBridge", "Cannot open location settings", e);
            locationBridge.retryPendingRequests();
        }
    }
}
