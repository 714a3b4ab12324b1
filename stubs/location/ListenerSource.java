// Stand-in for Play Services' listener source: hands out the registered listener holder.
package location;

import api.ListenerRegistration;

public final class ListenerSource {
    private final ListenerRegistration holder;

    public ListenerSource(ListenerRegistration holder) {
        this.holder = holder;
    }

    public final ListenerRegistration holder() {
        return this.holder;
    }
}
