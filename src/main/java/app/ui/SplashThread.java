/*
 * Runs the splash delay on a background thread: it sleeps three seconds, then opens the main
 * activity if 'keyislogin' in the 'ER4USALEPOS' preferences is true, or the login activity
 * otherwise, and finishes the splash. Any exception, including an interrupt during the sleep, is
 * swallowed and leaves the splash open.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import com.bit.erp4billingpos.LoginActivity;
import com.bit.erp4billingpos.MainActivity;
import com.bit.erp4billingpos.Splash;

import prefs.AppPrefs;

public final class SplashThread extends Thread {

    public final Splash splash;

    public SplashThread(Splash splash) {
        this.splash = splash;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        Splash splash = this.splash;
        try {
            Thread.sleep(3000L);
            AppPrefs.getInstance(splash).getClass();
            boolean loggedIn = AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).getBoolean("keyislogin", false);
            splash.startActivity(loggedIn ? new Intent(splash.getBaseContext(), MainActivity.class) : new Intent(splash.getBaseContext(), LoginActivity.class));
            splash.finish();
        } catch (Exception unused) {
        }
    }
}
