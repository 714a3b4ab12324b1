// Stand-in for the ESC/POS printing library's Bluetooth printer connection.
package bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import l1.PrinterConnection;
import printing.PrinterException;

/**
 * A paired Bluetooth printer, reached over an RFCOMM socket of the serial port profile. The socket
 * stays open between receipts.
 */
public class BluetoothDeviceInfo extends PrinterConnection {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public final BluetoothDevice device;
    private BluetoothSocket socket;

    public BluetoothDeviceInfo(BluetoothDevice device) {
        this.device = device;
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    /**
     * Opens the socket unless it is open already.
     */
    public void connect() throws PrinterException {
        if (isConnected()) {
            return;
        }
        try {
            socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
        } catch (IOException e) {
            throw new PrinterException("Unable to connect to the Bluetooth printer: " + e.getMessage());
        }
    }

    @Override
    public void print(byte[] data) throws PrinterException {
        connect();
        try {
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } catch (IOException e) {
            throw new PrinterException("Unable to write to the Bluetooth printer: " + e.getMessage());
        }
    }
}
