package com.bit.erp4billingpos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bit.erp4billingpos.angular.R;

import app.ui.SplashDialogClickListener;
import app.ui.SplashThread;

/**
 * Launcher screen: shows for three seconds (SplashThread), then opens the main screen or the login
 * screen. While one of the permissions below is missing it explains them in a dialog.
 */
public class Splash extends Activity {
    public final String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(this)
                        .setTitle("Permissions")
                        .setMessage("The camera scans barcodes and the location serves live tracking. Allow them when the app asks.")
                        .setPositiveButton("OK", new SplashDialogClickListener(this, 0))
                        .setNegativeButton("Cancel", new SplashDialogClickListener(this, 1))
                        .show();
                break;
            }
        }
        new SplashThread(this).start();
    }
}
