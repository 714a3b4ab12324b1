package app.ui;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public final class NsdResolveListener implements NsdManager.ResolveListener {
    public final NsdDiscoveryListener owner;

    public NsdResolveListener(NsdDiscoveryListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResolveFailed(NsdServiceInfo info, int errorCode) {
        owner.resolveNext();
    }

    @Override
    public final void onServiceResolved(NsdServiceInfo info) {
        // Services resolved without a host are dropped. A failed resolve adds nothing; either way
        // the next service found is resolved.
        if (info.getHost() != null) {
            // Locks on the list itself, so readers must lock the same object.
            synchronized (owner.activity.discoveredPrinters) {
                owner.activity.discoveredPrinters.add(info);
            }
        }
        owner.resolveNext();
    }
}
