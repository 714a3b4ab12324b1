/*
 * Runs a started, unbound foreground service that requests high-accuracy fused location updates
 * and sends batches of queued pings to a backend as JSON over an HTTP POST. onStartCommand takes
 * its settings from ACTION_START_TRACKING extras and saves them to the "LocationTrackingPrefs"
 * preferences. When the system restarts the service with a null intent, it reads those saved
 * values back instead. Location fixes go to a ServiceRef callback on the main looper. A
 * single-thread scheduler runs a FlushQueueTask every 30 seconds, and flushPendingPings queues
 * one-off flushes on a separate single-thread executor, gated by flushInProgress. postPings builds
 * each request from the configuration fields, while stopTracking and onDestroy undo the
 * registration, the periodic flush and the foreground state.
 */
package com.bit.erp4billingpos.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.webkit.CookieManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.bit.erp4billingpos.MainActivity;
import com.bit.erp4billingpos.angular.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import location.FlushQueueTask;
import location.LocationPing;
import location.LocationQueueDb;
import location.ServiceRef;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Foreground service that continuously tracks salesman GPS location
 * and posts it to the backend API.
 */
public class LocationForegroundService extends Service {

    /**
     * Every log in the service uses this tag except clearOfflineQueue, which logs under
     * "LocationQueueDb".
     */
    private static final String TAG = "LocationFgsService";
    /**
     * Both startForeground paths pass this same id, so a repeated start replaces the one ongoing
     * notification instead of adding a second.
     */
    private static final int NOTIFICATION_ID = 2001;
    /**
     * The channel created in onCreate and the builder in showForegroundNotification must use this
     * same id.
     */
    private static final String CHANNEL_ID = "ER4U_POS_LOCATION_CHANNEL";

    /**
     * onStartCommand compares actions with equals, so any other action string, or none, leaves the
     * state untouched and returns START_NOT_STICKY.
     */
    public static final String ACTION_START_TRACKING = "com.bit.erp4billingpos.action.START_LOCATION_TRACKING";
    public static final String ACTION_STOP_TRACKING = "com.bit.erp4billingpos.action.STOP_LOCATION_TRACKING";

    // Intent extras
    public static final String EXTRA_API_URL = "extra_api_url";
    /**
     * These extras are read only for ACTION_START_TRACKING. Missing numeric extras default to 0,
     * except the interval, which defaults to 10000 ms.
     */
    public static final String EXTRA_USER_ID = "extra_user_id";
    public static final String EXTRA_SALESMAN_ID = "extra_salesman_id";
    public static final String EXTRA_INTERVAL_MS = "extra_interval_ms";
    public static final String EXTRA_MIN_DISTANCE_M = "extra_min_distance_m";
    public static final String EXTRA_SOFTWARE_AUTHKEY = "extra_software_authkey";
    public static final String EXTRA_STORE_AUTHKEY = "extra_store_authkey";
    public static final String EXTRA_LOCATION_ID = "extra_location_id";

    /**
     * Whether location tracking is active.
     */
    public static volatile boolean isTracking;

    /**
     * Runs the one-off flushes queued by flushPendingPings. With a single thread, queued tasks run
     * one after another, never in parallel.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds only the periodic flush. onDestroy shuts it down after stopTracking has already
     * cancelled flushFuture.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Gates flushPendingPings: compareAndSet lets only one caller flip it from false to true and
     * queue a flush. While it stays true, later calls queue nothing.
     */
    public final AtomicBoolean flushInProgress = new AtomicBoolean(false);
    public FusedLocationProviderClient locationClient;
    public ServiceRef locationCallback;
    public PowerManager.WakeLock wakeLock;
    /**
     * These defaults match the fallback values used when reading the preferences. Every start or
     * restart overwrites them.
     */
    public String apiUrl = "";
    public int userId = 0;
    public int salesmanId = 0;
    public long intervalMs = 10000L;
    public float minDistanceM = 0f;
    public String softwareAuthKey = "";
    public String storeAuthKey = "";
    public int locationId = 0;
    /**
     * Only read or written inside synchronized (this). A null value means no periodic flush is
     * scheduled.
     */
    public ScheduledFuture flushFuture;
    public LocationQueueDb queueDb;

