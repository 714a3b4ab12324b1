package com.bit.erp4billingpos;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bit.erp4billingpos.angular.R;

import app.ui.BluetoothPairingClickListener;
import app.ui.BluetoothPermissionCallback;
import bluetooth.BluetoothDeviceInfo;

/**
 * Bluetooth printer screen: browse picks one of the paired printers, print sends a test receipt to
 * it (or to the first paired printer when none is picked).
 */
public class BluetoothActivity extends Activity {
    /** First request code of the Bluetooth permission chain (codes 1-4, as in MainActivity). */
    public static final int REQUEST_CODE = 1;

    /** The printer picked with browse; null for "no device". */
    public BluetoothDeviceInfo selectedDevice;
    public BluetoothPermissionCallback pendingPermissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        findViewById(R.id.button_bluetooth_browse).setOnClickListener(new BluetoothPairingClickListener(this, 0));
        findViewById(R.id.button_bluetooth).setOnClickListener(new BluetoothPairingClickListener(this, 1));
    }

    /**
     * Asks for the missing Bluetooth permissions one per round, as MainActivity does, and runs the
     * callback once all are held.
     */
    public void runWithBluetooth(BluetoothPermissionCallback callback) {
        this.pendingPermissionCallback = callback;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH"}, 1);
                return;
            } else if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_ADMIN") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH_ADMIN"}, 2);
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH_CONNECT"}, 3);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH_SCAN"}, 4);
        } else {
            callback.onPermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant under codes 1-4 re-enters the chain, which asks for the next missing permission
        // or runs the pending callback; a refusal ends it.
        if (requestCode >= 1 && requestCode <= 4 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            runWithBluetooth(pendingPermissionCallback);
        }
    }
}
