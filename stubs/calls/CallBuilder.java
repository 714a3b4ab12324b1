// Stand-in for Play Services' TaskApiCall.Builder.
package calls;

import gms.FeatureInfo;
import locating.LocationSettingsCheck;

/**
 * Describes an API call: the work to run and its method key.
 */
public final class CallBuilder {
    public LocationSettingsCheck body;
    public int methodKey;
    public FeatureInfo[] features;
    public boolean resolvable = true;

    public CallBuilder(int kind) {
    }
}
