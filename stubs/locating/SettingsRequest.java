// Stand-in for Play Services' LocationSettingsRequest.
package locating;

import java.util.ArrayList;

/**
 * A location-settings check request; the check itself looks at the providers only.
 */
public final class SettingsRequest {
    public SettingsRequest(ArrayList<Object> locationRequests, boolean alwaysShow, boolean needBle) {
    }
}
