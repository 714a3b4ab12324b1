// Stand-in for Play Services' TaskApiCall (built call).
package internal;

import androidx.fragment.app.l_2;

import calls.CallBuilder;
import features.ApiFeature;

/**
 * An API call ready to run.
 */
public final class BuiltCall {
    public final l_2 body;

    public BuiltCall(CallBuilder builder, ApiFeature[] features, boolean resolvable, int methodKey) {
        body = builder.body;
    }
}
