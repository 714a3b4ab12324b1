/*
 * Answers location requests from a WebView page, each keyed by a request id, with JSON results
 * posted through a main-looper handler. requestLocation first finds which of the GPS and network
 * providers are on; with none it either fails or queues the id and starts one location-settings
 * check, whose results go to LocationSettingsResultListener and whose queue retryPendingRequests
 * drains. With a provider on, a last known fix at most one minute old is returned at once;
 * otherwise updates are requested on every enabled provider, and SingleLocationListener and
 * LocationTimeoutTask share a fired flag that the listener checks before reporting.
 */
package app.ui;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.location.LocationRequest;

import api.ApiClient;
import calls.CallBuilder;
import collection.CompactSet;
import common.ClientConfig;
import common.ListenerQueue;
import androidx.core.content.ContextCompat;
import executor.TaskExecutor;
import internal.BuiltCall;
import internal.LifecycleHost;
import locating.LocationSettingsCheck;
import locating.SettingsClient;
import locating.SettingsRequest;
import signin.SignInConfig;
import tasks.DefaultExecutors;
import tasks.ListenerEntry;
import tasks.TaskImpl;
import tasks.TaskOnStopCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationBridge {
    /**
     * How long a fresh fix may take before the timeout task posted in requestLocation runs.
     */
    private static final long LOCATION_TIMEOUT_MS = 15000L;
    /**
     * A last known fix at most this old is returned instead of starting updates: one 45,000 ms old
     * is used, one 61,000 ms old is not.
     */
    private static final long MAX_LAST_LOCATION_AGE_MS = 60L * 1000L;
    private static final String TAG = "LocationBridge";

    // The fields serve two roles: bridge state when created from an activity,
    // client settings values when created with the no-argument constructor.
    public final Object pendingRequests;
    /**
     * In the bridge role, a Handler on the main looper that carries the timeout and result
     * delivery; in the settings role the code reads it as a String.
     */
    public Object handler;
    public Serializable trackedRequests;
    public Object activity;
    public Object webView;

    public LocationBridge() {
        pendingRequests = SignInConfig.DEFAULT;
    }

    public LocationBridge(Activity activity, WebView webView) {
        handler = new Handler(Looper.getMainLooper());
        trackedRequests = new ArrayList<>();
        pendingRequests = new ArrayList<>();
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Only for the settings role: each field is cast to the matching ClientConfig argument, so on
     * a bridge instance the cast of handler to String throws ClassCastException.
     */
    public final ClientConfig buildClientConfig() {
        return new ClientConfig((Account) activity, (CompactSet) webView, (String) handler, (String) trackedRequests,
                (SignInConfig) pendingRequests);
    }

    /**
     * Results go out through sendLocation or sendError under requestId, unless the id is queued
     * for the settings check; askToEnableIfNeeded chooses between queueing and failing with
     * location_disabled when no provider is on.
     */
    public final void requestLocation(String requestId, boolean askToEnableIfNeeded) {
        Activity currentActivity = (Activity) activity;
        LocationManager locationManager =
                (LocationManager) currentActivity.getSystemService(Context.LOCATION_SERVICE);
        // Without a LocationManager the request fails with no_provider.
        if (locationManager == null) {
            sendError(requestId, "no_provider", "This device has no location service.");
            return;
        }

        ArrayList<String> providers = new ArrayList<>();
        String[] candidateProviders = {
                LocationManager.GPS_PROVIDER,
                LocationManager.NETWORK_PROVIDER
        };
        // A provider that throws on the enabled check is skipped, as if it were off.
        for (String provider : candidateProviders) {
            try {
                if (locationManager.isProviderEnabled(provider)) {
                    providers.add(provider);
                }
            } catch (Exception error) {
                Log.w(TAG, "Provider unavailable: " + provider, error);
            }
        }

        if (providers.isEmpty()) {
            if (askToEnableIfNeeded) {
                List<String> pending = (List<String>) pendingRequests;
                pending.add(requestId);
                // Only the first queued id starts a settings check; ids added while it is pending
                // wait in the same list. For example, two calls in a row with no provider leave
                // two ids in the list and start a single check.
                if (pending.size() <= 1) {
                    ArrayList<Object> locationRequests = new ArrayList<>();
                    locationRequests.add(new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 15000L).build());
                    SettingsRequest settingsRequest = new SettingsRequest(locationRequests, true, false);
                    Activity clientActivity = (Activity) activity;
                    ApiClient client = new SettingsClient(clientActivity);
                    CallBuilder callBuilder = new CallBuilder(0);
                    callBuilder.body = new LocationSettingsCheck(0, settingsRequest);
                    callBuilder.methodKey = 2426;
                    TaskImpl task = client.execute(0, new BuiltCall(callBuilder,
                            callBuilder.features, callBuilder.resolvable, callBuilder.methodKey));

                    // The settings result is delivered twice: once bound to the activity's stop callback
                    // looked up under its tag, once through the callback helper.
                    Activity firstActivity = (Activity) activity;
                    LocationSettingsResultListener firstListener = new LocationSettingsResultListener(this);
                    TaskExecutor mainExecutor;
                    ListenerEntry firstEntry = new ListenerEntry(mainExecutor = DefaultExecutors.main, firstListener, 0);
                    ListenerQueue taskListeners = task.listeners;
                    taskListeners.add(firstEntry);
                    LifecycleHost host = LifecycleCallback.b(firstActivity);
                    TaskOnStopCallback stopCallback;
                    // The lookup and creation run while holding the host's lock, so two callers
                    // cannot each create a TaskOnStopCallback for it.
                    synchronized (host) {
                        stopCallback = host.getCallback(TaskOnStopCallback.class,
                                "TaskOnStopCallback");
                        if (stopCallback == null) {
                            stopCallback = new TaskOnStopCallback(host);
                        }
                    }
                    stopCallback.j(firstEntry);
                    task.flush();

                    Activity secondActivity = (Activity) activity;
                    LocationSettingsResultListener secondListener = new LocationSettingsResultListener(this);
                    ListenerEntry secondEntry = new ListenerEntry(mainExecutor, secondListener);
                    taskListeners.add(secondEntry);
                    TaskOnStopCallback.i(secondActivity).j(secondEntry);
                    task.flush();
                }
            } else {
                // Without leave to prompt, the caller gets location_disabled right away.
                sendError(requestId, "location_disabled", "Location is switched off. Turn it on and try again.");
            }
            return;
        }

        Location cached = bestLastKnownLocation(locationManager, providers);
        if (cached != null && System.currentTimeMillis() - cached.getTime() <= MAX_LAST_LOCATION_AGE_MS) {
            sendLocation(cached, requestId);
            return;
        }

        // Single-element arrays let the listener and the timeout task share one fired flag and
        // reach each other's objects; both slots are filled before any update is registered, so
        // the listener never reads an empty timeoutTasks slot.
        boolean[] fired = {false};
        LocationListener[] listeners = new LocationListener[1];
        Runnable[] timeoutTasks = new Runnable[1];
        listeners[0] = new SingleLocationListener(this, fired, timeoutTasks, locationManager, listeners, requestId);
        timeoutTasks[0] = new LocationTimeoutTask(this, fired, locationManager, listeners, providers, requestId);

        try {
            for (String provider : providers) {
                // The same listener is registered on each enabled provider with no minimum time or
                // distance, so the first fix from either one can win; callbacks arrive on the main
                // looper.
                locationManager.requestLocationUpdates(provider, 0L, 0F, listeners[0], Looper.getMainLooper());
            }
        } catch (SecurityException error) {
            // Setting fired makes the listener ignore a fix from a provider registered before the
            // exception, and removeUpdates drops those registrations; the timeout is not posted on
            // this path.
            fired[0] = true;
            try {
                locationManager.removeUpdates(listeners[0]);
            } catch (Exception removeError) {
                Log.w(TAG, "Unable to remove location updates", removeError);
            }
            sendError(requestId, "permission_denied", "Location permission is needed to read this device's location.");
            return;
        }

        ((Handler) handler).postDelayed(timeoutTasks[0], LOCATION_TIMEOUT_MS);
    }

    /**
     * The list is copied and cleared before the loop, and each id is retried with
     * askToEnableIfNeeded false, so no id can be queued again: if location is still off, each gets
     * location_disabled instead of starting another settings check.
     */
    public final void retryPendingRequests() {
        List<String> pending = (List<String>) pendingRequests;
        ArrayList<String> queued = new ArrayList<>(pending);
        pending.clear();
        for (String requestId : queued) {
            requestLocation(requestId, false);
        }
    }

    /**
     * Either fine or coarse location is enough for true.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Picks the newest fix by time among the given providers, e.g. a GPS fix stamped 1,000 and a
     * network fix stamped 2,000 yield the network one; providers that throw are skipped, and null
     * comes back when none has a fix.
     */
    public static Location bestLastKnownLocation(LocationManager locationManager, List<String> providers) {
        Location best = null;
        for (String provider : providers) {
            try {
                Location candidate = locationManager.getLastKnownLocation(provider);
                if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                    best = candidate;
                }
            } catch (SecurityException | IllegalArgumentException error) {
                Log.w(TAG, "Cannot read last known location from " + provider, error);
            }
        }
        return best;
    }

    /**
     * accuracy is included only when the fix has one, and a missing provider becomes an empty
     * string; if building throws, the exception is logged and the partly filled payload is still
     * posted.
     */
    public final void sendLocation(Location location, String requestId) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("requestId", requestId);
            payload.put("ok", true);
            payload.put("lat", location.getLatitude());
            payload.put("lng", location.getLongitude());
            if (location.hasAccuracy()) {
                payload.put("accuracy", location.getAccuracy());
            }
            payload.put("provider", location.getProvider() == null ? "" : location.getProvider());
            payload.put("time", location.getTime());
        } catch (JSONException error) {
            Log.e(TAG, "Unable to build location payload", error);
        }
        ((Handler) handler).post(new UiThreadRunnable(5, this, payload));
    }

    /**
     * Error payloads carry ok false plus the code and message; the codes used in this class are
     * no_provider, location_disabled and permission_denied.
     */
    public final void sendError(String requestId, String code, String message) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("requestId", requestId);
            payload.put("ok", false);
            payload.put("error", code);
            payload.put("message", message);
        } catch (JSONException error) {
            Log.e(TAG, "Unable to build location error payload", error);
        }
        ((Handler) handler).post(new UiThreadRunnable(5, this, payload));
    }
}
