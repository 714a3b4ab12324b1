// Stand-in for Play Services' SettingsClient.
package locating;

import android.app.Activity;

import api.ApiClient;

/**
 * Client for the location-settings check of an activity.
 */
public final class SettingsClient extends ApiClient {
    public SettingsClient(Activity activity) {
        super(activity);
    }
}
