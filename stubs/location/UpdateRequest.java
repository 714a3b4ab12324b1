// Stand-in for Play Services' location-updates request parcel (callback path).
package location;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels its five fields bare in declared order, without the SafeParcel header, field ids or
 * CREATOR of Play Services' class.
 */
public final class UpdateRequest implements Parcelable {
    private final int type;
    private final CallbackTransport previous;
    private final CallbackTransport transport;
    private final PendingIntent pendingIntent;
    private final String id;

    public UpdateRequest(int type, CallbackTransport previous, CallbackTransport transport, PendingIntent pendingIntent, String id) {
        this.type = type;
        this.previous = previous;
        this.transport = transport;
        this.pendingIntent = pendingIntent;
        this.id = id;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeStrongBinder(this.previous);
        dest.writeStrongBinder(this.transport);
        dest.writeTypedObject(this.pendingIntent, flags);
        dest.writeString(this.id);
    }
}
