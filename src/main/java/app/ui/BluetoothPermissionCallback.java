package app.ui;

/**
 * An action run once the Bluetooth permissions are all held (MainActivity.requestBluetoothPermissions,
 * BluetoothActivity.runWithBluetooth).
 */
public interface BluetoothPermissionCallback {
    void onPermissionGranted();
}
