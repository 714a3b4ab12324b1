package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.Toast;

import com.bit.erp4billingpos.MainActivity;
import com.bit.erp4billingpos.angular.R;

import bluetooth.BluetoothDeviceInfo;

/**
 * The constructor chosen sets the action: 1 for choosing a Bluetooth device, 0 for saving a typed
 * Wi-Fi printer address. firstInput and secondInput hold different types for each action.
 */
public final class PrinterSelectionListener implements android.content.DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final Object firstInput;
    public final Object secondInput;
    public final boolean flag;

    public PrinterSelectionListener(MainActivity mainActivity, BluetoothDeviceInfo[] bluetoothDeviceInfoArr, boolean z, String[] strArr) {
        this.action = 1;
        this.activity = mainActivity;
        this.firstInput = bluetoothDeviceInfoArr;
        this.flag = z;
        this.secondInput = strArr;
    }

    public PrinterSelectionListener(MainActivity mainActivity, EditText editText, EditText editText2, boolean z) {
        this.action = 0;
        this.activity = mainActivity;
        this.firstInput = editText;
        this.secondInput = editText2;
        this.flag = z;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        boolean z = this.flag;
        MainActivity mainActivity = this.activity;
        Object second = this.secondInput;
        Object first = this.firstInput;
        switch (i2) {
            case 0:
                EditText editText2 = (EditText) first;
                EditText editText = (EditText) second;
                ValueCallback valueCallback = MainActivity.filePathCallback;
                mainActivity.getClass();
                String strTrim = editText2.getText().toString().trim();
                String strTrim2 = editText.getText().toString().trim();
                // A blank or unreadable port defaults to 9100.
                int i3;
                try {
                    i3 = strTrim2.isEmpty() ? 9100 : Integer.parseInt(strTrim2);
                } catch (NumberFormatException e) {
                    i3 = 9100;
                }
                // With an empty IP, nothing is saved and the printer type dialog is not shown.
                if (!strTrim.isEmpty()) {
                    prefs.AppPrefs.getInstance(mainActivity).getClass();
                    SharedPreferences.Editor editorEdit = prefs.AppPrefs.context.getSharedPreferences("ER4USALEPOS", 0).edit();
                    editorEdit.putString("WIFI_PRINTER_IP", strTrim);
                    editorEdit.apply();
                    prefs.AppPrefs.getInstance(mainActivity).getClass();
                    SharedPreferences.Editor editorEdit2 = prefs.AppPrefs.context.getSharedPreferences("ER4USALEPOS", 0).edit();
                    editorEdit2.putInt("WIFI_PRINTER_PORT", i3);
                    editorEdit2.apply();
                    // IP and port are both saved before the Wi-Fi printer type dialog opens.
                    mainActivity.showWifiPrinterTypeDialog(z);
                    return;
                }
                return;
            default:
                BluetoothDeviceInfo[] bluetoothDeviceInfoArr = (BluetoothDeviceInfo[]) first;
                String[] strArr = (String[]) second;
                ValueCallback valueCallback2 = MainActivity.filePathCallback;
                mainActivity.getClass();
                // i is the tapped index. It is valid for both arrays because they were built in
                // the same order.
                mainActivity.connectedPrinter = bluetoothDeviceInfoArr[i];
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
                    Toast.makeText(mainActivity, message, 0).show();
                } catch (printing.PrinterException e) {
                    e.printStackTrace();
                    Toast.makeText(mainActivity, e.getLocalizedMessage(), 0).show();
                }
                // When the flag is set, a refresh runs after the selection through the Bluetooth
                // permission request.
                if (z) {
                    mainActivity.requestBluetoothPermissions(new tasks.MainRefreshTask(mainActivity));
                }
                ((android.widget.Button) mainActivity.findViewById(R.id.button_bluetooth_browse)).setText(strArr[i]);
                return;
        }
    }
}
