/*
 * Runs one of twelve numbered actions against MainActivity, with action choosing the branch: 0 to
 * 10 plus a default. The branches stop the location foreground service and ask for exemption from
 * battery optimization and from auto-revoke. Others toggle or connect the printer, reset the
 * back-press flag, or open the bitmap screen. Branch 9 turns the stored receipt image into a
 * printer hex string, and branch 10 confirms a server URL change. Several branches use the same
 * shared preferences file through AppPrefs.context, always calling AppPrefs.getInstance first.
 * Branches with try blocks log or toast their errors instead of throwing.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.bit.erp4billingpos.GenerateBitmapActivity;
import com.bit.erp4billingpos.MainActivity;
import com.bit.erp4billingpos.location.LocationForegroundService;

public final class MainActivityActions implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 10 falls to the no-printer toast.
     */
    public final int action;
    public final MainActivity activity;

    public MainActivityActions(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                mainActivity.getClass();
                try {
                    Intent intent = new Intent(mainActivity, LocationForegroundService.class);
                    intent.setAction("com.bit.erp4billingpos.action.STOP_LOCATION_TRACKING");
                    // The stop action is delivered to the service before the service is stopped,
                    // and the offline queue is cleared after that. Any exception in these steps is
                    // only logged.
                    mainActivity.startService(intent);
                    mainActivity.stopService(intent);
                    LocationForegroundService.clearOfflineQueue(mainActivity);
                    Log.i("MainActivity", "Stopped LocationForegroundService and cleared tracking config");
                    return;
                } catch (Exception e) {
                    Log.e("MainActivity", "Error stopping LocationForegroundService", e);
                    return;
                }
            case 1:
                mainActivity.getClass();
                try {
                    // "power" is the system service name for PowerManager. A null manager, or an
                    // app already exempt, returns without showing anything.
                    PowerManager powerManager = (PowerManager) mainActivity.getSystemService("power");
                    if (powerManager == null || powerManager.isIgnoringBatteryOptimizations(mainActivity.getPackageName())) {
                        return;
                    }
                    // Opens the system prompt for this package. If that cannot start, the general
                    // battery optimization settings screen is tried instead. If that also fails,
                    // the error is only logged.
                    Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                    intent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
                    mainActivity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    try {
                        mainActivity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                        return;
                    } catch (Exception fallbackError) {
                        Log.w("MainActivity", "Unable to request ignore battery optimizations", fallbackError);
                        return;
                    }
                }
            case 2:
                mainActivity.getClass();
                prefs.AppPrefs.getInstance(mainActivity).getClass();
                // When printing is enabled, the printer type dialog opens. Otherwise the toggle
                // confirmation is shown with true, asking to switch printing on.
                if (prefs.AppPrefs.isPrinterEnabled()) {
                    mainActivity.showPrinterTypeDialog();
                    return;
                }
                prefs.AppPrefs.getInstance(mainActivity).getClass();
                mainActivity.confirmPrinterToggle(!prefs.AppPrefs.isPrinterEnabled());
                return;
            case 3:
                mainActivity.connectPrinter(false);
                return;
            case 4:
                mainActivity.getClass();
                prefs.AppPrefs.getInstance(mainActivity).getClass();
                // Asks to flip the current state: enabled gives false, disabled gives true.
                mainActivity.confirmPrinterToggle(!prefs.AppPrefs.isPrinterEnabled());
                return;
            case 5:
                mainActivity.backPressedOnce = false;
                return;
            case 6:
                mainActivity.getClass();
                mainActivity.startActivity(new Intent(mainActivity, GenerateBitmapActivity.class));
                return;
            case 7:
                mainActivity.getClass();
                try {
                    // The prompt appears only when the app is not exempt from having permissions
                    // auto-revoked when unused. Its positive button hands off to
                    // MainDialogClickListener with action 1. Any exception from the check is
                    // logged, not shown.
                    if (!mainActivity.getPackageManager().isAutoRevokeWhitelisted()) {
                        new android.app.AlertDialog.Builder(mainActivity)
                                .setTitle("Disable Pause App Activity")
                                .setMessage("To ensure continuous background live location tracking, please disable 'Pause app activity if unused' in the app permissions settings.")
                                .setPositiveButton("Go to Settings", new MainDialogClickListener(mainActivity, 1))
                                .setNegativeButton("Cancel", null)
                                .show();
                    }
                    return;
                } catch (Exception e) {
                    Log.w("MainActivity", "Unable to check unused app restrictions status", e);
                    return;
                }
            case 8:
                mainActivity.getClass();
                Toast.makeText(mainActivity, "Nothing to print.", Toast.LENGTH_SHORT).show();
                return;
            case 9:
                mainActivity.getClass();
                try {
                    prefs.AppPrefs.getInstance(mainActivity).getClass();
                    // The image is looked up only when the IMAGE_BITMAP flag in the preferences is
                    // true. When it is false, the branch returns without any message.
                    boolean hasImage = prefs.AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).getBoolean("IMAGE_BITMAP", false);
                    android.graphics.Bitmap bitmapDecodeByteArray = null;
                    if (hasImage) {
                        // Query to retrieve our stored image blob
                        location.LocationQueueDb imagesDb = new location.LocationQueueDb(mainActivity, 1);
                        // Asks only for the image_blob column of the row whose id is 1; only the
                        // first row of the result is decoded.
                        Cursor cursor = imagesDb.getReadableDatabase().query("images",
                                new String[]{"image_blob"},
                                "id=?",
                                new String[]{"1"},
                                null,
                                null,
                                null);
                                
                        if (cursor != null && cursor.moveToFirst()) {
                            byte[] blob = cursor.getBlob(0);
                            
                            // Decode the byte array into a Bitmap
                            bitmapDecodeByteArray = BitmapFactory.decodeByteArray(blob, 0, blob.length);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        // The cursor and database are closed before the bitmap is checked or
                        // scaled.
                        imagesDb.close();

                        // No row, a blob that fails to decode (null), and a zero-size bitmap all
                        // end with the same toast.
                        if (bitmapDecodeByteArray == null || bitmapDecodeByteArray.getHeight() <= 0 || bitmapDecodeByteArray.getWidth() <= 0) {
                            Toast.makeText(mainActivity, "No image found in DB", Toast.LENGTH_SHORT).show();
                        } else if (mainActivity.createPrinterConnection() != null) {
                            // Scales to the paper width in dots at 203 dpi and keeps the aspect
                            // ratio. For example, 48 mm is 384 dots, and 1920x1080 gives
                            // 384/1920*1080 = 216. The cast truncates the float height. The
                            // ARGB_8888 copy is immutable.
                            int widthDots = Math.round(mainActivity.printScale * 203 / 25.4f);
                            android.graphics.Bitmap bitmapCopy = android.graphics.Bitmap.createScaledBitmap(bitmapDecodeByteArray, widthDots, 
                                    (int) ((float) widthDots / bitmapDecodeByteArray.getWidth() * bitmapDecodeByteArray.getHeight()), false).copy(android.graphics.Bitmap.Config.ARGB_8888, false);
                            // The hex text is kept in lastResult and also saved below under
                            // HEXA_STRING in the preferences.
                            mainActivity.lastResult = printing.BitmapHexEncoder.toHexString(mainActivity.createPrinterConnection(), bitmapCopy);
                            prefs.AppPrefs appPrefs = prefs.AppPrefs.getInstance(mainActivity);
                            String hexString = mainActivity.lastResult;
                            appPrefs.getClass();
                            SharedPreferences.Editor editorEdit = prefs.AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).edit();
                            editorEdit.putString("HEXA_STRING", hexString);
                            editorEdit.apply();
                        } else {
                            Toast.makeText(mainActivity, "getPrinterObj==null", Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                } catch (Exception e) {
                    // On failure lastResult holds the exception message instead of hex text.
                    mainActivity.lastResult = e.getMessage();
                    e.printStackTrace();
                    Toast.makeText(mainActivity, "generateHexaDecimalStringM==" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 10:
                mainActivity.getClass();
                // Nothing is cleared here. The positive button hands off to
                // MainDialogClickListener with action 0, and Cancel has no listener, so it only
                // closes the dialog.
                new android.app.AlertDialog.Builder(mainActivity)
                        .setTitle("Change Server URL")
                        .setMessage("This signs this device out and clears its saved settings — printer, receipt logo and screen rotation included. You will need to enter the server URL again to carry on billing.")
                        .setPositiveButton("Change URL", new MainDialogClickListener(mainActivity, 0))
                        .setNegativeButton("Cancel", null)
                        .show();
                return;
            default:
                mainActivity.getClass();
                Toast.makeText(mainActivity, "No printer connected", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
