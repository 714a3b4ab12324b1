/*
 * Checks the page's getLocation against a shadow LocationManager by reading the last JavaScript
 * the WebView evaluated. reply idles the main looper, strips the callback prefix and the two
 * closing characters, and checks the request id, so each test asserts on one parsed reply.
 * Time-based cases advance the looper clock with after, so the 15 s timeout fires without real
 * waiting.
 */
package com.bit.erp4billingpos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page's getLocation(requestId); each reply reaches window.onAndroidLocation(json). */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends PageTest {
    /**
     * Every reply starts with this guarded call, which calls the handler only if the page defines
     * it.
     */
    private static final String CALL = "window.onAndroidLocation && window.onAndroidLocation(";

    /** The page's last reply, for this request id. */
    private JSONObject reply(String id) throws Exception {
        idle();
        String js = lastJs();
        assertTrue(js, js.startsWith(CALL));
        // Drops the prefix and the final two characters that close the call, leaving only the JSON
        // argument.
        JSONObject json = new JSONObject(js.substring(CALL.length(), js.length() - 2));
        assertEquals(id, json.getString("requestId"));
        return json;
    }

    private String lastJs() {
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    /**
     * Advances the paused main looper's clock, running every task due within that many seconds.
     */
    private void after(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void freshCachedFixIsSentAtOnce() throws Exception {
        lm.setLastKnownLocation(GPS, fix(GPS, 47.1, 30_000));
        page.getLocation("r1");
        // The time field varies with the clock, so its digits and the closing brace are cut off
        // before comparing.
        assertEquals("{\"requestId\":\"r1\",\"ok\":true,\"lat\":47.1,\"lng\":8.5,\"accuracy\":5,\"provider\":\"gps\",\"time\":",
                reply("r1").toString().replaceAll("\\d+}$", ""));
    }

    @Test
    public void liveFixWhenCachedFixIsOlderThan60s() throws Exception {
        // The cached location is 61 s old, just over 60 s, so no reply comes until a live location
        // arrives.
        lm.setLastKnownLocation(GPS, fix(GPS, 10.0, 61_000));
        page.getLocation("r2");
        idle();
        assertNull(lastJs());
        lm.simulateLocation(fix(GPS, 47.2, 0));
        assertEquals(47.2, reply("r2").getDouble("lat"), 1e-9);
        // The update listener is removed after the first live location.
        assertTrue(lm.getLocationUpdateListeners().isEmpty());
        after(16); // one reply only: the timeout sends nothing more
        assertEquals(47.2, reply("r2").getDouble("lat"), 1e-9);
    }

    @Test
    public void after15sTheNewestLastKnownFixElseTimeout() throws Exception {
        lm.setProviderEnabled(NET, true);
        // Both cached locations are stale: GPS is 300 s old and network 200 s old. At the 15 s
        // mark the newer network one, latitude 20.0, is sent.
        lm.setLastKnownLocation(GPS, fix(GPS, 10.0, 300_000));
        lm.setLastKnownLocation(NET, fix(NET, 20.0, 200_000));
        page.getLocation("t1");
        // At 14 s nothing has been sent; one more second reaches the timeout.
        after(14);
        assertNull(lastJs());
        after(1);
        assertEquals(20.0, reply("t1").getDouble("lat"), 1e-9);

        // With no cached location left, the timeout answers with the error timeout.
        lm.setLastKnownLocation(GPS, null);
        lm.setLastKnownLocation(NET, null);
        page.getLocation("t2");
        after(15);
        assertEquals("timeout", reply("t2").getString("error"));
    }

    @Test
    public void providersOffOpenSettingsAndBackWithProviderOnGivesFix() throws Exception {
        // Network is already off from the shared set-up, so both providers are now off.
        lm.setProviderEnabled(GPS, false);
        page.getLocation("s1");
        page.getLocation("s2");
        idle();
        assertEquals(7, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowApp.getNextStartedActivity().getAction());
        assertNull(shadowApp.getNextStartedActivity()); // one settings screen for both requests
        assertNull(lastJs());
        // Result 0 is RESULT_CANCELED. One looper task delivers s1's reply before reply idles on
        // to s2, so the replies keep request order.
        activity.onActivityResult(7, 0, null); // back with location still off
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(lastJs().contains("\"requestId\":\"s1\",\"ok\":false,\"error\":\"location_disabled\""));
        assertEquals("location_disabled", reply("s2").getString("error"));

        page.getLocation("s3");
        idle();
        lm.setProviderEnabled(GPS, true);
        // A location 1 s old is fresh enough to answer s3 as soon as the settings screen returns.
        lm.setLastKnownLocation(GPS, fix(GPS, 47.3, 1_000));
        activity.onActivityResult(7, 0, null);
        assertEquals(47.3, reply("s3").getDouble("lat"), 1e-9);
    }

    @Test
    public void refusedPermissionAnswersPermissionDenied() throws Exception {
        shadowApp.denyPermissions(FINE);
        page.getLocation("p1");
        idle();
        var asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(6, asked.requestCode);
        assertEquals(FINE, asked.requestedPermissions[0]);
        // -1 is PERMISSION_DENIED for both requested permissions.
        activity.onRequestPermissionsResult(6, asked.requestedPermissions, new int[] {-1, -1});
        assertEquals("permission_denied", reply("p1").getString("error"));
    }

    @Test
    public void webViewGeolocationPromptFollowsThePermission() {
        boolean[] allowed = new boolean[1];
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> allowed[0] = allow;
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        // The shared set-up grants fine location, so the WebView prompt is allowed; after denial
        // it is refused, and the app requests permission with code 6.
        chrome.onGeolocationPermissionsShowPrompt("https://pos.test", callback);
        assertTrue(allowed[0]);
        shadowApp.denyPermissions(FINE);
        chrome.onGeolocationPermissionsShowPrompt("https://pos.test", callback);
        assertFalse(allowed[0]);
        assertEquals(6, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
