/*
 * Handles three kinds of broadcast for the object held in target, chosen by index. Index 0 waits
 * for the USB permission result and, when it is granted for a device, prints MainActivity's
 * pendingPrintText on that device through an AsyncPrintTask. Index 1 follows the Bluetooth adapter
 * turning on and off and toggles MainActivity's Bluetooth snackbar. Any other index calls onEvent
 * on a LifecycleCallback2. For indexes 0 and 1, target must be a MainActivity or the casts fail.
 */
package app.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.bit.erp4billingpos.MainActivity;

import app.callback.RetryCallback;
import app.lifecycle.LifecycleCallback2;
import app.printer.AsyncPrintTask;
import app.printer.PrintJob;
import app.usb.UsbDeviceHandle;

public final class HardwareEventReceiver extends BroadcastReceiver {
    public final int index;
    public final Object target;

    public HardwareEventReceiver(int index, Object target) {
        super();
        this.index = index;
        this.target = target;
    }
    // 0: USB permission granted -> launch print task
    // 1: bluetooth adapter state changed
    // otherwise: forwards the event to the target callback

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.index) {
            case 0:
                if ("com.android.example.USB_PERMISSION".equals(intent.getAction())) {
                    // The permission work runs under this receiver's lock, so overlapping
                    // broadcasts to the same receiver build their print jobs one at a time.
                    synchronized (this) {
                        UsbManager usbManager = (UsbManager) ((MainActivity) this.target).getSystemService("usb");
                        UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra("device");
                        // Nothing prints unless the permission extra is true and both the USB
                        // manager and the device extra are present. A denied request leaves
                        // pendingPrintText as it was.
                        if (intent.getBooleanExtra("permission", false)) {
                            if (usbManager != null) {
                                if (usbDevice != null) {
                                    AsyncPrintTask asyncPrintTask = new AsyncPrintTask(context, new RetryCallback(1, this), 1);
                                    PrintJob[] jobs = new PrintJob[1];
                                    MainActivity mainActivity = (MainActivity) this.target;
                                    UsbDeviceHandle usbDeviceHandle = new UsbDeviceHandle(usbManager, usbDevice);
                                    // The job takes its printScale and charsPerLine from the
                                    // activity, so the USB print uses the paper settings the
                                    // activity currently holds.
                                    PrintJob printJob = new PrintJob(usbDeviceHandle, 203, mainActivity.printScale, mainActivity.charsPerLine);
                                    printJob.setText(mainActivity.pendingPrintText);
                                    jobs[0] = printJob;
                                    asyncPrintTask.execute(jobs);
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            case 1:
                if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
                    // Integer.MIN_VALUE is the default when the state extra is missing. It matches
                    // neither STATE_OFF nor STATE_ON, so it is ignored like the turning-on and
                    // turning-off states.
                    int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                    // When the adapter is off, the snackbar is shown with true; when it is on, it
                    // is shown with false. Intermediate states return without any change.
                    if (state != BluetoothAdapter.STATE_OFF) {
                        if (state != BluetoothAdapter.STATE_ON) {
                            return;
                        }
                        ((MainActivity) this.target).showBluetoothSnackbar(false);
                        return;
                    }
                    MainActivity activity = (MainActivity) this.target;
                    activity.showBluetoothSnackbar(true);
                    return;
                }
                return;
            default:
                ((LifecycleCallback2) this.target).onEvent();
                return;
        }
    }
}
