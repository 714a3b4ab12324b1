// Stand-in for Play Services' Status: code, message and resolution intent of an API call's outcome.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

/**
 * The outcome of a Play Services call; resolution, when not null, lets the user fix a failure.
 */
public final class Status {
    public final int statusCode;
    public final String message;
    public final PendingIntent resolution;

    public Status(int statusCode, String message, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.message = message;
        this.resolution = resolution;
    }
}
