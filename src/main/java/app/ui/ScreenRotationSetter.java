/*
 * Runnable that saves the rotation choice under ROTATION_ENABLED and applies it to MainActivity at
 * once. true lets the sensor choose the orientation, so the screen turns with the device; false
 * locks it to portrait.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import com.bit.erp4billingpos.MainActivity;

public final class ScreenRotationSetter implements Runnable {
    public final MainActivity activity;
    public final boolean landscape;
    public ScreenRotationSetter(MainActivity activity, boolean landscape) {
        this.activity = activity;
        this.landscape = landscape;
    }
    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        prefs.AppPrefs.getInstance(mainActivity).getClass();
        SharedPreferences.Editor editorEdit = prefs.AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).edit();
        boolean landscape = this.landscape;
        editorEdit.putBoolean("ROTATION_ENABLED", landscape);
        editorEdit.apply();
        mainActivity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
