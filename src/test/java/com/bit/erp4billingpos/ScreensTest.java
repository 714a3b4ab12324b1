/*
 * Drives the app's screens under Robolectric. Each test seeds the preference file the activities
 * read, builds an activity, then plays the framework's part: it clicks buttons and menu items or
 * calls the installed WebViewClient callbacks directly. Work posted to the main looper only runs
 * when idle() or idleFor drains it, so most steps are followed by one of them. Started activities
 * and services sit in Robolectric's queues, where each get call consumes one entry, so the asserts
 * read them in the order they were started.
 */
package com.bit.erp4billingpos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupMenu;

import com.bit.erp4billingpos.angular.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.ui.JavascriptBridge;

/** Splash, login, the home page, logout, the menu, the network dialog, links and the back key. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Server address the tests store as LAST_URL; the pages asserted below are this base plus a
     * hash route.
     */
    static final String BASE = "http://127.0.0.1:8080/pos";
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * The file and keys here must match the ones the activities use, or seeded values would not
     * reach them; mode 0 is MODE_PRIVATE.
     */
    SharedPreferences prefs() {
        return app.getSharedPreferences("ER4USALEPOS", 0);
    }

    /**
     * Runs only tasks already due; delayed work such as the progress-bar timeout needs idleFor
     * instead.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The URL and the logged-in flag are written before setup(), because the activity reads them
     * while it is created; setup() takes it through create, start and resume.
     */
    ActivityController<MainActivity> main(String url) {
        prefs().edit().putString("LAST_URL", url).putBoolean("keyislogin", true).commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return c;
    }

    static WebView web(MainActivity a) {
        return a.webView;
    }

    /**
     * The client the activity installed, so tests can fire page callbacks as the WebView would.
     */
    static WebViewClient client(MainActivity a) {
        return shadowOf(a.webView).getWebViewClient();
    }

    /** Waits up to 10 s for the splash thread to start the next screen and finish. */
    static Intent waitForStart(Activity a) throws InterruptedException {
        // Peek does not consume the intent, so the loop can keep checking; it also waits for
        // isFinishing because the start and the finish can land at different moments. At 100 tries
        // of 100 ms it gives up, and the get below may then return null.
        for (int i = 0; i < 100 && (shadowOf(a).peekNextStartedActivity() == null || !a.isFinishing()); i++) Thread.sleep(100);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Consumes the next started intent; null means nothing was started since the last read.
     */
    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * The cast assumes the most recent dialog is an AlertDialog.
     */
    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void splashOpensLoginOnFreshInstallAndMainOnceLoggedIn() throws Exception {
        // No preferences and no granted permissions, so the splash first shows a dialog asking for
        // them.
        Splash fresh = Robolectric.buildActivity(Splash.class).setup().get();
        AlertDialog ask = latestAlert();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        // Accepting the dialog closes it, but the splash only finishes once the next screen has
        // been started.
        assertFalse(fresh.isFinishing());
        assertEquals(LoginActivity.class.getName(), waitForStart(fresh).getComponent().getClassName());
        assertTrue(fresh.isFinishing());

        prefs().edit().putBoolean("keyislogin", true).commit();
        shadowOf(app).grantPermissions(fresh.permissions);
        Splash loggedIn = Robolectric.buildActivity(Splash.class).setup().get();
        // Same dialog object as before means the second splash showed none.
        assertSame("no dialog once the permissions are held", ask, latestAlert());
        assertEquals(MainActivity.class.getName(), waitForStart(loggedIn).getComponent().getClassName());
    }

    @Test
    public void loginRejectsAnEmptyUrlAndSavesAGivenOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextInputLayout layout = login.findViewById(R.id.url_layout);
        TextInputEditText input = login.findViewById(R.id.url_input);
        Button button = login.findViewById(R.id.login_button);

        // A URL of only spaces counts as empty: an error is set and nothing is saved or started.
        input.setText("   ");
        button.performClick();
        assertNotNull(layout.getError());
        assertNull(started(login));
        assertFalse(login.isFinishing());
        assertFalse(prefs().getBoolean("keyislogin", false));

        // Surrounding spaces are trimmed, but the trailing slash is kept as typed.
        input.setText(" " + BASE + "/ ");
        button.performClick();
        assertNull(layout.getError());
        assertEquals(BASE + "/", prefs().getString("LAST_URL", null));
        assertTrue(prefs().getBoolean("keyislogin", false));
        assertEquals(MainActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void mainLoadsTheDashboardOrTheSalesmanDashboard() {
        // Whatever route the stored URL had (here /#/old) is replaced by the dashboard route on
        // the same base.
        assertEquals(BASE + "/#/dashboard", shadowOf(web(main(BASE + "/#/old").get())).getLastLoadedUrl());
        prefs().edit().putInt("KEY_SALESMAN_ID", 5).commit();
        // A stored salesman id switches to the salesman dashboard; the trailing slash of BASE +
        // "/" is not doubled.
        assertEquals(BASE + "/#/salesman/dashboard", shadowOf(web(main(BASE + "/").get())).getLastLoadedUrl());
    }

    @Test
    public void recreatedMainGoesBackToThePageItWasOn() {
        ActivityController<MainActivity> c = main(BASE);
        MainActivity first = c.get();
        // onPageStarted records the current page, and recreate() reloads it instead of the
        // dashboard.
        client(first).onPageStarted(web(first), BASE + "/#/sales/new", null);
        c.recreate();
        idle();
        assertNotSame(first, c.get());
        assertEquals(BASE + "/#/sales/new", shadowOf(web(c.get())).getLastLoadedUrl());
    }

    @Test
    public void logoutClearsPrefsStopsTrackingAndOpensLogin() {
        // From the menu
        MainActivity a = main(BASE).get();
        // Logout must clear these extra keys too, since the check below expects an empty file.
        prefs().edit().putInt("KEY_SALESMAN_ID", 3).putString("WIFI_PRINTER_IP", "127.0.0.1").commit();
        shadowOf(a).clickMenuItem(R.id.logout);
        idle();
        assertTrue(prefs().getAll().isEmpty());
        assertEquals("javascript: app_logout()", shadowOf(web(a)).getLastLoadedUrl());
        // Tracking is stopped by starting the service with this action, then the service is also
        // stopped.
        assertEquals("com.bit.erp4billingpos.action.STOP_LOCATION_TRACKING", shadowOf(app).getNextStartedService().getAction());
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertEquals(LoginActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());

        // From the page: openChangeUrl asks first; Cancel keeps everything
        MainActivity b = main(BASE).get();
        // The page reaches the app through the object registered under this name.
        JavascriptBridge bridge = (JavascriptBridge) shadowOf(web(b)).getJavascriptInterface("AndroidFunction");
        bridge.openChangeUrl();
        idle();
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(BASE, prefs().getString("LAST_URL", ""));
        assertFalse(b.isFinishing());
        bridge.openChangeUrl();
        idle();
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming does the same full logout as the menu item.
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), started(b));
        assertTrue(b.isFinishing());

        // With no stored URL the main screen logs out at once
        MainActivity c = main("").get();
        assertEquals(LoginActivity.class.getName(), started(c));
        assertTrue(c.isFinishing());
    }

    @Test
    public void offlinePageStartShowsNetworkErrorWithRetry() {
        MainActivity a = main(BASE).get();
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        // No active network is how the activity sees being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        String page = BASE + "/#/items";
        client(a).onPageStarted(web(a), page, null);
        idle();
        AlertDialog dialog = latestAlert();
        assertTrue(dialog.isShowing());
        assertEquals("Network Error", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // Showing the error also hides the spinner that the page start raised.
        assertEquals(View.GONE, a.progressBar.getVisibility());

        // Retry while still offline: no reload
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("No network available.", ShadowToast.getTextOfLatestToast());
        // Still the URL from startup, so the offline retry did not reload.
        assertEquals(BASE + "/#/dashboard", shadowOf(web(a)).getLastLoadedUrl());

        // Retry once back online reloads the page that failed
        client(a).onPageStarted(web(a), page, null);
        idle();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Button retry = latestAlert().getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Retry", retry.getText().toString());
        retry.performClick();
        idle();
        assertEquals(page, shadowOf(web(a)).getLastLoadedUrl());
        // Reloading raises the spinner again.
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
    }

    @Test
    public void progressBarHidesTwelveSecondsAfterTheLastPageStart() {
        // Each page start restarts a 12 s timeout: starts at 0 s and 6 s, so the bar is still
        // shown at 17 s and hidden at 18 s. The first start's timeout, due at 12 s, must have been
        // cancelled.
        MainActivity a = main(BASE).get();
        client(a).onPageStarted(web(a), BASE + "/#/dashboard", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        client(a).onPageStarted(web(a), BASE + "/#/items", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, a.progressBar.getVisibility());
    }

    @Test
    public void externalLinksLeaveTheWebView() {
        MainActivity a = main(BASE).get();
        WebViewClient client = client(a);
        String[][] links = {{"tel:123", Intent.ACTION_DIAL, "tel:123"}, {"mailto:a@b.c", Intent.ACTION_VIEW, "mailto:a@b.c"},
                {"whatsapp://send?text=hi", Intent.ACTION_VIEW, "whatsapp://send?text=hi"},
                {"intent://scan/#Intent;scheme=z;end", Intent.ACTION_VIEW, "z://scan/"}};
        for (String[] link : links) {
            // True means the app handled the link itself and the WebView does not load it.
            assertTrue(link[0], client.shouldOverrideUrlLoading(web(a), link[0]));
            Intent sent = shadowOf(app).getNextStartedActivity();
            assertEquals(link[1], sent.getAction());
            assertEquals(link[2], sent.getDataString());
        }
        // Links on the server's own page stay in the WebView, and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(web(a), BASE + "/#/items"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void menuReloadAndRotationItems() {
        ActivityController<MainActivity> c = main(BASE);
        MainActivity a = c.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        // The options panel's menu, filled and prepared as the framework does before showing it
        Menu menu = new PopupMenu(a, web(a)).getMenu();
        a.onCreateOptionsMenu(menu);
        a.onPrepareOptionsMenu(menu);
        // Reload and the printer-choice items stay hidden on a normal page.
        assertFalse(menu.findItem(R.id.reload).isVisible());
        assertFalse(menu.findItem(R.id.select_device).isVisible());
        assertFalse(menu.findItem(R.id.select_printer_type).isVisible());
        assertEquals("Printer Off- On now", menu.findItem(R.id.enable_printer).getTitle());
        assertEquals("Enable Screen Rotation", menu.findItem(R.id.enable_screen_rotation).getTitle());

        // The shadow records this as the current URL, which onPrepareOptionsMenu checks.
        web(a).loadUrl(BASE + "/app_salepos.php");
        a.onPrepareOptionsMenu(menu);
        // Reload shows only on the app_salepos.php page.
        assertTrue(menu.findItem(R.id.reload).isVisible());
        shadowOf(a).clickMenuItem(R.id.reload);
        assertEquals(1, shadowOf(web(a)).getReloadInvocations());

        shadowOf(a).clickMenuItem(R.id.enable_screen_rotation);
        assertTrue(prefs().getBoolean("ROTATION_ENABLED", false));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, a.getRequestedOrientation());
        a.onPrepareOptionsMenu(menu);
        assertEquals("Disable Screen Rotation", menu.findItem(R.id.enable_screen_rotation).getTitle());
        // A new activity with rotation enabled starts unspecified rather than with the sensor
        // orientation the toggle sets.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, main(BASE).get().getRequestedOrientation());
        shadowOf(a).clickMenuItem(R.id.enable_screen_rotation);
        assertFalse(prefs().getBoolean("ROTATION_ENABLED", true));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }

    @Test
    public void backKeyGoesBackInThePageThenClosesTheScreen() {
        MainActivity a = main(BASE).get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(web(a)).setCanGoBack(true);
        // With page history, back goes back in the WebView and the screen stays open.
        a.dispatchKeyEvent(back);
        assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
        assertFalse(a.isFinishing());

        shadowOf(web(a)).setCanGoBack(false);
        // Without history the screen finishes, and goBack is not called again.
        a.dispatchKeyEvent(back);
        assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
        assertTrue(a.isFinishing());
    }
}
