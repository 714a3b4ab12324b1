// Stand-in for Play Services' location-settings remote call.
package locating;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.google.android.gms.common.api.Status;

import api.ApiClient;
import api.ResolvableStatusException;
import tasks.TaskImpl;

/**
 * Checks the location settings on this host: success when the GPS or network provider is on,
 * else a failure whose resolution opens the system location settings.
 */
public final class LocationSettingsCheck {
    public LocationSettingsCheck(int kind, SettingsRequest request) {
    }

    public final void run(ApiClient client, TaskImpl task) {
        Context context = client.context;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            task.setResult(null);
            return;
        }
        PendingIntent resolution = PendingIntent.getActivity(context, 0,
                new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), PendingIntent.FLAG_IMMUTABLE);
        task.setException(new ResolvableStatusException(new Status(6, "Location is off", resolution)));
    }
}
