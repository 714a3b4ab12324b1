package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in the preferences file ER4USALEPOS (mode 0). getInstance keeps the
 * application context in the static context field, through which callers also read and write the
 * keys directly.
 */
public final class AppPrefs {
    public static Context context;
    public static AppPrefs instance;

    public static synchronized AppPrefs getInstance(Context ctx) {
        context = ctx.getApplicationContext();
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE);
    }

    /** Printing is off until the user turns it on. */
    public static boolean isPrinterEnabled() {
        return prefs().getBoolean("PRINTER_ENABLED", false);
    }

    public static void setPrintingEnabled(boolean enabled) {
        prefs().edit().putBoolean("PRINTER_ENABLED", enabled).apply();
    }

    /** 0 Bluetooth, 1 USB, 2 WiFi, 3 off. */
    public static int getPrinterType() {
        return prefs().getInt("PRINTER_TYPE", 0);
    }

    public static boolean isRotationEnabled() {
        return prefs().getBoolean("ROTATION_ENABLED", false);
    }

    /** The server URL entered at login; empty when logged out. */
    public static String getStoredUrl() {
        return prefs().getString("LAST_URL", "");
    }

    /**
     * Drops any "#..." fragment and trailing slashes, so "https://x/#/dashboard" and "https://x/"
     * both give "https://x".
     */
    public static String getBaseUrl(String url) {
        int hash = url.indexOf('#');
        String base = (hash >= 0 ? url.substring(0, hash) : url).trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /** The receipt logo's printer hex saved under HEXA_STRING, or "" before one is made. */
    public static String getSavedResult() {
        return prefs().getString("HEXA_STRING", "");
    }
}
