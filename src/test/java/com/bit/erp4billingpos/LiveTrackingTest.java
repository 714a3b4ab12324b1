/*
 * Runs the page's live-tracking calls against the tracking service and a local HttpServer whose
 * handler queues each request line and body. A test starts tracking through the page and builds
 * the service from the intent the activity started. It then feeds simulated locations and waits
 * for each flush to finish before asserting. Stopping the server and bringing it back on the same
 * port keeps the config URL valid, so tests can queue locations while it is down and then check
 * the later batch. Statics are reset before each test because they survive Robolectric's fresh
 * application.
 */
package com.bit.erp4billingpos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;

import com.bit.erp4billingpos.location.LocationForegroundService;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import location.LocationQueueDb;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The page's start/stopLiveTracking and isLiveTrackingRunning with the tracking service. */
@RunWith(RobolectricTestRunner.class)
public class LiveTrackingTest extends PageTest {
    /**
     * The request line every post must carry: the path from apiUrl with the two authkeys,
     * location_id 3 and user_id 5 from config(); salesmanId 9 travels only in the body.
     */
    private static final String QUERY = "POST /track?software_authkey=sk&store_authkey=st&location_id=3&user_id=5";
    /**
     * Filled from the server thread; each entry holds the method and URI, then the body, and poll
     * with a timeout waits for a post to arrive.
     */
    private final LinkedBlockingQueue<String[]> posts = new LinkedBlockingQueue<>();
    private ServiceController<LocationForegroundService> svc;
    private HttpServer server;
    private int port;
    /**
     * Number of locations sent so far; sendFix derives each one's latitude and clock from it.
     */
    private int fixes;

