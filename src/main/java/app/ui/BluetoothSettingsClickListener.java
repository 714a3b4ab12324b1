/*
 * Opens the system Bluetooth settings screen on click. This happens only when the listener was
 * built with enabled true; otherwise the click does nothing.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.bit.erp4billingpos.MainActivity;

public final class BluetoothSettingsClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final MainActivity activity;

    public BluetoothSettingsClickListener(MainActivity mainActivity, boolean enabled) {
        this.activity = mainActivity;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(View view) {
        if (this.enabled) {
            this.activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
        }
    }
}
