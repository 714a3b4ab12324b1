/*
 * Exposes native functions to web page script through @JavascriptInterface methods and carries out
 * those requests on the Android side. Bridge calls arrive on a WebView background thread. Most
 * methods therefore cast the host to the main activity and queue work on its UI thread through
 * small runnables. Others read or write app preferences directly. Print requests parse a JSON
 * payload into the activity's print fields and then branch on the stored printer type. Shared and
 * downloaded files are decoded from base64, written to app storage and exposed through the app's
 * file provider. The tone player is the only mutable field; the bridge and its two tone listeners
 * guard it with the bridge's own monitor.
 */
package app.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import bluetooth.BluetoothDeviceInfo;

import com.bit.erp4billingpos.MainActivity;
import com.bit.erp4billingpos.location.LocationForegroundService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;
import prefs.AppPrefs;
import printing.PrinterException;
import tasks.MainRefreshTask;

public final class JavascriptBridge {

    /**
     * Used for storage paths, package lookups, toasts and starting intents; when it is an
     * Activity, UI tasks go through its runOnUiThread.
     */
    public final Context context;

    /**
     * Most bridge methods cast this to MainActivity, so at runtime it must be that activity or
     * those calls throw ClassCastException.
     */
    public final ActivityHost host;

    /**
     * Current tone player, or null when none is playing; read and replaced only while holding this
     * bridge's lock.
     */
    public MediaPlayer player;

    public JavascriptBridge(Context context, ActivityHost host) {
        this.context = context;
        this.host = host;
    }

