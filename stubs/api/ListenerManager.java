// Stand-in for Play Services' API manager: owns listener registrations and the handler that runs its messages.
package api;

import android.os.Handler;

public final class ListenerManager {
    public final Handler handler;

    public ListenerManager(Handler handler) {
        this.handler = handler;
    }
}
