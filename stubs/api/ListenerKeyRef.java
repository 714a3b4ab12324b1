// Stand-in for Play Services' ListenerHolder.ListenerKey: a listener's identity.
package api;

public final class ListenerKeyRef {
    private final String id;

    public ListenerKeyRef(String id) {
        this.id = id;
    }

    public final String idString() {
        return this.id;
    }
}
