// Stand-in for AndroidX's font-callback runnable that delivers a failed font request.
package callbacks;

import androidx.appcompat.widget.b0_2;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

public final class FailureRunnable implements Runnable {
    public final int status;
    public final FontRequestCallback callback;

    /**
     * The kind (1) and the source are what R8 merged in; neither changes what runs.
     */
    public FailureRunnable(int status, int kind, b0_2 source, FontRequestCallback callback) {
        this.status = status;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(status);
    }
}
