// Stand-in for Play Services' location service binder proxy.
package location;

import android.os.IBinder;

import binder.ServiceProxy;

public final class LocationService extends ServiceProxy {
    public LocationService(IBinder remote) {
        super(remote, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }
}
