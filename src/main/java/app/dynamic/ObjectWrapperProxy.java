/*
 * Binds a remote IBinder to the ServiceProxy base under the interface descriptor string passed to
 * super.
 */
package app.dynamic;

import android.os.IBinder;

import binder.ServiceProxy;

public final class ObjectWrapperProxy extends ServiceProxy implements ObjectWrapper {
    public ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
