// Stand-in for Play Services' BasePendingResult; T0 only records the failing status.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

/**
 * A pending API result; failure holds the status it was forced to fail with, or null.
 */
public class BasePendingResult {
    public Status failure;

    public final void T0(Status status) {
        this.failure = status;
    }
}
