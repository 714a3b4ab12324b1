package app.ui;

import android.app.AlertDialog;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.bit.erp4billingpos.MainActivity;

public final class NsdDiscoveryListener implements NsdManager.DiscoveryListener {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final boolean showOnFailure;

    public NsdDiscoveryListener(MainActivity activity, AlertDialog alertDialog, boolean showOnFailure) {
        this.activity = activity;
        this.dialog = alertDialog;
        this.showOnFailure = showOnFailure;
    }

    @Override
    public final void onDiscoveryStarted(String str) {
    }

    @Override
    public final void onDiscoveryStopped(String str) {
    }

    @Override
    public final void onServiceFound(NsdServiceInfo nsdServiceInfo) {
        // Each found service gets its own resolve listener, and resolved ones are appended to
        // activity.discoveredPrinters. Lost services are never removed.
        this.activity.nsdManager.resolveService(nsdServiceInfo, new NsdResolveListener(this));
    }

    @Override
    public final void onServiceLost(NsdServiceInfo nsdServiceInfo) {
    }

    @Override
    public final void onStartDiscoveryFailed(String str, int errorCode) {
        // The dialog and showOnFailure are handed to a runnable on the UI thread, since dialogs
        // must be changed there.
        this.activity.runOnUiThread(new DialogDismissRunnable(this, this.dialog, this.showOnFailure, 1));
    }

    @Override
    public final void onStopDiscoveryFailed(String str, int errorCode) {
    }
}
