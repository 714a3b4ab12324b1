// Stand-in for Play Services' internal location request: the request plus its call options.
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

/**
 * Parcels its fields bare in declared order, with no SafeParcel header, field ids or CREATOR,
 * unlike Play Services' class.
 */
public final class RequestOptions implements Parcelable {
    private final LocationRequest request;
    private final List clients;
    private final boolean[] options;
    private final long limit;

    public RequestOptions(LocationRequest request, List clients, boolean option1, boolean option2, boolean option3, boolean option4, long limit) {
        this.request = request;
        this.clients = clients;
        this.options = new boolean[]{option1, option2, option3, option4};
        this.limit = limit;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedObject(this.request, flags);
        dest.writeList(this.clients);
        dest.writeBooleanArray(this.options);
        dest.writeLong(this.limit);
    }
}
