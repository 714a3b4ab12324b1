/*
 * Drives the bridge's helper calls on a started MainActivity and checks the activities, files,
 * toasts and settings they produce. started idles the main looper and pops the next started
 * activity. shared unwraps the chooser to its inner send intent, and read checks the FileProvider
 * authority before reading a content URI back. Static state is reset around each test: the
 * instance initializer clears FileProvider's root cache before the fields are built. The After
 * method drops the WebView provider proxy that the file chooser test installs.
 */
package com.bit.erp4billingpos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.util.Base64;
import android.webkit.*;
import androidx.core.content.FileProvider;
import app.ui.JavascriptBridge;
import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import prefs.AppPrefs;

/** The page's helper calls on AndroidFunction: share, download, file chooser, tone, WhatsApp, version, settings. */
@RunWith(RobolectricTestRunner.class)
public class PageHelpersTest {
    {   // FileProvider caches its roots statically; each Robolectric test has a new data folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }
    /**
     * Java runs the initializer block above before these field initializers, since it comes first
     * in the source.
     */
    private final MainActivity activity = ScannerTest.start(false);
    private final JavascriptBridge bridge = ScannerTest.bridge(activity);

    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent shared() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent as its EXTRA_INTENT extra.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    private String read(Uri uri) throws IOException {
        assertEquals("com.bit.erp4billingpos.fileprovider", uri.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes());
        }
    }

    private static String file(String name, String type, String data) {
        // Builds one share-file entry; Base64 flag 2 is NO_WRAP, which keeps the encoding on one
        // line inside the JSON string.
        return "{\"name\":\"" + name + "\",\"type\":\"" + type + "\",\"data\":\"" + Base64.encodeToString(data.getBytes(), 2) + "\"}";
    }

    @Test
    public void webShareSendsTextOrFilesThroughTheChooser() throws Exception {
        // Each loaded page gets the navigator.share bridge to webShare.
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks();
        // Page-load callbacks were switched on above, so loading this address fires them.
        activity.webView.loadUrl("http://127.0.0.1:9/");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("AndroidFunction.webShare(payload)"));

