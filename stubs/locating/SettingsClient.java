// Stand-in for Play Services' SettingsClient (obfuscated name).
package com.google.android.gms.internal.clearcut;

import android.app.Activity;

import api.ApiClient;

/**
 * Client for the location-settings check of an activity.
 */
public final class l1_2 extends ApiClient {
    public l1_2(Activity activity) {
        super(activity);
    }
}
