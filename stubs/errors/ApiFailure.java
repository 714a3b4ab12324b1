// Stand-in for Play Services' ApiException: a failed call with its Status.
package errors;

import com.google.android.gms.common.api.Status;

public final class ApiFailure extends Exception {
    public final Status status;

    public ApiFailure(Status status) {
        super(status.statusCode + ": " + status.message);
        this.status = status;
    }
}
