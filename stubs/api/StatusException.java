// Stand-in for Play Services' ApiException.
package api;

import com.google.android.gms.common.api.Status;

/**
 * A failed API call and its status.
 */
public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(status.statusCode + ": " + status.message);
        this.status = status;
    }
}
