// Stand-in for Play Services' ResolvableApiException.
package api;

import com.google.android.gms.common.api.Status;

/**
 * A failure the user can fix through the status' resolution intent.
 */
public final class ResolvableStatusException extends StatusException {
    public ResolvableStatusException(Status status) {
        super(status);
    }
}
