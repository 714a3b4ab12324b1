/*
 * Callable that reads one SharedPreferences value, with kind choosing the type: 0 boolean, 1 int,
 * 2 long, anything else string. defaultValue must be the matching boxed type, or the cast in call
 * throws ClassCastException. For kinds 0 to 2, a null default throws NullPointerException on
 * unboxing.
 */
package prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PrefsValueReader implements Callable {
    public final int kind;
    public final SharedPreferences prefs;
    public final String key;
    public final Object defaultValue;

    public PrefsValueReader(SharedPreferences prefs, String key, Object defaultValue, int kind) {
        this.kind = kind;
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object call() {
        String key = this.key;
        SharedPreferences prefs = this.prefs;
        Object defaultValue = this.defaultValue;
        switch (this.kind) {
            case 0:
                return prefs.getBoolean(key, ((Boolean) defaultValue).booleanValue());
            case 1:
                return Integer.valueOf(prefs.getInt(key, ((Integer) defaultValue).intValue()));
            case 2:
                return Long.valueOf(prefs.getLong(key, ((Long) defaultValue).longValue()));
            default:
                return prefs.getString(key, (String) defaultValue);
        }
    }
}
