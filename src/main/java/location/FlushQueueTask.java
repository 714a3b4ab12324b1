/*
 * Runnable that the location service uses for one of two jobs, chosen by kind. Kind 0 drains the
 * offline queue: while the network is up it reads a batch of pending pings, posts it, and deletes
 * the batch only once the post succeeds. It stops on an empty batch or a failed post, then clears
 * service.flushInProgress and releases a held wake lock. Any other kind calls
 * service.flushPendingPings().
 */
package location;

import android.util.Log;

import com.bit.erp4billingpos.location.LocationForegroundService;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FlushQueueTask implements Runnable {
    public final int kind;
    public final LocationForegroundService service;

    public FlushQueueTask(LocationForegroundService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        LocationForegroundService service = this.service;
        switch (this.kind) {
            case 0: {
                // Read once so the finally block can clear the flag however the flush ends, which
                // lets a later flush start.
                AtomicBoolean flushInProgress = service.flushInProgress;
                try {
                    try {
                        String apiUrl = service.apiUrl;
                        // Without a URL or a positive user id nothing is sent, but the finally
                        // block still clears the flag and releases the wake lock.
                        if (apiUrl == null || apiUrl.trim().isEmpty() || service.userId <= 0) {
                            Log.w("LocationFgsService", "Cannot flush queue: missing apiUrl or userId");
                        } else {
                            // Each pass handles one batch of up to 50, so 120 queued pings take
                            // passes of 50, 50 and 20 before a fourth read finds the queue empty;
                            // the network is rechecked before every pass.
                            while (service.isNetworkAvailable()) {
                                ArrayList<LocationPing> locations = service.queueDb.readPending();
                                if (locations.isEmpty()) {
                                    break;
                                }
                                // On failure the batch stays in the database for a later flush;
                                // since deletion follows a successful post, a failure in between
                                // can resend a batch rather than drop it.
                                if (!service.postPings(locations)) {
                                    Log.w("LocationFgsService", "Failed to send batch to backend; will retry later");
                                    break;
                                }
                                ArrayList<Long> pingIds = new ArrayList<>();
                                for (LocationPing ping : locations) {
                                    pingIds.add(ping.pingId);
                                }
                                service.queueDb.deleteSent(pingIds);
                                Log.d("LocationFgsService", "Successfully sent and deleted " + pingIds.size() + " location pings");
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions are logged and not rethrown, so the task ends normally and
                        // the cleanup in finally still runs.
                        Log.e("LocationFgsService", "Error during queue flush", e);
                    }
                    return;
                } finally {
                    flushInProgress.set(false);
                    // The isHeld check and the swallowed exception keep a release of a lock that
                    // is not held from throwing out of the finally block.
                    if (service.wakeLock != null && service.wakeLock.isHeld()) {
                        try {
                            service.wakeLock.release();
                        } catch (Exception e) {}
                    }
                }
            }
            default: {
                boolean isTracking = LocationForegroundService.isTracking;
                service.flushPendingPings();
                return;
            }
        }
    }
}
