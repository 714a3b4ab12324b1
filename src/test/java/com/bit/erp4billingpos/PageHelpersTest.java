package com.bit.erp4billingpos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import app.ui.JavascriptBridge;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import prefs.AppPrefs;

/** The page's helper calls on AndroidFunction: share, download, file chooser, tone, WhatsApp, version and settings. */
@RunWith(RobolectricTestRunner.class)
public class PageHelpersTest {
    {
        // FileProvider caches its roots statically, but each Robolectric test has a new data folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }
    private final MainActivity activity = ScannerTest.start(false);
    private final JavascriptBridge bridge = ScannerTest.bridge(activity);

    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String read(Uri uri) throws Exception {
        assertEquals("content", uri.getScheme());
        assertEquals("com.bit.erp4billingpos.fileprovider", uri.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static Intent shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void webShareSendsTextOrFilesThroughTheChooser() throws Exception {
        // The page's navigator.share is bridged to webShare after each page load.
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks();
        activity.webView.loadUrl("http://127.0.0.1:9/#/dashboard");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("AndroidFunction.webShare(payload)"));

        assertTrue(bridge.webShare("{\"title\":\"Bill\",\"text\":\"Total 5\",\"url\":\"http://x/b\"}"));
        Intent chooser = started();
        assertEquals("Bill", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = shared(chooser);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Total 5\nhttp://x/b", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Bill", send.getStringExtra(Intent.EXTRA_SUBJECT));

        assertTrue(bridge.webShare("{\"files\":[{\"name\":\"a/b\",\"type\":\"image/png\",\"data\":\"" + b64("PNG1") + "\"}]}"));
        send = shared(started());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertTrue(uri.getPath().endsWith("_a_b.png"));
        assertEquals("PNG1", read(uri));

        assertTrue(bridge.webShare("{\"text\":\"t\",\"files\":[{\"name\":\"p\",\"type\":\"image/png\",\"data\":\"" + b64("P")
                + "\"},{\"name\":\"r.pdf\",\"type\":\"application/pdf\",\"data\":\"" + b64("%PDF") + "\"}]}"));
        send = shared(started());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("*/*", send.getType());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(2, uris.size());
        assertEquals("P", read(uris.get(0)));
        assertEquals("%PDF", read(uris.get(1)));
        assertEquals(2, send.getClipData().getItemCount());
        assertEquals("t", send.getStringExtra(Intent.EXTRA_TEXT));

        assertFalse(bridge.webShare("{not json"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to share"));
        assertNull(started());
    }

    @Test
    public void blobDownloadIsSavedAndOpenedAndPathEscapeIsRefused() throws Exception {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        bridge.onBlobDownloaded(b64("%PDF-1.4"), "r1.pdf");
        File file = new File(dir, "r1.pdf");
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals("Download complete: " + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("%PDF-1.4", read(view.getData()));

        bridge.onBlobDownloaded(b64("evil"), "../x");
        assertFalse(new File(dir.getParentFile(), "x").exists());
        assertNull(started());
    }

    /** Robolectric has no WebView provider; this stands in for its FileChooserParams.parseResult (the picked data URI, none on cancel). */
    private static void installWebViewStatics() throws Exception {
        ClassLoader loader = PageHelpersTest.class.getClassLoader();
        Class<?> statics = Class.forName("android.webkit.WebViewFactoryProvider$Statics");
        Object parser = Proxy.newProxyInstance(loader, new Class<?>[]{statics}, (proxy, method, args) ->
                (int) args[0] == Activity.RESULT_OK && args[1] != null && ((Intent) args[1]).getData() != null
                        ? new Uri[]{((Intent) args[1]).getData()} : null);
        Class<?> factory = Class.forName("android.webkit.WebViewFactoryProvider");
        Object provider = Proxy.newProxyInstance(loader, new Class<?>[]{factory}, (proxy, method, args) -> parser);
        ReflectionHelpers.setStaticField(Class.forName("android.webkit.WebViewFactory"), "sProviderInstance", provider);
    }

    @After
    public void removeWebViewStatics() throws Exception {
        ReflectionHelpers.setStaticField(Class.forName("android.webkit.WebViewFactory"), "sProviderInstance", null);
    }

    @Test
    public void fileChooserStartsForCodeOneAndPickedUrisReachThePage() throws Exception {
        installWebViewStatics();
        List<Object> answers = new ArrayList<>();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        ValueCallback<Uri[]> first = answers::add;
        ValueCallback<Uri[]> second = value -> answers.add(value == null ? "none" : value[0]);
        assertTrue(chrome.onShowFileChooser(activity.webView, first, params));
        // A new chooser answers the pending one with null.
        assertTrue(chrome.onShowFileChooser(activity.webView, second, params));
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        shadowOf(activity).getNextStartedActivityForResult();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/7");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, answers.get(1));
        // Answered once only; a cancelled pick answers null.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(2, answers.size());
        assertTrue(chrome.onShowFileChooser(activity.webView, second, params));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("none", answers.get(2));
    }

    @Test
    public void ringTonePlaysTheSuccessTone() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        bridge.ringTone();
        MediaPlayer player = bridge.player;
        assertNotNull(player);
        assertEquals(com.bit.erp4billingpos.angular.R.raw.success_tone, shadowOf(player).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void whatsappOpensWaMeOrSaysItIsMissing() {
        bridge.mposManualWhatsapp("919800000000", "Bill no 5 & total");
        assertEquals("WhatsApp not installed", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        filter.addDataAuthority("wa.me", null);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        bridge.mposManualWhatsapp("919800000000", "Bill no 5 & total");
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.whatsapp", intent.getPackage());
        assertEquals("https://wa.me/919800000000?text=Bill%20no%205%20%26%20total", intent.getDataString());
    }

    @Test
    public void versionAndSettingsCalls() {
        assertEquals("1.0", bridge.getCurrentAppVersion());
        assertFalse(bridge.isLiveTrackingRunning());
        bridge.setPrinterDimension(58f, 40);
        assertEquals(58f, activity.printScale, 0f);
        assertEquals(40, activity.charsPerLine);
        bridge.setSalesmanId(12);
        assertEquals(12, activity.getSharedPreferences("ER4USALEPOS", 0).getInt("KEY_SALESMAN_ID", 0));
        bridge.setScreenRotationEnabled(true);
        assertTrue(AppPrefs.isRotationEnabled());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        bridge.setScreenRotationEnabled(false);
        assertFalse(AppPrefs.isRotationEnabled());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