    @Override
    public final void onCreate() {
        // onCreate runs once per service instance, before the first onStartCommand. So the queue
        // database, location client, wake lock and channel all exist before any start is handled.
        super.onCreate();
        queueDb = LocationQueueDb.getInstance(this);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // Partial wake lock, not reference counted
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "er4u:LocationFgsWakeLock");
            // Not reference counted, so a single release() frees the lock however many acquire
            // calls were made.
            wakeLock.setReferenceCounted(false);
        }
        // Notification channels exist only from API 26. Older versions rely on the PRIORITY_LOW
        // that the builder sets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "ER4U POS Location Tracking",
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setDescription("Tracks salesman location in background");
            channel.setShowBadge(false);
            // A null sound, plus disabled vibration and lights, keeps the ongoing notification
            // silent. Once the channel exists, calling createNotificationChannel again with the
            // same id does not change its sound or importance.
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) nm.createNotificationChannel(channel);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Check permissions before doing anything
        boolean hasLocationPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                       ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        
        // Either fine or coarse permission is enough. Without both, the service stops before it
        // reads the intent, and START_NOT_STICKY keeps the system from restarting it.
        if (!hasLocationPermission) {
            Log.e(TAG, "Location permission not granted, stopping LocationForegroundService");
            stopSelf();
            return START_NOT_STICKY;
        }

        // Handle service restart (START_STICKY) - intent will be null
        if (intent == null) {
            // Restore parameters from SharedPreferences (saved when service started)
            SharedPreferences prefs = getSharedPreferences("LocationTrackingPrefs", MODE_PRIVATE);
            // A null intent means the system restarted the service under START_STICKY. The
            // settings come back from the values saved by the last ACTION_START_TRACKING.
            apiUrl = prefs.getString("pref_api_url", "");
            userId = prefs.getInt("pref_user_id", 0);
            salesmanId = prefs.getInt("pref_salesman_id", 0);
            intervalMs = prefs.getLong("pref_interval_ms", 10000L);
            minDistanceM = prefs.getFloat("pref_min_distance_m", 0f);
            softwareAuthKey = prefs.getString("pref_software_authkey", "");
            storeAuthKey = prefs.getString("pref_store_authkey", "");
            locationId = prefs.getInt("pref_location_id", 0);
            
            // A stored userId of 0 or an empty URL means no usable start was saved, for example
            // after clearOfflineQueue has cleared the preferences. In that case the service stops
            // instead of tracking.
            if (userId <= 0 || apiUrl.isEmpty()) {
                stopSelf();
                return START_NOT_STICKY;
            }
            
            // The notification is posted before requesting updates, so the service is already in
            // the foreground when location delivery begins.
            showForegroundNotification();
            requestLocationUpdates();
            // The periodic and the first flush start again too, as after ACTION_START_TRACKING; a
            // restarted service is a new instance, so no flush is scheduled yet.
            flushFuture = scheduler.scheduleWithFixedDelay(new FlushQueueTask(this, 1), 30, 30, TimeUnit.SECONDS);
            isTracking = true;
            flushPendingPings();
            return START_STICKY;
        }

        String action = intent.getAction();

        // stopTracking tears down the flush, the location updates, the wake lock and the
        // foreground state before stopSelf. onDestroy then calls stopTracking again; each step
        // checks its own state before acting.
        if (ACTION_STOP_TRACKING.equals(action)) {
            Log.i(TAG, "Stopping location tracking foreground service");
            stopTracking();
            stopSelf();
            return START_NOT_STICKY;
        }

        if (ACTION_START_TRACKING.equals(action)) {
            Log.i(TAG, "Starting location tracking foreground service");

            // Null string extras become "", so the later isEmpty checks and the query building
            // never see null.
            apiUrl = intent.getStringExtra(EXTRA_API_URL);
            if (apiUrl == null) apiUrl = "";
            userId = intent.getIntExtra(EXTRA_USER_ID, 0);
            salesmanId = intent.getIntExtra(EXTRA_SALESMAN_ID, 0);
            intervalMs = intent.getLongExtra(EXTRA_INTERVAL_MS, 10000L);
            // A non-positive interval falls back to 10000 ms. For example, an extra of 0 becomes
            // 10000, and requestLocationUpdates then uses a minimum update interval of max(2000,
            // 5000) = 5000 ms.
            if (intervalMs <= 0) intervalMs = 10000L;
            // A value of 0 is stored as is here, but requestLocationUpdates turns it into an
            // effective distance of 10 m.
            minDistanceM = intent.getFloatExtra(EXTRA_MIN_DISTANCE_M, 0f);
            softwareAuthKey = intent.getStringExtra(EXTRA_SOFTWARE_AUTHKEY);
            if (softwareAuthKey == null) softwareAuthKey = "";
            storeAuthKey = intent.getStringExtra(EXTRA_STORE_AUTHKEY);
            if (storeAuthKey == null) storeAuthKey = "";
            locationId = intent.getIntExtra(EXTRA_LOCATION_ID, 0);
            
            // Save parameters to SharedPreferences for restart recovery
            SharedPreferences prefs = getSharedPreferences("LocationTrackingPrefs", MODE_PRIVATE);
            // apply() writes asynchronously. Every setting is saved so that a later null-intent
            // restart can rebuild the same configuration.
            prefs.edit()
                    .putString("pref_api_url", apiUrl)
                    .putInt("pref_user_id", userId)
                    .putInt("pref_salesman_id", salesmanId)
                    .putLong("pref_interval_ms", intervalMs)
                    .putFloat("pref_min_distance_m", minDistanceM)
                    .putString("pref_software_authkey", softwareAuthKey)
                    .putString("pref_store_authkey", storeAuthKey)
                    .putInt("pref_location_id", locationId)
                    .apply();

            showForegroundNotification();
            requestLocationUpdates();
            
            // Start periodic batch flush scheduler (every 30 seconds)
            synchronized (this) {
                // A repeated START while a flush is scheduled does not add a second one.
                // stopTracking nulls the field, so the next START schedules again. With a fixed
                // delay, each run starts 30 s after the previous run finishes, and the first run
                // comes 30 s after the start.
                if (flushFuture == null || flushFuture.isCancelled()) {
                    flushFuture = scheduler.scheduleWithFixedDelay(
                            new FlushQueueTask(this, 1),
                            30, // initial delay
                            30, // interval
                            TimeUnit.SECONDS
                    );
                    Log.d(TAG, "Periodic batch flush scheduler started (30s interval)");
                }
            }
            
            // Mark as tracking when started
            isTracking = true;
            
            // Flush any pending offline pings when service starts
            flushPendingPings();

            // START_STICKY asks the system to recreate the service after the process is killed,
            // which leads to the null-intent branch above.
            return START_STICKY;
        }

        // An unrecognised action changes nothing and asks the system not to restart the service.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null makes this a started-only service: bindService calls get no binder.
        return null;
    }

    @Override
    public final void onDestroy() {
        // stopTracking cancels the periodic future before the scheduler shuts down. shutdown()
        // lets tasks already submitted finish but accepts no new ones.
        stopTracking();
        scheduler.shutdown();
        executor.shutdown();
        super.onDestroy();
    }

    public final void showForegroundNotification() {
        Intent launchIntent = new Intent(this, MainActivity.class);
        // SINGLE_TOP plus CLEAR_TOP brings an existing MainActivity to the front when the
        // notification is tapped, instead of stacking a new one.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
        // FLAG_IMMUTABLE is required when targeting API 31 and above.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Location Tracking Active")
                .setContentText("Salesman GPS tracking is active")
                .setSmallIcon(R.mipmap.erforuicon)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW);

        Notification notification = builder.build();
        try {
            // From API 29, the location foreground-service type is passed explicitly. Older
            // versions use the untyped startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ServiceCompat.startForeground(
                        this,
                        NOTIFICATION_ID,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                );
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }
        } catch (SecurityException e) {
            // A SecurityException, for example when the location type is refused, leads to one
            // retry without a type. If that retry fails too, the service stops itself.
            Log.e(TAG, "SecurityException while starting foreground service with type location", e);
            // Fallback: try without foreground service type
            try {
                startForeground(NOTIFICATION_ID, notification);
            } catch (Exception fallbackException) {
                Log.e(TAG, "Failed fallback startForeground", fallbackException);
                stopSelf();
            }
        } catch (Exception e) {
            // Any other failure stops the service without retrying.
            Log.e(TAG, "Exception starting foreground service", e);
            stopSelf();
        }
    }

    public final void requestLocationUpdates() {
        // Verify permissions are still granted before requesting updates
        boolean hasPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                               ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        
        // The method returns without registering. Whatever updates were already registered stay as
        // they were.
        if (!hasPermission) {
            Log.e(TAG, "Location permissions not granted, cannot request location updates");
            return;
        }

        // The previous callback is removed first, so a second START does not leave two
        // registrations delivering duplicate fixes.
        if (locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }

        // A minimum distance of 0 or less becomes 10 m, so at least 10 m of movement is always
        // requested between updates.
        float effectiveDistanceM = minDistanceM > 0 ? minDistanceM : 10f;

        // Worked example: intervalMs 10000 gives a minimum interval of max(2000, 5000) = 5000 ms.
        // intervalMs 3000 gives max(2000, 1500) = 2000 ms, so updates never come faster than every
        // 2 s.
        LocationRequest req = new LocationRequest.Builder(
                LocationRequest.PRIORITY_HIGH_ACCURACY,
                intervalMs
        )
                .setMinUpdateIntervalMillis(Math.max(2000L, intervalMs / 2))
                .setMinUpdateDistanceMeters(effectiveDistanceM)
                .setWaitForAccurateLocation(false)
                .build();

        // A fresh ServiceRef wraps this service. It is kept in the field so that later
        // removeLocationUpdates calls pass the exact object that was registered.
        locationCallback = new ServiceRef(this);
        
        try {
            // Using the main looper means the callback runs on the main thread, not on the
            // executor or the scheduler.
            locationClient.requestLocationUpdates(req, locationCallback, Looper.getMainLooper());
            Log.i(TAG, "Location updates successfully requested with interval: " + intervalMs + "ms, minDistance: " + effectiveDistanceM + "m");
        } catch (SecurityException ex) {
            // This covers permission being revoked between the check above and the request. The
            // failure is only logged.
            Log.e(TAG, "SecurityException requesting location updates", ex);
        }
    }

    public final void stopTracking() {
        // Mark as not tracking when stopped
        isTracking = false;
        
        // Stop periodic scheduler
        synchronized (this) {
            if (flushFuture != null) {
                // cancel(false) lets a flush that is already running finish, but stops any further
                // runs from starting.
                flushFuture.cancel(false);
                flushFuture = null;
                Log.d(TAG, "Periodic batch flush scheduler stopped");
            }
        }
        
        if (locationCallback != null && locationClient != null) {
            try {
                locationClient.removeLocationUpdates(locationCallback);
            } catch (Exception e) {
                Log.w(TAG, "Error removing location updates", e);
            }
            // Nulling the field makes a later requestLocationUpdates or a second stopTracking skip
            // the removal.
            locationCallback = null;
        }
        // The lock is released only when it is held, and any exception from release is swallowed
        // so teardown continues.
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                // ignore
            }
        }
        // Passing true also removes the ongoing notification.
        stopForeground(true);
    }
    
    /**
     * Flush pending pings from queue in the background.
     * Only one flush runs at a time - if already flushing, skips.
     */
    public final void flushPendingPings() {
        // With no connection, this returns without queuing any work or touching flushInProgress.
        if (!isNetworkAvailable()) {
            Log.d(TAG, "Network not available; pings remain in local queue");
            return;
        }
        
        // Prevent multiple flushes running simultaneously
        if (flushInProgress.compareAndSet(false, true)) {
            // The flag is set before the task is submitted, so a second caller racing in sees true
            // and skips.
            executor.execute(new FlushQueueTask(this, 0));
        }
    }
    
    /**
     * Check if network is available/connected.
     */
    public final boolean isNetworkAvailable() {
        try {
            // A missing ConnectivityManager, or any exception, counts as no network.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                return activeNetwork != null && activeNetwork.isConnected();
            }
        } catch (Exception e) {
            Log.w(TAG, "Error checking network connectivity", e);
        }
        return false;
    }

    /**
     * Returns true only for a 2xx response. Any other status, or any exception, returns false. An
     * empty list throws on get(0), which the outer catch turns into false.
     */
    public final boolean postPings(ArrayList<LocationPing> pings) {
        HttpURLConnection conn = null;
        try {
            // The auth keys, location id and user id are added as query parameters only when set.
            // For example, a locationId of 0 or an empty store key is left out.
            Uri.Builder uriBuilder = Uri.parse(apiUrl).buildUpon();
            if (!softwareAuthKey.isEmpty()) uriBuilder.appendQueryParameter("software_authkey", softwareAuthKey);
            if (!storeAuthKey.isEmpty()) uriBuilder.appendQueryParameter("store_authkey", storeAuthKey);
            if (locationId > 0) uriBuilder.appendQueryParameter("location_id", String.valueOf(locationId));
            if (userId > 0) uriBuilder.appendQueryParameter("user_id", String.valueOf(userId));
            URL url = new URL(uriBuilder.build().toString());
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // Connect and read each time out after 15 s, so one call can block its thread for
            // about 30 s before failing.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("Accept", "application/json");

            // Include session cookies if available
            String cookie = CookieManager.getInstance().getCookie(apiUrl);
            if (cookie != null && !cookie.isEmpty()) {
                conn.setRequestProperty("Cookie", cookie);
            }

            JSONObject body = new JSONObject();
            // Top-level fields come from the first ping
            LocationPing firstPing = pings.get(0);
            body.put("latitude", firstPing.latitude);
            body.put("longitude", firstPing.longitude);
            if (firstPing.accuracyM != null) {
                body.put("accuracy", firstPing.accuracyM.floatValue());
            }
            String timestamp = "";
            try {
                // capturedAt is read as epoch milliseconds and formatted in the device's default
                // time zone, with no zone in the string. If formatting fails, the value is left as
                // "".
                timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(firstPing.capturedAt));
            } catch (Exception ignored) {}
            body.put("timestamp", timestamp);
            body.put("user_id", userId);
            // A positive salesmanId field takes precedence. Otherwise the first ping's salesmanId
            // is sent.
            body.put("salesman_id", salesmanId > 0 ? salesmanId : firstPing.salesmanId);
            if (!softwareAuthKey.isEmpty()) body.put("software_authkey", softwareAuthKey);
            if (!storeAuthKey.isEmpty()) body.put("store_authkey", storeAuthKey);
            if (locationId > 0) body.put("location_id", locationId);
            
            // Also include the whole batch of pings
            JSONArray pingsArray = new JSONArray();
            for (LocationPing ping : pings) {
                JSONObject pingObj = new JSONObject();
                pingObj.put("latitude", ping.latitude);
                pingObj.put("longitude", ping.longitude);
                if (ping.accuracyM != null) {
                    pingObj.put("accuracy_m", ping.accuracyM.floatValue());
                }
                String ts = "";
                try {
                    ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ping.capturedAt));
                } catch (Exception ignored) {}
                pingObj.put("captured_at", ts);
                pingsArray.put(pingObj);
            }
            body.put("pings", pingsArray);

            byte[] payload = body.toString().getBytes(StandardCharsets.UTF_8);
            // Fixed-length streaming sends a Content-Length header equal to the UTF-8 byte count
            // and streams the body without buffering it.
            conn.setFixedLengthStreamingMode(payload.length);
            try (OutputStream os = conn.getOutputStream()) {
                os.write(payload);
                os.flush();
            }

            int code = conn.getResponseCode();
            Log.d(TAG, "Backend location API response code: " + code);
            if (code >= 200 && code < 300) {
                // Read response body for logging
                try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                    StringBuilder resp = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) resp.append(line);
                    Log.d(TAG, "Backend location response: " + resp.toString());
                }
                return true;
            } else {
                try (BufferedReader br = new BufferedReader(new InputStreamReader(
                        conn.getErrorStream() != null ? conn.getErrorStream() : conn.getInputStream(), StandardCharsets.UTF_8))) {
                    StringBuilder err = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) err.append(line);
                    Log.w(TAG, "Backend location error (" + code + "): " + err.toString());
                } catch (Exception ignored) {}
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error posting location to backend", e);
            return false;
        } finally {
            // disconnect runs on every path, success, error status or exception alike.
            if (conn != null) conn.disconnect();
        }
    }
    
    /**
     * Clear saved tracking parameters and all pending pings from the offline queue.
     */
    public static void clearOfflineQueue(MainActivity activity) {
        // Clear SharedPreferences parameters
        SharedPreferences prefs = activity.getSharedPreferences("LocationTrackingPrefs", MODE_PRIVATE);
        // Clearing all keys means a later null-intent restart reads userId 0 and stops itself.
        prefs.edit().clear().apply();

        // Clear all pending pings from the SQLite offline queue
        LocationQueueDb db = LocationQueueDb.getInstance(activity);
        // The lock is taken on the shared LocationQueueDb instance while deleting. A null where
        // clause deletes every row of "pending_locations".
        synchronized (db) {
            try {
                db.getWritableDatabase().delete("pending_locations", null, null);
                Log.d("LocationQueueDb", "Cleared all pending locations from offline queue");
            } catch (Exception e) {
                Log.e("LocationQueueDb", "Error clearing offline queue", e);
            }
        }
    }
}
