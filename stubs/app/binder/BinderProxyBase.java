// Stand-in for Play Services' base binder proxy under another name; it is binder.ServiceProxy.
package app.binder;

import android.os.IBinder;

import binder.ServiceProxy;

public class BinderProxyBase extends ServiceProxy {
    /**
     * kind tells the merged proxy classes apart; nothing here depends on it.
     */
    public BinderProxyBase(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor);
    }
}
