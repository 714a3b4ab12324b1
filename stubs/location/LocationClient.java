// Stand-in for Play Services' location API client: holds the service proxy and the listener transports.
package location;

import java.util.HashMap;

import api.ListenerKeyRef;
import client.ApiClient;
import client.ConnectionInfo;

/**
 * A connected location client. connectionInfo is null when the service told nothing about
 * itself. transports is also the lock for its own updates.
 */
public final class LocationClient implements ApiClient {
    public final ConnectionInfo connectionInfo;
    public final HashMap<ListenerKeyRef, CallbackTransport> transports = new HashMap<>();
    private final LocationService service;

    public LocationClient(LocationService service, ConnectionInfo connectionInfo) {
        this.service = service;
        this.connectionInfo = connectionInfo;
    }

    /**
     * No minimum version.
     */
    @Override
    public final int minApkVersion() {
        return 0;
    }

    public final LocationService service() {
        return this.service;
    }
}