        assertTrue(bridge.webShare("{\"title\":\"Bill\",\"text\":\"Total 5\",\"url\":\"http://x/b\"}"));
        Intent send = shared();
        // Text and URL are joined with a newline, and the title becomes the subject.
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "text/plain", "Total 5\nhttp://x/b", "Bill"), Arrays.asList(
                send.getAction(), send.getType(), send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_SUBJECT)));

        assertTrue(bridge.webShare("{\"files\":[" + file("a/b", "image/png", "PNG1") + "]}"));
        send = shared();
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // Flag bit 1 is FLAG_GRANT_READ_URI_PERMISSION. The name a/b is expected to end the stored
        // path as _a_b.png, with the extension taken from the type.
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "image/png", 1, true, "PNG1"), Arrays.asList(send.getAction(), send.getType(),
                send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION, uri.getPath().endsWith("_a_b.png"), read(uri)));

        assertTrue(bridge.webShare("{\"files\":[" + file("p", "image/png", "P") + "," + file("r.pdf", "application/pdf", "%PDF") + "]}"));
        send = shared();
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(Arrays.asList(Intent.ACTION_SEND_MULTIPLE, "*/*", "P", "%PDF"),
                Arrays.asList(send.getAction(), send.getType(), read(uris.get(0)), read(uris.get(1))));

        // Malformed JSON returns false, starts nothing and shows a toast instead.
        assertFalse(bridge.webShare("{not json"));
        assertNull(started());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to share"));
    }

    @Test
    public void blobDownloadIsSavedAndOpenedAndPathEscapeIsRefused() throws Exception {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Flag 2 is again NO_WRAP; the file lands in the app's external Downloads folder under its
        // given name.
        bridge.onBlobDownloaded(Base64.encodeToString("%PDF-1.4".getBytes(), 2), "r1.pdf");
        assertEquals("Download complete: " + new File(dir, "r1.pdf").getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        Intent view = started();
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, "application/pdf", 1, "%PDF-1.4"), Arrays.asList(view.getAction(),
                view.getType(), view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION, read(view.getData())));

        // The name ../x would resolve to the Downloads folder's parent; no file appears there and
        // no viewer starts.
        bridge.onBlobDownloaded(Base64.encodeToString("evil".getBytes(), 2), "../x");
        assertFalse(new File(dir.getParentFile(), "x").exists());
        assertNull(started());
    }

    @After
    public void dropWebViewProvider() throws Exception {
        // Resets the factory's static provider so the proxy installed by the file chooser test
        // does not reach later tests.
        ReflectionHelpers.setStaticField(Class.forName("android.webkit.WebViewFactory"), "sProviderInstance", null);
    }

    @Test
    public void fileChooserStartsForCodeOneAndPickedUrisReachThePage() throws Exception {
        // Robolectric has no WebView provider: stand in for FileChooserParams.parseResult (the data URI when OK).
        Object statics = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Class.forName("android.webkit.WebViewFactoryProvider$Statics")},
                (p, m, a) -> (int) a[0] == Activity.RESULT_OK ? new Uri[]{((Intent) a[1]).getData()} : null);
        // The provider proxy hands out the statics proxy for any method called on it.
        ReflectionHelpers.setStaticField(Class.forName("android.webkit.WebViewFactory"), "sProviderInstance", Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Class.forName("android.webkit.WebViewFactoryProvider")}, (p, m, a) -> statics));
        List<Object> answers = new ArrayList<>();
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        // The first chooser's callback records its value as is; the second records the first
        // element of the URI array.
        assertTrue(chrome.onShowFileChooser(activity.webView, answers::add, params));
        // A new chooser answers the pending one with null.
        assertTrue(chrome.onShowFileChooser(activity.webView, value -> answers.add(((Uri[]) value)[0]), params));
        assertEquals(Collections.singletonList(null), answers);
        // Discards the first chooser's request; the next one belongs to the chooser still pending.
        shadowOf(activity).getNextStartedActivityForResult();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Arrays.asList(1, Intent.ACTION_GET_CONTENT), Arrays.asList(request.requestCode, request.intent.getAction()));
        Uri picked = Uri.parse("content://media/external/images/7");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The same result delivered twice adds picked only once, so the pending callback is used a
        // single time.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Arrays.asList(null, picked), answers);
    }

    @Test
    public void ringToneWhatsappVersionAndSettings() {
        // The media info gives every source a 500 ms duration and no preparation delay, so the
        // player can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        bridge.ringTone();
        assertEquals(com.bit.erp4billingpos.angular.R.raw.success_tone, shadowOf(bridge.player).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(bridge.player).getState());

        bridge.mposManualWhatsapp("919800000000", "Bill 5 & total");
        assertEquals("WhatsApp not installed", ShadowToast.getTextOfLatestToast());
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        // With an activity in com.whatsapp matching VIEW https links, the call now starts it. The
        // message is percent-encoded, with a space as %20 and & as %26.
        bridge.mposManualWhatsapp("919800000000", "Bill 5 & total");
        Intent intent = started();
        assertEquals("com.whatsapp", intent.getPackage());
        assertEquals("https://wa.me/919800000000?text=Bill%205%20%26%20total", intent.getDataString());

        assertEquals("1.0", bridge.getCurrentAppVersion());
        assertFalse(bridge.isLiveTrackingRunning());
        bridge.setPrinterDimension(58f, 40);
        bridge.setSalesmanId(12);
        bridge.setScreenRotationEnabled(true);
        // Orientation 4 is SCREEN_ORIENTATION_SENSOR while rotation is enabled, and 1 is
        // SCREEN_ORIENTATION_PORTRAIT after disabling. The salesman id is stored under
        // KEY_SALESMAN_ID in ER4USALEPOS.
        assertEquals(Arrays.asList(58f, 40, 12, true, 4), Arrays.asList(activity.printScale, activity.charsPerLine,
                activity.getSharedPreferences("ER4USALEPOS", 0).getInt("KEY_SALESMAN_ID", 0), AppPrefs.isRotationEnabled(), activity.getRequestedOrientation()));
        bridge.setScreenRotationEnabled(false);
        assertEquals(1, activity.getRequestedOrientation());
    }
}
