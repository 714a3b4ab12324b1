// Stand-in for the ESC/POS printing library's Bluetooth printer list.
package printing;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Set;

import bluetooth.BluetoothDeviceInfo;

/**
 * The devices paired with the default Bluetooth adapter, as printer connections.
 */
public final class PrinterDiscovery {
    public PrinterDiscovery(int kind) {
    }

    public BluetoothDeviceInfo[] getPairedDevices() {
        Set<BluetoothDevice> bonded = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        BluetoothDeviceInfo[] devices = new BluetoothDeviceInfo[bonded.size()];
        int i = 0;
        for (BluetoothDevice device : bonded) {
            devices[i++] = new BluetoothDeviceInfo(device);
        }
        return devices;
    }
}
