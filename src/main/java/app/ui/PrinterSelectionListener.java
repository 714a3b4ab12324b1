/*
 * Handles taps in two printer dialogs, with the constructor deciding which. The Wi-Fi form
 * constructor sets action 0 and keeps the IP and port fields. On a tap it saves a non-empty IP and
 * the parsed port to shared preferences and opens the Wi-Fi printer type dialog. The Bluetooth
 * list constructor sets action 1 and keeps the device and label arrays. A tap stores the chosen
 * device as the activity's connectedPrinter and connects it. It then shows the result in a toast
 * and writes the label onto the browse button.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import com.bit.erp4billingpos.MainActivity;
import com.bit.erp4billingpos.angular.R;

import bluetooth.BluetoothDeviceInfo;

public final class PrinterSelectionListener implements android.content.DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;
    /**
     * Holds either a BluetoothDeviceInfo[] or an EditText, matching action. onClick casts it back,
     * so firstInput and secondInput always come from the same constructor.
     */
    public final Object firstInput;
    public final Object secondInput;
    /**
     * In the Bluetooth path, true adds a Bluetooth permission request with a MainRefreshTask after
     * the connect attempt, whether or not it succeeded. In the Wi-Fi path it is passed to
     * showWifiPrinterTypeDialog.
     */
    public final boolean flag;

    public PrinterSelectionListener(MainActivity mainActivity, BluetoothDeviceInfo[] devices, boolean isConnect, String[] names) {
        this.action = 1;
        this.activity = mainActivity;
        this.firstInput = devices;
        this.flag = isConnect;
        this.secondInput = names;
    }

    public PrinterSelectionListener(MainActivity mainActivity, EditText ipField, EditText portField, boolean isConnect) {
        this.action = 0;
        this.activity = mainActivity;
        this.firstInput = ipField;
        this.secondInput = portField;
        this.flag = isConnect;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        boolean isConnect = this.flag;
        MainActivity mainActivity = this.activity;
        Object second = this.secondInput;
        Object first = this.firstInput;
        switch (this.action) {
            case 0:
                EditText ipField = (EditText) first;
                EditText portField = (EditText) second;
                mainActivity.getClass();
                // Both fields are trimmed, so " 9100 " reads as 9100 and a field of only spaces
                // counts as empty.
                String ip = ipField.getText().toString().trim();
                String portText = portField.getText().toString().trim();
                // A blank or unreadable port defaults to 9100.
                int port;
                try {
                    port = portText.isEmpty() ? 9100 : Integer.parseInt(portText);
                } catch (NumberFormatException e) {
                    // For example "abc" fails to parse and becomes 9100. No range check follows,
                    // so any parsable int is stored.
                    port = 9100;
                }
                // A blank IP saves nothing, keeps any earlier address and port, and does not open
                // the next dialog.
                if (!ip.isEmpty()) {
                    prefs.AppPrefs.getInstance(mainActivity).getClass();
                    SharedPreferences.Editor editorEdit = prefs.AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).edit();
                    editorEdit.putString("WIFI_PRINTER_IP", ip);
                    editorEdit.apply();
                    prefs.AppPrefs.getInstance(mainActivity).getClass();
                    SharedPreferences.Editor portEditor = prefs.AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).edit();
                    portEditor.putInt("WIFI_PRINTER_PORT", port);
                    portEditor.apply();
                    // The type dialog opens only after both values have been applied.
                    mainActivity.showWifiPrinterTypeDialog(isConnect);
                    return;
                }
                return;
            default:
                BluetoothDeviceInfo[] devices = (BluetoothDeviceInfo[]) first;
                String[] names = (String[]) second;
                mainActivity.getClass();
                // which is the tapped index. It is valid for both arrays because they were built in
                // the same order.
                mainActivity.connectedPrinter = devices[which];
                try {
                    BluetoothDeviceInfo bluetoothDeviceInfo = mainActivity.connectedPrinter;
                    String message;
                    // connect() keeps a printer that is connected already.
                    if (bluetoothDeviceInfo != null) {
                        mainActivity.connectedPrinter.connect();
                        message = "Connected to " + mainActivity.connectedPrinter.device.getName();
                    } else {
                        message = "Unable to establish the connection, please check printer";
                    }
                    Toast.makeText(mainActivity, message, Toast.LENGTH_SHORT).show();
                } catch (printing.PrinterException e) {
                    e.printStackTrace();
                    Toast.makeText(mainActivity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
                if (isConnect) {
                    mainActivity.requestBluetoothPermissions(new tasks.MainRefreshTask(mainActivity));
                }
                ((android.widget.Button) mainActivity.findViewById(R.id.button_bluetooth_browse)).setText(names[which]);
                return;
        }
    }
}
