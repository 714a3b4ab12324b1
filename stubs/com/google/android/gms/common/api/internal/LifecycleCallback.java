// Stand-in for Play Services' LifecycleCallback.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

import internal.LifecycleHost;

import java.util.WeakHashMap;

/**
 * A callback kept by an activity's lifecycle host under a tag.
 */
public class LifecycleCallback {
    private static final WeakHashMap<Activity, LifecycleHost> HOSTS = new WeakHashMap<>();

    protected LifecycleCallback(LifecycleHost host, String tag) {
        host.callbacks.put(tag, this);
    }

    /**
     * Returns the activity's host, created on first use.
     */
    public static synchronized LifecycleHost b(Activity activity) {
        LifecycleHost host = HOSTS.get(activity);
        if (host == null) {
            host = new LifecycleHost();
            HOSTS.put(activity, host);
        }
        return host;
    }
}
