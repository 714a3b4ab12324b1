// Stand-in for Play Services' RemoteCall: a call run against a connected client.
package api;

public interface RemoteInvocation {
    void k(client.ApiClient client, Object result);
}
