// Stand-in for Play Services' Api.Client: a connected API client.
package client;

public interface ApiClient {
    /**
     * The lowest Play Services version the client works with.
     */
    int minApkVersion();
}
