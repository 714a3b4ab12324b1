/*
 * The insert runs under the LocationQueueDb lock, so trimming and inserting form one step as seen
 * by readPending and deleteSent, which synchronize on the same helper. The flush is requested only
 * after the lock is released.
 */
package location;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.bit.erp4billingpos.location.LocationForegroundService;
import com.google.android.gms.location.LocationListener;

/**
 * The service's location callback: queues each fix in pending_locations, then asks for a flush.
 */
public final class ServiceRef implements LocationListener {
    public final LocationForegroundService service;

    public ServiceRef(LocationForegroundService service) {
        this.service = service;
    }

    @Override
    public final void onLocationChanged(Location location) {
        LocationQueueDb queueDb = service.queueDb;
        synchronized (queueDb) {
            SQLiteDatabase database = queueDb.getWritableDatabase();
            // Trimming before inserting keeps the table at 500 rows or fewer after each insert
            // once the limit is reached.
            LocationQueueDb.trimQueue(database);
            ContentValues values = new ContentValues();
            values.put("latitude", location.getLatitude());
            values.put("longitude", location.getLongitude());
            // Without accuracy the column is left unset and stored as NULL, which readPending maps
            // to a null accuracyM.
            if (location.hasAccuracy()) {
                values.put("accuracy", location.getAccuracy());
            }
            // timestamp is the fix time from the Location, while created_at is when the row was
            // written.
            values.put("timestamp", location.getTime());
            values.put("user_id", service.userId);
            values.put("salesman_id", service.salesmanId);
            values.put("created_at", System.currentTimeMillis());
            database.insert("pending_locations", null, values);
        }
        service.flushPendingPings();
    }
}