    /**
     * Opens the file in an external viewer with the application/pdf type. The URI comes from the
     * '<package>.fileprovider' authority, which must cover the file's folder or getUriForFile
     * throws. The read-grant flag lets the viewer open the URI, and setFlags replaces any other
     * intent flags.
     */
    public final void openPdf(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        Context context = this.context;
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/pdf");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Resolves name inside directory and throws IOException when the result falls outside it. For
     * example, directory /data/files with name ../x resolves to /data/x, which does not start with
     * /data/files/. A null directory checks the name against the current working directory.
     */
    private static File resolveInDirectory(File directory, String name) throws IOException {
        File file = new File(directory, name);
        String rootPath = (directory != null ? directory : new File("")).getCanonicalPath();
        // The trailing separator stops a sibling such as /data/files2 from passing the prefix test
        // for /data/files.
        if (!rootPath.endsWith(File.separator)) {
            rootPath = rootPath + File.separator;
        }
        // Canonical paths resolve '..' segments and symbolic links before the comparison.
        if (!file.getCanonicalPath().startsWith(rootPath)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Releases and clears the current tone player and does nothing when none is set; synchronized
     * so it cannot interleave with ringTone or the tone listeners.
     */
    public final synchronized void releasePlayer() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            this.player = null;
        }
    }

    /** Writes the base64 files of a share request to the cache and returns their content URIs; adds each MIME type to {@code mimeTypes}. */
    public final ArrayList saveSharedFiles(JSONArray files, ArrayList mimeTypes) throws IOException, JSONException {
        ArrayList uris = new ArrayList();
        // A missing files array yields an empty list, which webShare turns into a text-only share.
        if (files == null) {
            return uris;
        }
        Context context = this.context;
        // Files go into a 'shared' folder under the cache dir, which the file provider paths must
        // include for the URIs below to be created.
        File directory = new File(context.getCacheDir(), "shared");
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Unable to create shared file directory");
        }
        for (int i = 0; i < files.length(); i++) {
            JSONObject fileJson = files.getJSONObject(i);
            // Entries with empty or missing data are skipped, so the result can be shorter than
            // the input array.
            String data = fileJson.optString("data", "");
            if (!data.isEmpty()) {
                // A missing or empty type both fall back to application/octet-stream.
                String type = fileJson.optString("type", "application/octet-stream");
                if (type.isEmpty()) {
                    type = "application/octet-stream";
                }
                String name = fileJson.optString("name", "shared-file");
                // A blank or whitespace-only name falls back to 'shared-file'.
                if (name == null || name.trim().isEmpty()) {
                    name = "shared-file";
                }
                // Path separators and characters not allowed in file names become underscores,
                // e.g. 'a/b:c' becomes 'a_b_c'.
                String safeName = name.replaceAll("[\\\\/:*?\"<>|]", "_");
                // An extension is added only when the name has no dot and only for PNG, JPEG or
                // PDF, e.g. 'receipt' with image/jpg becomes 'receipt.jpg'.
                if (!safeName.contains(".")) {
                    if ("image/png".equals(type)) {
                        safeName = safeName.concat(".png");
                    } else if ("image/jpeg".equals(type) || "image/jpg".equals(type)) {
                        safeName = safeName.concat(".jpg");
                    } else if ("application/pdf".equals(type)) {
                        safeName = safeName.concat(".pdf");
                    }
                }
                // The time and entry index prefix keeps same-named entries in one call from
                // overwriting each other, e.g. '<millis>_2_receipt.jpg'.
                File file = new File(directory, System.currentTimeMillis() + "_" + i + "_" + safeName);
                // Malformed base64 throws IllegalArgumentException, which is not caught here and
                // reaches webShare's generic handler.
                byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // On any failure the stream is closed and any close error is attached as
                // suppressed before the original is rethrown; a partly written file may remain,
                // but no URI or type is added for it.
                try {
                    fileOutputStream.write(bytes);
                    fileOutputStream.close();
                    uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
                    // URIs and types are appended together, so mimeTypes stays index-aligned with
                    // the returned list.
                    mimeTypes.add(type);
                } catch (Throwable error) {
                    try {
                        fileOutputStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
            }
        }
        return uris;
    }

    /**
     * Queues a UI task carrying the message on the main thread: through runOnUiThread when the
     * context is an Activity, otherwise through a main-looper Handler.
     */
    public final void showMessage(String message) {
        UiThreadRunnable task = new UiThreadRunnable(3, this, message);
        Context context = this.context;
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(task);
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /**
     * Returns the installed versionName, or 'Version not found' when the package lookup fails;
     * versionName itself can be null if the manifest sets none.
     */
    @JavascriptInterface
    public String getCurrentAppVersion() {
        Context context = this.context;
        String version = "Version not found";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return version;
        }
    }

    /**
     * Builds a JSON string from preferences. When printing is disabled, printerType is -1 and the
     * label is 'Not selected'. Types 0, 1 and 2 map to Bluetooth, USB and WiFi, and any other
     * enabled type also reads 'Not selected'. For example, enabled with type 1 gives printerType 1
     * and label 'USB'.
     */
    @JavascriptInterface
    public String getDeviceSettings() {
        MainActivity mainActivity = (MainActivity) this.host;
        mainActivity.getClass();
        AppPrefs.getInstance(mainActivity).getClass();
        boolean printerEnabled = AppPrefs.isPrinterEnabled();
        int printerType = AppPrefs.getPrinterType();
        JSONObject json = new JSONObject();
        try {
            json.put("printerEnabled", printerEnabled);
            json.put("printerType", printerEnabled ? printerType : -1);
            String label = "Not selected";
            if (printerEnabled) {
                if (printerType == 0) {
                    label = "Bluetooth";
                } else if (printerType == 1) {
                    label = "USB";
                } else if (printerType == 2) {
                    label = "WiFi";
                }
            }
            json.put("printerTypeLabel", label);
            json.put("rotationEnabled", AppPrefs.isRotationEnabled());
        } catch (JSONException e) {
            Log.e("getDeviceSettings", "Unable to build settings payload", e);
        }
        return json.toString();
    }

    /**
     * Hands the callback id to the location bridge's handler and returns at once; the location or
     * error is sent later under that id. A null id becomes the empty string.
     */
    @JavascriptInterface
    public void getLocation(String callbackId) {
        LocationBridge locationBridge = ((MainActivity) this.host).locationHelper;
        locationBridge.getClass();
        if (callbackId == null) {
            callbackId = "";
        }
        ((Handler) locationBridge.handler).post(new UiThreadRunnable(4, locationBridge, callbackId));
    }

    @JavascriptInterface
    public boolean isLiveTrackingRunning() {
        ((MainActivity) this.host).getClass();
        // Reads the foreground service's static flag directly, with no UI-thread hop.
        return LocationForegroundService.isTracking;
    }

    /**
     * Opens a chat link for phoneNumber, with the message percent-encoded as the text parameter;
     * for example 'Hi & bye' becomes 'Hi%20%26%20bye'. The intent is limited to one app package,
     * and a toast is shown when nothing resolves. Any exception is rethrown as RuntimeException.
     */
    @JavascriptInterface
    public void mposManualWhatsapp(String phoneNumber, String message) {
        Context context = (MainActivity) this.host;
        context.getClass();
        try {
            String url = "https://wa.me/" + phoneNumber + "?text=" + Uri.encode(message);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            intent.setPackage("com.whatsapp");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decodes the base64 payload and writes it under the app's external Downloads folder, using
     * the page's file name as checked by resolveInDirectory. It then toasts the path and opens the
     * file through openPdf. IO errors, including a rejected name, are only printed.
     */
    @JavascriptInterface
    public void onBlobDownloaded(String base64Data, String fileName) {
        Context context = this.context;
        try {
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            File file = resolveInDirectory(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(bytes);
            }
            Toast.makeText(context, "Download complete: " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            openPdf(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of these open and toggle methods queues a MainActivityActions task with its own integer
     * code on the activity's UI thread, because bridge calls run on a background thread.
     */
    @JavascriptInterface
    public void openChangeLogo() {
        MainActivity mainActivity = (MainActivity) this.host;
        mainActivity.getClass();
        mainActivity.runOnUiThread(new MainActivityActions(mainActivity, 6));
    }

    @JavascriptInterface
    public void openChangeUrl() {
        MainActivity mainActivity = (MainActivity) this.host;
        mainActivity.getClass();
        mainActivity.runOnUiThread(new MainActivityActions(mainActivity, 10));
    }

    @JavascriptInterface
    public void openPrinterSelect() {
        MainActivity mainActivity = (MainActivity) this.host;
        mainActivity.getClass();
        mainActivity.runOnUiThread(new MainActivityActions(mainActivity, 3));
    }

    @JavascriptInterface
    public void openPrinterTypeSettings() {
        MainActivity mainActivity = (MainActivity) this.host;
        mainActivity.getClass();
        mainActivity.runOnUiThread(new MainActivityActions(mainActivity, 2));
    }

    @JavascriptInterface
    public void requestDisableUnusedAppRestrictions() {
        MainActivity mainActivity = (MainActivity) this.host;
        mainActivity.getClass();
        // Code 7 is queued only on API 30 and later; on older versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mainActivity.runOnUiThread(new MainActivityActions(mainActivity, 7));
        }
    }

    @JavascriptInterface
    public void requestIgnoreBatteryOptimizations() {
        MainActivity mainActivity = (MainActivity) this.host;
        mainActivity.getClass();
        // Code 1 is always queued, and on API 30 and later code 7 follows; both run in that order
        // on the UI thread.
        mainActivity.runOnUiThread(new MainActivityActions(mainActivity, 1));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mainActivity.runOnUiThread(new MainActivityActions(mainActivity, 7));
        }
    }

    /**
     * Plays the raw resource named success_tone, looked up by name at runtime, so identifier 0
     * means no resource and no sound. Any earlier player is released first, so repeated calls
     * never leave two players. Creation and storage happen under the bridge lock that the tone
     * listeners also take.
     */
    @JavascriptInterface
    public void ringTone() {
        synchronized (this) {
            releasePlayer();
            Context context = this.context;
            int identifier = context.getResources().getIdentifier("success_tone", "raw", context.getPackageName());
            if (identifier != 0) {
                MediaPlayer createdPlayer = MediaPlayer.create(context.getApplicationContext(), identifier);
                this.player = createdPlayer;
                // MediaPlayer.create returns null when the player cannot be prepared, and player
                // then stays null.
                if (createdPlayer != null) {
                    createdPlayer.setOnCompletionListener(new ToneCompletionListener(this));
                    this.player.setOnErrorListener(new ToneErrorListener(this));
                    this.player.start();
                }
            }
        }
    }

    /**
     * Parses the print payload into the activity's pendingPrintText, printScale and charsPerLine,
     * and reconnects a known printer that has disconnected. Then, only when printing is enabled,
     * it routes by stored printer type: 0 Bluetooth, 1 USB, 2 WiFi, and anything else opens the
     * printer type dialog.
     */
    @JavascriptInterface
    public void salePrint(String payload) {
        MainActivity mainActivity = (MainActivity) this.host;
        mainActivity.getClass();
        Log.w("salePrint==>", payload);
        try {
            JSONObject json = new JSONObject(payload);
            // This key must be present; a missing key lands in the JSON handler, which restores
            // the default width settings. So does a pos_width without two numbers.
            json.getBoolean("pos_print_preview_enabled");
            mainActivity.pendingPrintText = json.optString("pos_bt_print_string");
            // pos_width has the form '<scale>-<chars>'. For example, '58-40' gives printScale 58.0
            // and charsPerLine 40, while '0-0' gives 48.0 and 32. Any parts after the second are
            // ignored.
            String[] widthParts = json.optString("pos_width").split("-");
            mainActivity.printScale = Float.parseFloat(widthParts[0]) > 0.0f ? Float.parseFloat(widthParts[0]) : 48.0f;
            mainActivity.charsPerLine = Integer.parseInt(widthParts[1]) > 0 ? Integer.parseInt(widthParts[1]) : 32;
            // This reconnect runs before the enabled check, so it happens even when printing is
            // disabled.
            if (mainActivity.connectedPrinter != null && !mainActivity.connectedPrinter.isConnected()) {
                mainActivity.connectedPrinter.connect();
            }
            AppPrefs.getInstance(mainActivity).getClass();
            if (AppPrefs.isPrinterEnabled()) {
                AppPrefs.getInstance(mainActivity).getClass();
                if (AppPrefs.getPrinterType() == 0) {
                    BluetoothDeviceInfo bluetoothDeviceInfo = mainActivity.connectedPrinter;
                    // A connected Bluetooth printer goes through the Bluetooth permission request
                    // with a MainRefreshTask; otherwise connectPrinter(true) is called.
                    if (bluetoothDeviceInfo != null && bluetoothDeviceInfo.isConnected()) {
                        mainActivity.requestBluetoothPermissions(new MainRefreshTask(mainActivity));
                    } else {
                        mainActivity.connectPrinter(true);
                    }
                } else {
                    AppPrefs.getInstance(mainActivity).getClass();
                    if (AppPrefs.getPrinterType() == 1) {
                        mainActivity.connectUsbPrinter();
                    } else {
                        AppPrefs.getInstance(mainActivity).getClass();
                        if (AppPrefs.getPrinterType() == 2) {
                            mainActivity.printToWifiPrinter();
                        } else {
                            mainActivity.showPrinterTypeDialog();
                        }
                    }
                }
            }
        } catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // Parse failures reset the widths to 48.0 and 32 and show the message;
            // pendingPrintText may already hold the new text at this point.
            mainActivity.charsPerLine = 32;
            mainActivity.printScale = 48.0f;
            e.printStackTrace();
            Toast.makeText(mainActivity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        } catch (PrinterException e) {
            // Printer errors only show the message and keep the widths just parsed.
            Toast.makeText(mainActivity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the activity's lastResult when it is non-empty and lacks 'Attempt'. Otherwise a
     * non-empty saved result from preferences is returned. Failing that, code 9 is queued on the
     * UI thread and the current lastResult is returned without waiting, so the caller may get
     * null, empty or the 'Attempt' text.
     */
    @JavascriptInterface
    public String sendHexaDecimalString(String hexString, int offset, int length) {
        MainActivity mainActivity = (MainActivity) this.host;
        String result = mainActivity.lastResult;
        if (result == null || result.isEmpty() || mainActivity.lastResult.contains("Attempt")) {
            // Fall back to the stored result before asking the activity for a new one
            AppPrefs.getInstance(mainActivity).getClass();
            if (AppPrefs.getSavedResult() != null) {
                AppPrefs.getInstance(mainActivity).getClass();
                if (!AppPrefs.getSavedResult().isEmpty()) {
                    AppPrefs.getInstance(mainActivity).getClass();
                    return AppPrefs.getSavedResult();
                }
            }
            mainActivity.runOnUiThread(new MainActivityActions(mainActivity, 9));
        }
        return mainActivity.lastResult;
    }

    @JavascriptInterface
    public void setPrinterDimension(float printScale, int charsPerLine) {
        MainActivity mainActivity = (MainActivity) this.host;
        mainActivity.getClass();
        try {
            mainActivity.charsPerLine = charsPerLine;
            mainActivity.printScale = printScale;
        } catch (Exception e) {
            e.printStackTrace();
            mainActivity.runOnUiThread(new ErrorToastRunnable(mainActivity, e, 0));
        }
    }

    @JavascriptInterface
    public void setSalesmanId(int salesmanId) {
        MainActivity mainActivity = (MainActivity) this.host;
        mainActivity.getClass();
        AppPrefs.getInstance(mainActivity).getClass();
        // Writes to the same 'ER4USALEPOS' preferences file that SplashThread reads. apply()
        // persists asynchronously, so this returns before the disk write.
        SharedPreferences.Editor editor = AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).edit();
        editor.putInt("KEY_SALESMAN_ID", salesmanId);
        editor.apply();
    }

    @JavascriptInterface
    public void setScreenRotationEnabled(boolean enabled) {
        MainActivity mainActivity = (MainActivity) this.host;
        mainActivity.getClass();
        // Passes the flag to ScreenRotationSetter, run on the activity's UI thread.
        mainActivity.runOnUiThread(new ScreenRotationSetter(mainActivity, enabled));
    }

    @JavascriptInterface
    public void showToast(String scanType) {
        MainActivity mainActivity = (MainActivity) this.host;
        // scanType is stored before the permission check, so it is set on both the scan path and
        // the permission-request path.
        mainActivity.scanType = scanType;
        try {
            if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                mainActivity.openCameraScanner(scanType);
            } else {
                mainActivity.requestPermissions(mainActivity.requiredPermissions, 11111);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void startLiveTracking(String trackingJson) {
        MainActivity mainActivity = (MainActivity) this.host;
        mainActivity.getClass();
        // The tracking JSON is passed on unparsed.
        mainActivity.runOnUiThread(new TrackingStartRunnable(mainActivity, trackingJson, 1));
    }

    @JavascriptInterface
    public void stopLiveTracking() {
        MainActivity mainActivity = (MainActivity) this.host;
        mainActivity.getClass();
        mainActivity.runOnUiThread(new MainActivityActions(mainActivity, 0));
    }

    @JavascriptInterface
    public void togglePrinterEnabled() {
        MainActivity mainActivity = (MainActivity) this.host;
        mainActivity.getClass();
        mainActivity.runOnUiThread(new MainActivityActions(mainActivity, 4));
    }

    /**
     * Builds a share from a page payload of title, text, url and optional base64 files. It uses
     * SEND for zero or one file and SEND_MULTIPLE for more, queues a chooser task on the main
     * thread and returns true. Any failure is logged, reported through showMessage and returns
     * false. A null payload is treated as '{}'.
     */
    @JavascriptInterface
    public boolean webShare(String payload) {
        Exception error;
        try {
            JSONObject json = new JSONObject(payload == null ? "{}" : payload);
            String title = json.optString("title", "");
            String text = json.optString("text", "");
            String url = json.optString("url", "");
            // Text and url are joined with a newline when both are set; e.g. text 'Bill' and url
            // 'u' give 'Bill\nu', and url alone gives 'u'.
            String shareText = text.isEmpty() ? url : !url.isEmpty() ? text + "\n" + url : text;
            ArrayList<String> mimeTypes = new ArrayList<>();
            ArrayList uris = saveSharedFiles(json.optJSONArray("files"), mimeTypes);
            Intent intent = new Intent(uris.size() > 1 ? "android.intent.action.SEND_MULTIPLE" : "android.intent.action.SEND");
            Context context = this.context;
            try {
                if (uris.isEmpty()) {
                    intent.setType("text/plain");
                    // With no files, the title stands in when both text and url are empty.
                    if (shareText.isEmpty()) {
                        shareText = title;
                    }
                    intent.putExtra("android.intent.extra.TEXT", shareText);
                } else {
                    // One common type when all match, otherwise image/* or */*
                    String mimeType = mimeTypes.isEmpty() ? "text/plain" : mimeTypes.get(0);
                    boolean allImages = mimeType.startsWith("image/");
                    boolean allSame = true;
                    for (String type : mimeTypes) {
                        boolean same = allSame && mimeType.equals(type);
                        boolean image = allImages && type.startsWith("image/");
                        allSame = same;
                        allImages = image;
                    }
                    if (!allSame) {
                        mimeType = allImages ? "image/*" : "*/*";
                    }
                    intent.setType(mimeType);
                    // ClipData with the read flag extends the URI grant to every file, not just
                    // the first.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ClipData clipData = ClipData.newUri(context.getContentResolver(), "Shared file", (Uri) uris.get(0));
                    for (int i = 1; i < uris.size(); i++) {
                        clipData.addItem(new ClipData.Item((Uri) uris.get(i)));
                    }
                    intent.setClipData(clipData);
                    // One file goes into EXTRA_STREAM as a single Parcelable and several as an
                    // ArrayList, matching SEND and SEND_MULTIPLE.
                    if (uris.size() == 1) {
                        intent.putExtra("android.intent.extra.STREAM", (Parcelable) uris.get(0));
                    } else {
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                    }
                    if (!shareText.isEmpty()) {
                        intent.putExtra("android.intent.extra.TEXT", shareText);
                    }
                }
                if (!title.isEmpty()) {
                    intent.putExtra("android.intent.extra.SUBJECT", title);
                }
                // The chooser task is queued on the main thread the same way showMessage queues
                // its task.
                ShareChooserRunnable shareTask = new ShareChooserRunnable(this, intent, title, 1);
                if (!(context instanceof Activity)) {
                    new Handler(Looper.getMainLooper()).post(shareTask);
                } else {
                    ((Activity) context).runOnUiThread(shareTask);
                }
                return true;
            } catch (Exception e) {
                error = e;
            }
        } catch (Exception e) {
            error = e;
        }
        // Reached only from one of the two catch blocks, so error is always set here.
        Log.e("AndroidShare", "Unable to share web content", error);
        showMessage("Unable to share: " + error.getLocalizedMessage());
        return false;
    }
}