    @Before
    public void setUp() throws Exception {
        LocationQueueDb.instance = null; // statics outlive Robolectric's per-test application
        LocationForegroundService.isTracking = false;
        // Port 0 lets the system pick a free port, which serverUp reads back.
        serverUp(0);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void serverUp(int onPort) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", onPort), 0);
        server.createContext("/", ex -> {
            posts.add(new String[] {ex.getRequestMethod() + " " + ex.getRequestURI(), new String(ex.getRequestBody().readAllBytes())});
            // A length of -1 answers 200 with no body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        port = server.getAddress().getPort();
    }

    private String config() {
        // Single-quoted JSON, which org.json also parses; the URL carries whichever port the
        // server currently has.
        return "{'apiUrl':'http://127.0.0.1:" + port + "/track','userId':5,'salesmanId':9,'softwareAuthkey':'sk','storeAuthkey':'st','locationId':3}";
    }

    /** The page starts tracking; MainActivity's intent runs on a new service. */
    private void start() throws Exception {
        page.startLiveTracking(config());
        idle();
        // The start intent is taken from the application's started services and delivered with
        // start id 1.
        svc = Robolectric.buildService(LocationForegroundService.class, shadowApp.getNextStartedService()).create().startCommand(0, 1);
        flushed();
    }

    /** The system restarts the sticky service: a new one, a null intent. */
    private void restart() {
        svc = Robolectric.buildService(LocationForegroundService.class).create();
        svc.get().onStartCommand(null, 0, 2);
    }

    /** Waits for the flush on the executor thread. */
    private void flushed() throws Exception {
        // Polls every 100 ms for at most 100 rounds, about 10 s, and returns without failing if
        // the flag is still set.
        for (int i = 0; i < 100 && svc.get().flushInProgress.get(); i++) {
            Thread.sleep(100);
        }
    }

    /** A fix 10 s and 1 km after the last one, and its flush. */
    private void sendFix() throws Exception {
        // The pre-increment makes the first location 47.01 and the second 47.02; elapsed realtime
        // grows by 10 s per location.
        Location l = fix(GPS, 47.0 + ++fixes / 100.0, 0);
        l.setElapsedRealtimeNanos(fixes * 10_000_000_000L);
        lm.simulateLocation(l);
        idle();
        flushed();
    }

    private int queued() {
        return LocationQueueDb.getInstance(app).countPending();
    }

    @Test
    public void fixReachesServerWithBodyAndQuery() throws Exception {
        start();
        assertTrue(page.isLiveTrackingRunning());
        assertNotNull(shadowOf(svc.get()).getLastForegroundNotification());
        sendFix();
        String[] post = posts.poll(10, TimeUnit.SECONDS);
        assertEquals(QUERY, post[0]);
        assertEquals("{'latitude':47.01,'longitude':8.5,'accuracy':5,'timestamp':'T','user_id':5,'salesman_id':9,"
                + "'software_authkey':'sk','store_authkey':'st','location_id':3,"
                + "'pings':[{'latitude':47.01,'longitude':8.5,'accuracy_m':5,'captured_at':'T'}]}",
                post[1].replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d", "T").replace('"', '\''));
    }

    @Test
    public void withServerDownFixesStayQueuedAndGoOutInOneBatch() throws Exception {
        server.stop(0);
        start();
        sendFix();
        sendFix();
        // Both locations failed to send and wait in the queue database.
        assertEquals(2, queued());
        serverUp(port);
        sendFix();
        JSONArray pings = new JSONObject(posts.poll(10, TimeUnit.SECONDS)[1]).getJSONArray("pings");
        // The third location, sent once the server is back, carries all three pings in one post,
        // oldest first at 47.01. No second post follows within a second, and the queue empties.
        assertEquals(3, pings.length());
        assertEquals(47.01, pings.getJSONObject(0).getDouble("latitude"), 1e-9);
        assertNull(posts.poll(1, TimeUnit.SECONDS));
        assertEquals(0, queued());
    }

    @Test
    public void stopEndsTrackingAndLeavesQueueEmpty() throws Exception {
        server.stop(0);
        start();
        sendFix();
        assertEquals(1, queued());
        page.stopLiveTracking();
        idle();
        // The stop intent goes to the same running service with start id 2.
        svc.withIntent(shadowApp.getNextStartedService()).startCommand(0, 2);
        assertFalse(page.isLiveTrackingRunning());
        assertTrue(lm.getLocationUpdateListeners().isEmpty());
        assertEquals(0, queued());
        restart(); // the saved settings are gone too
        assertFalse(page.isLiveTrackingRunning());
        // Restarted with no saved settings, the service ends itself.
        assertTrue(shadowOf(svc.get()).isStoppedBySelf());
    }

    @Test
    public void restartWithNullIntentRestoresSavedSettingsAndSendsTheQueue() throws Exception {
        server.stop(0);
        start();
        sendFix();
        // Destroying the service leaves the queued location in the database for the new instance.
        svc.destroy();
        serverUp(port);
        restart(); // no new fix: the restart's own flush sends the queued one
        assertTrue(page.isLiveTrackingRunning());
        String[] post = posts.poll(10, TimeUnit.SECONDS);
        assertEquals(QUERY, post[0]);
        assertTrue(post[1].contains("\"salesman_id\":9,\"software_authkey\":\"sk\""));
        // The restored service's periodic flush remains scheduled.
        assertFalse(svc.get().flushFuture.isCancelled());
    }

    @Test
    public void withoutPermissionTheJsonWaitsForCode6() throws Exception {
        shadowApp.denyPermissions(FINE);
        page.startLiveTracking(config());
        idle();
        assertNull(shadowApp.getNextStartedService());
        var asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(6, asked.requestCode);
        // Request code 6 asks for fine and coarse location plus notifications together.
        assertEquals(FINE + ",android.permission.ACCESS_COARSE_LOCATION,android.permission.POST_NOTIFICATIONS",
                String.join(",", asked.requestedPermissions));
        shadowApp.grantPermissions(FINE);
        // Result 0 is PERMISSION_GRANTED for all three; the service then starts with the API URL
        // from the JSON that waited.
        activity.onRequestPermissionsResult(6, asked.requestedPermissions, new int[] {0, 0, 0});
        assertEquals("http://127.0.0.1:" + port + "/track", shadowApp.getNextStartedService().getStringExtra("extra_api_url"));
    }

    @Test
    public void batteryAndUnusedAppRestrictionRequestsOpenSettings() {
        // The positive button of the shown dialog leads to the auto-revoke permissions settings
        // screen; the battery request instead names this package in a package: URI.
        page.requestDisableUnusedAppRestrictions();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("android.intent.action.AUTO_REVOKE_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        page.requestIgnoreBatteryOptimizations();
        idle();
        Intent battery = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS package:" + app.getPackageName(),
                battery.getAction() + " " + battery.getDataString());
    }
}
