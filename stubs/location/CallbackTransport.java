// Stand-in for Play Services' location callback transport; the binder receives nothing here.
package location;

import android.os.Binder;

import api.ListenerRegistration;

/**
 * Binder through which the service would deliver results to the registered listener.
 */
public final class CallbackTransport extends Binder {
    public ListenerRegistration registration;

    public CallbackTransport(ListenerSource source) {
        this.registration = source.holder();
    }

    public final void update(ListenerRegistration registration) {
        this.registration = registration;
    }
}
