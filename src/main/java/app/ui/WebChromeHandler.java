/*
 * Chrome client for the activity's WebView that handles geolocation prompts and file choosers; the
 * three JavaScript dialog overrides keep the default behavior. A geolocation prompt is answered at
 * once from the app's current location permission. If permission is missing, fine and coarse
 * location are requested with code 6, and the page must ask again after a grant. A file chooser
 * request stores the page's callback in the activity's static filePathCallback and launches the
 * chooser intent with request code 1.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.bit.erp4billingpos.MainActivity;

import androidx.core.app.ActivityCompat;

public final class WebChromeHandler extends android.webkit.WebChromeClient {

    public final MainActivity activity;

    public WebChromeHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        MainActivity mainActivity = this.activity;
        boolean granted = LocationBridge.hasLocationPermission(mainActivity);
        // Passing false for retain means WebView does not keep the answer, so every later prompt
        // checks permission again.
        callback.invoke(origin, granted, false);
        if (granted) {
            return;
        }
        mainActivity.getClass();
        if (LocationBridge.hasLocationPermission(mainActivity)) {
            return;
        }
        ActivityCompat.requestPermissions(mainActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 6);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsAlert(webView, url, message, jsResult);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsConfirm(webView, url, message, jsResult);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        MainActivity mainActivity = this.activity;
        ValueCallback previousCallback = MainActivity.filePathCallback;
        // A callback still pending from an earlier chooser is answered with null first, since
        // WebView expects each callback to receive exactly one value.
        if (previousCallback != null) {
            previousCallback.onReceiveValue(null);
            MainActivity.filePathCallback = null;
        }
        MainActivity.filePathCallback = valueCallback;
        Intent chooserIntent = fileChooserParams.createIntent();
        try {
            mainActivity.startActivityForResult(chooserIntent, 1);
            return true;
        } catch (ActivityNotFoundException unused) {
            // When no app handles the chooser, the stored callback is cleared, and returning false
            // tells WebView this client will not invoke it.
            MainActivity.filePathCallback = null;
            Toast.makeText(mainActivity, "Cannot open file chooser", Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
