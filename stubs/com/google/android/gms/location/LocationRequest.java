// Stand-in for Play Services' LocationRequest.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Location request parameters. The client always uses the GPS and network providers, so the
 * priority is not kept.
 */
public final class LocationRequest implements Parcelable {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public final long minUpdateIntervalMillis;
    public final float minUpdateDistanceMeters;

    LocationRequest(Builder builder) {
        minUpdateIntervalMillis = builder.minUpdateIntervalMillis;
        minUpdateDistanceMeters = builder.minUpdateDistanceMeters;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(minUpdateIntervalMillis);
        dest.writeFloat(minUpdateDistanceMeters);
    }

    /**
     * The fastest interval defaults to the interval, the minimum distance to 0.
     */
    public static class Builder {
        long minUpdateIntervalMillis;
        float minUpdateDistanceMeters;

        public Builder(int priority, long intervalMillis) {
            minUpdateIntervalMillis = intervalMillis;
        }

        public final Builder setMinUpdateIntervalMillis(long millis) {
            minUpdateIntervalMillis = millis;
            return this;
        }

        public final Builder setMinUpdateDistanceMeters(float meters) {
            minUpdateDistanceMeters = meters;
            return this;
        }

        public final Builder setWaitForAccurateLocation(boolean wait) {
            return this;
        }

        public final LocationRequest build() {
            return new LocationRequest(this);
        }
    }
}
