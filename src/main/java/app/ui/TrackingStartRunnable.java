/*
 * Runnable with two jobs for MainActivity, chosen by action. Action 0 loads an HTML string into a
 * new WebView whose PrintWebViewClient handles the page. Any other action starts live location
 * tracking with a JSON payload, after checking for location permission. Without that permission,
 * the payload is kept in pendingTrackingJson, a permission request with code 6 is made, and
 * nothing is started now.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.util.Log;

import com.bit.erp4billingpos.MainActivity;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

public final class TrackingStartRunnable implements Runnable {
    public final int action;
    public final MainActivity activity;
    /**
     * HTML markup for action 0; tracking JSON for the other actions.
     */
    public final String payload;

    public TrackingStartRunnable(MainActivity mainActivity, String payload, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.payload = payload;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                String html = this.payload;
                mainActivity.getClass();
                // The WebView is not added to any layout; further work happens through the
                // PrintWebViewClient callbacks.
                android.webkit.WebView webView = new android.webkit.WebView(mainActivity);
                webView.setWebViewClient(new PrintWebViewClient(mainActivity));
                // Null is passed as both the base URL and the history URL, and the markup is
                // loaded as UTF-8 HTML.
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                return;
            default:
                mainActivity.getClass();
                try {
                    if (!LocationBridge.hasLocationPermission(mainActivity)) {
                        Log.i("MainActivity", "Location permission not granted yet. Requesting permission before starting service.");
                        mainActivity.pendingTrackingJson = this.payload;

                        // Fine and coarse location are requested together. Notification permission
                        // is added only on API 33 (TIRAMISU) and above, and only when not yet
                        // granted.
                        ArrayList permissions = new ArrayList();
                        permissions.add("android.permission.ACCESS_FINE_LOCATION");
                        permissions.add("android.permission.ACCESS_COARSE_LOCATION");
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                            permissions.add("android.permission.POST_NOTIFICATIONS");
                        }
                        ActivityCompat.requestPermissions(mainActivity, (String[]) permissions.toArray(new String[0]), 6);
                        return;
                    }
                    // With location granted, a missing notification permission is requested with
                    // code 101. Tracking starts right away without waiting for the answer.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(mainActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 101);
                        }
                    }
                    mainActivity.startLiveTracking(this.payload);
                    return;
                } catch (Exception e) {
                    // Any exception is only logged.
                    Log.e("MainActivity", "Failed to start live tracking service", e);
                    return;
                }
        }
    }
}
