/*
 * Callable that opens the private google_sdk_flags preferences from the stored context each time
 * call runs.
 */
package prefs;

import android.content.Context;

import java.util.concurrent.Callable;

public final class SdkPrefsProvider implements Callable {
    public final Context context;

    public SdkPrefsProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object call() {
        return this.context.getSharedPreferences("google_sdk_flags", Context.MODE_PRIVATE);
    }
}
