// Stand-in for Play Services' location-updates request parcel (listener path).
package location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels its seven fields bare in declared order, with no SafeParcel header, field ids or
 * CREATOR, unlike Play Services' class.
 */
public final class UpdateData implements Parcelable {
    private final int type;
    private final RequestOptions options;
    private final IBinder listener;
    private final CallbackTransport transport;
    private final PendingIntent pendingIntent;
    private final ResultForwarder forwarder;
    private final String id;

    public UpdateData(int type, RequestOptions options, IBinder listener, CallbackTransport transport, PendingIntent pendingIntent, ResultForwarder forwarder, String id) {
        this.type = type;
        this.options = options;
        this.listener = listener;
        this.transport = transport;
        this.pendingIntent = pendingIntent;
        this.forwarder = forwarder;
        this.id = id;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeTypedObject(this.options, flags);
        dest.writeStrongBinder(this.listener);
        dest.writeStrongBinder(this.transport);
        dest.writeTypedObject(this.pendingIntent, flags);
        dest.writeStrongBinder(this.forwarder);
        dest.writeString(this.id);
    }
}
