// Stand-in for Play Services' ListenerHolder: a registered listener and its key.
package api;

public final class ListenerRegistration {
    public final ListenerKeyRef key;

    public ListenerRegistration(ListenerKeyRef key) {
        this.key = key;
    }
}
