// Stand-in for Play Services' TaskApiCall.Builder.
package calls;

import androidx.fragment.app.l_2;

import features.ApiFeature;

/**
 * Describes an API call: the work to run and its method key.
 */
public final class CallBuilder {
    public l_2 body;
    public int methodKey;
    public ApiFeature[] features;
    public boolean resolvable = true;

    public CallBuilder(int kind) {
    }
}
