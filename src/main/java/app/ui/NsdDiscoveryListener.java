package app.ui;

import android.app.AlertDialog;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.bit.erp4billingpos.MainActivity;

import java.util.ArrayDeque;

public final class NsdDiscoveryListener implements NsdManager.DiscoveryListener {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final boolean showOnFailure;
    /** Found services in the order found, the one being resolved first: NsdManager resolves one at a time. */
    public final ArrayDeque<NsdServiceInfo> resolveQueue = new ArrayDeque<>();

    public NsdDiscoveryListener(MainActivity activity, AlertDialog alertDialog, boolean showOnFailure) {
        this.activity = activity;
        this.dialog = alertDialog;
        this.showOnFailure = showOnFailure;
    }

    @Override
    public final void onDiscoveryStarted(String serviceType) {
    }

    @Override
    public final void onDiscoveryStopped(String serviceType) {
    }

    @Override
    public final void onServiceFound(NsdServiceInfo nsdServiceInfo) {
        // Each found service gets its own resolve listener once the ones before it are done, and
        // resolved ones are appended to activity.discoveredPrinters. Lost services are never removed.
        synchronized (resolveQueue) {
            resolveQueue.add(nsdServiceInfo);
            if (resolveQueue.size() > 1) {
                return;
            }
        }
        this.activity.nsdManager.resolveService(nsdServiceInfo, new NsdResolveListener(this));
    }

    /** Called when a resolve ends, resolved or failed: resolves the next service found. */
    public final void resolveNext() {
        NsdServiceInfo next;
        synchronized (resolveQueue) {
            resolveQueue.poll();
            next = resolveQueue.peek();
        }
        if (next != null) {
            this.activity.nsdManager.resolveService(next, new NsdResolveListener(this));
        }
    }

    @Override
    public final void onServiceLost(NsdServiceInfo nsdServiceInfo) {
    }

    @Override
    public final void onStartDiscoveryFailed(String serviceType, int errorCode) {
        // The dialog and showOnFailure are handed to a runnable on the UI thread, since dialogs
        // must be changed there.
        this.activity.runOnUiThread(new DialogDismissRunnable(this, this.dialog, this.showOnFailure, 1));
    }

    @Override
    public final void onStopDiscoveryFailed(String serviceType, int errorCode) {
    }
}
