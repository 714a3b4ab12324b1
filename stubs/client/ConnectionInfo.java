// Stand-in for Play Services' connection info: the features the connected service offers.
package client;

import gms.FeatureInfo;

public final class ConnectionInfo {
    public final FeatureInfo[] features;

    public ConnectionInfo(FeatureInfo[] features) {
        this.features = features;
    }
}
