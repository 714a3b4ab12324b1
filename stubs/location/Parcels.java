// Stand-in for Play Services' parcel writer helper.
package location;

import android.os.Parcel;
import android.os.Parcelable;

public final class Parcels {
    /**
     * Writes 0 for null, else 1 followed by the value.
     */
    public static void write(Parcel parcel, Parcelable value) {
        parcel.writeTypedObject(value, 0);
    }
}
