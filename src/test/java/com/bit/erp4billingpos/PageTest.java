/*
 * Base for the page tests: before each one it saves a start URL, grants fine location, turns GPS
 * on and network off, builds MainActivity and fetches the AndroidFunction bridge from its WebView.
 * idle and fix serve the subclasses, and fix builds a location aged by a given number of
 * milliseconds.
 */
package com.bit.erp4billingpos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.ui.JavascriptBridge;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLocationManager;

/** Shared set-up: a logged-in MainActivity, its page bridge, location granted, GPS on. */
abstract class PageTest {
    static final String FINE = "android.permission.ACCESS_FINE_LOCATION", GPS = "gps", NET = "network";
    Application app;
    ShadowApplication shadowApp;
    ShadowLocationManager lm;
    MainActivity activity;
    JavascriptBridge page;

    @Before
    public void startPage() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        app.getSharedPreferences("ER4USALEPOS", 0).edit().putString("LAST_URL", "http://127.0.0.1:1").commit();
        shadowApp.grantPermissions(FINE);
        lm = shadowOf(app.getSystemService(LocationManager.class));
        lm.setProviderEnabled(GPS, true);
        lm.setProviderEnabled(NET, false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = (JavascriptBridge) shadowOf(activity.webView).getJavascriptInterface("AndroidFunction");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Location fix(String provider, double lat, long ageMs) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        // This longitude of 8.5 and accuracy of 5 are what the replies report as lng 8.5 and
        // accuracy 5 in the location tests.
        l.setLongitude(8.5);
        l.setAccuracy(5f);
        // Wall-clock time minus the age, so fix(GPS, 47.1, 30_000) is 30 s old.
        l.setTime(System.currentTimeMillis() - ageMs);
        return l;
    }
}
