// Stand-in for Play Services' TaskApiCall (built call).
package internal;

import calls.CallBuilder;
import gms.FeatureInfo;
import locating.LocationSettingsCheck;

/**
 * An API call ready to run.
 */
public final class BuiltCall {
    public final LocationSettingsCheck body;

    public BuiltCall(CallBuilder builder, FeatureInfo[] features, boolean resolvable, int methodKey) {
        body = builder.body;
    }
}
