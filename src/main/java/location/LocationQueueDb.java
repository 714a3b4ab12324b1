/*
 * SQLite helper for two databases chosen by mode: mode 0 opens location_queue.db with the
 * pending_locations table, and mode 1 opens images_blob_db with an images table. ServiceRef trims
 * the location queue with trimQueue and then inserts each fix. readPending returns the oldest 50
 * rows as LocationPing objects, and deleteSent removes the rows a flush has posted. Instance
 * methods synchronize on the helper, and ServiceRef locks the same object, so a trim-and-insert
 * never interleaves with a read or a delete. An upgrade drops the table and recreates it.
 */
package location;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public final class LocationQueueDb extends SQLiteOpenHelper {
    /**
     * Row count at which trimQueue starts deleting the oldest pings.
     */
    private static final int MAX_QUEUE_SIZE = 500;
    /**
     * Extra rows removed beyond the excess, so the table drops below the limit and is not trimmed
     * again on every insert.
     */
    private static final int TRIM_BATCH_SIZE = 10;

    /**
     * Shared mode-0 helper, created lazily by getInstance.
     */
    public static LocationQueueDb instance;
    public final int mode;

    public LocationQueueDb(Context context, int mode) {
        // Any mode other than 1 uses location_queue.db; the schema version passed is 1.
        super(context, mode != 1 ? "location_queue.db" : "images_blob_db", (SQLiteDatabase.CursorFactory) null, 1);
        this.mode = mode;
    }

    public static synchronized LocationQueueDb getInstance(Context context) {
        LocationQueueDb locationQueueDb;
        synchronized (LocationQueueDb.class) {
            if (instance == null) {
                // The application context is kept so the long-lived singleton does not hold on to
                // the caller's Activity.
                instance = new LocationQueueDb(context.getApplicationContext(), 0);
            }
            locationQueueDb = instance;
        }
        return locationQueueDb;
    }

    /**
     * Static and unsynchronized, so a caller already holding the helper's lock, as ServiceRef
     * does, can run it on the open database right before its insert.
     */
    public static void trimQueue(SQLiteDatabase database) {
        try {
            Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM pending_locations", null);
            int count = 0;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            int limit = MAX_QUEUE_SIZE;
            // With exactly 500 rows, excess is 0 + 10 = 10, leaving 490 before the next insert;
            // with 505 rows it deletes 15. Below 500 nothing is removed.
            if (count >= limit) {
                int excess = (count - limit) + TRIM_BATCH_SIZE;
                // Rows are deleted oldest first by fix timestamp, the same order readPending reads
                // them in.
                database.execSQL("DELETE FROM pending_locations WHERE id IN (SELECT id FROM pending_locations ORDER BY timestamp ASC LIMIT " + excess + ")");
                Log.w("LocationQueueDb", "Trimmed " + excess + " old pings from queue to stay under limit " + MAX_QUEUE_SIZE);
            }
        } catch (Exception e) {
            Log.w("LocationQueueDb", "Error trimming queue", e);
        }
    }

    public final synchronized int countPending() {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM pending_locations", null);
            // Returns 0 both for an empty table and on error, so a caller cannot tell the two
            // apart.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            Log.e("LocationQueueDb", "Error counting queue", e);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final synchronized void deleteSent(ArrayList<Long> pingIds) {
        // The early return avoids building the invalid clause id IN ().
        if (pingIds.isEmpty()) {
            return;
        }
        try {
            SQLiteDatabase database = getWritableDatabase();
            StringBuilder builder = new StringBuilder();
            // Builds a comma-separated id list; e.g. [4, 7, 9] becomes id IN (4,7,9), and the ids
            // are longs, so only digits appear.
            for (int i = 0; i < pingIds.size(); i++) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(pingIds.get(i));
            }
            // delete returns the number of rows removed, which is logged; ids already gone are
            // simply not counted.
            Log.d("LocationQueueDb", "Deleted " + database.delete("pending_locations", "id IN (" + builder.toString() + ")", null) + " sent locations from offline queue");
        } catch (Exception e) {
            Log.e("LocationQueueDb", "Error deleting batch locations", e);
        }
    }

    public final synchronized ArrayList readPending() {
        ArrayList<LocationPing> locations;
        locations = new ArrayList<>();
        Cursor cursor = null;
        try {
            try {
                // Reads the oldest 50 rows by fix timestamp, so each flush pass sends at most 50
                // pings.
                cursor = getReadableDatabase().query("pending_locations", null, null, null, null, null, "timestamp ASC", String.valueOf(50));
                while (cursor.moveToNext()) {
                    LocationPing locationPing = new LocationPing();
                    locationPing.pingId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                    locationPing.latitude = cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"));
                    locationPing.longitude = cursor.getDouble(cursor.getColumnIndexOrThrow("longitude"));
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("accuracy");
                    // accuracy is nullable in the schema, so a NULL column leaves accuracyM null
                    // instead of reading as 0.
                    if (!cursor.isNull(columnIndexOrThrow)) {
                        locationPing.accuracyM = Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("accuracy")));
                    }
                    locationPing.capturedAt = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                    cursor.getInt(cursor.getColumnIndexOrThrow("user_id"));
                    locationPing.salesmanId = cursor.getInt(cursor.getColumnIndexOrThrow("salesman_id"));
                    locations.add(locationPing);
                }
            } catch (Exception e) {
                // After an error the rows read so far are still returned, so a partly filled list
                // is possible.
                Log.e("LocationQueueDb", "Error reading pending locations", e);
            }
            return locations;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Creates only the table that belongs to this helper's mode; every pending_locations
        // column except accuracy is NOT NULL, so inserts must supply them.
        switch (this.mode) {
            case 0:
                database.execSQL("CREATE TABLE pending_locations (id INTEGER PRIMARY KEY AUTOINCREMENT, latitude REAL NOT NULL, longitude REAL NOT NULL, accuracy REAL, timestamp INTEGER NOT NULL, user_id INTEGER NOT NULL, salesman_id INTEGER NOT NULL, created_at INTEGER NOT NULL);");
                return;
            default:
                database.execSQL("CREATE TABLE images(id INTEGER PRIMARY KEY AUTOINCREMENT,image_blob BLOB)");
                return;
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (this.mode) {
            case 0:
                // Dropping the table on a version change discards every queued ping.
                database.execSQL("DROP TABLE IF EXISTS pending_locations");
                onCreate(database);
                return;
            default:
                database.execSQL("DROP TABLE IF EXISTS images");
                onCreate(database);
                return;
        }
    }
}
