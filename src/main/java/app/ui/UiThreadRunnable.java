package app.ui;

import android.app.Activity;
import android.media.ToneGenerator;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bit.erp4billingpos.MainActivity;

import java.util.List;

/**
 * The app's small UI-thread runnables. kind 3 shows a message as a toast, kind 4 handles the page's
 * getLocation call, kind 5 hands a location reply to the page as window.onAndroidLocation(json),
 * kind 6 shows the scanner's first detected code in scanText with a beep and pauses detection.
 */
public final class UiThreadRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;

    public UiThreadRunnable(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                Toast.makeText(((JavascriptBridge) owner).context, (String) value, Toast.LENGTH_SHORT).show();
                return;
            case 4: {
                LocationBridge bridge = (LocationBridge) owner;
                Activity activity = (Activity) bridge.activity;
                // Without a location permission the id waits for the answer to request code 6.
                if (!LocationBridge.hasLocationPermission(activity)) {
                    ((List<String>) bridge.trackedRequests).add((String) value);
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"}, 6);
                    return;
                }
                bridge.requestLocation((String) value, true);
                return;
            }
            case 6: {
                MainActivity activity = (MainActivity) owner;
                if (activity.scanPaused) {
                    return;
                }
                activity.scanPaused = true;
                activity.scanText.setText((String) value);
                activity.toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
                return;
            }
            default:
                ((WebView) ((LocationBridge) owner).webView).evaluateJavascript(
                        "window.onAndroidLocation && window.onAndroidLocation(" + value + ");", null);
        }
    }
}
