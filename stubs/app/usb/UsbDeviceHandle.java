// Stand-in for the ESC/POS printing library's USB printer connection.
package app.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import l1.PrinterConnection;
import printing.PrinterException;

/**
 * A USB printer: each receipt is one bulk transfer to the first bulk OUT endpoint, on a connection
 * opened for it and left open (the app must hold the device's permission).
 */
public class UsbDeviceHandle extends PrinterConnection {
    public final UsbDevice device;
    private final UsbManager manager;

    public UsbDeviceHandle(UsbManager manager, UsbDevice device) {
        this.manager = manager;
        this.device = device;
    }

    @Override
    public void print(byte[] data) throws PrinterException {
        UsbInterface usbInterface = null;
        UsbEndpoint endpoint = null;
        for (int i = 0; i < device.getInterfaceCount() && endpoint == null; i++) {
            usbInterface = device.getInterface(i);
            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                UsbEndpoint candidate = usbInterface.getEndpoint(j);
                if (candidate.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && candidate.getDirection() == UsbConstants.USB_DIR_OUT) {
                    endpoint = candidate;
                    break;
                }
            }
        }
        if (endpoint == null) {
            throw new PrinterException("No bulk OUT endpoint on the USB printer");
        }
        UsbDeviceConnection connection = manager.openDevice(device);
        if (connection == null) {
            throw new PrinterException("Unable to open the USB printer");
        }
        // Left open like the Bluetooth socket: releasing it drops what the device has not read yet
        connection.claimInterface(usbInterface, true);
        if (connection.bulkTransfer(endpoint, data, data.length, 10000) < 0) {
            throw new PrinterException("Unable to write to the USB printer");
        }
    }
}
