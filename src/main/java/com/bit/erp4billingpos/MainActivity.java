/*
 * Hosts the point-of-sale web app in a WebView and supplies the native services the page calls
 * through the AndroidFunction bridge: barcode scanning in a camera dialog, receipt printing over
 * Bluetooth, USB or WiFi, location requests, live tracking and logout. Settings shared by these
 * paths live in the ER4USALEPOS preferences, reached through AppPrefs.context after
 * AppPrefs.getInstance(this). Work that needs a runtime permission is first parked in a field
 * (pendingPermissionCallback, scanType, pendingTrackingJson, the location helper's queued
 * requests). It is then resumed from onRequestPermissionsResult under the request code used to
 * ask. Many UI steps are handed to helper runnables and listeners built from this activity and a
 * small integer that selects the action.
 */
package com.bit.erp4billingpos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.a0_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bit.erp4billingpos.angular.R;
import com.bit.erp4billingpos.location.LocationForegroundService;
import com.google.android.gms.internal.vision.BarcodeDetectorOptions;
import com.google.android.gms.internal.vision.NativeBarcodeDetector;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarActionClickListener;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;
import com.google.android.material.snackbar.SnackbarManagerCallback;
import com.google.android.material.snackbar.SnackbarRecord;

import e.ActivityClickListener;
import e.BarcodeDetectionCallback;
import e.BaseActivity;
import e.ViewModelFactory;

import f.ActivityRunnable;

import app.ui.ActivityHost;
import app.ui.AppWebViewClient;
import app.ui.BluetoothPermissionCallback;
import app.ui.BluetoothPrinterPicker;
import app.ui.BluetoothSettingsClickListener;
import app.ui.CameraSurfaceCallback;
import app.ui.DialogDismissListener;
import app.ui.DialogDismissRunnable;
import app.ui.ErrorToastRunnable;
import app.ui.HardwareEventReceiver;
import app.ui.JavascriptBridge;
import app.ui.LocationBridge;
import app.ui.MainActivityActions;
import app.ui.MainClickListener;
import app.ui.NsdDiscoveryListener;
import app.ui.PrintJobCallbacks;
import app.ui.PrinterSelectListener;
import app.ui.PrinterSelectionListener;
import app.ui.PrinterSubtypeDialogListener;
import app.ui.PrinterTypeDialogListener;
import app.ui.ScannerHost;
import app.ui.ScreenRotationSetter;
import app.ui.SimpleDialogListener;
import app.ui.TrackingStartRunnable;
import app.ui.ViewModelStoreHolder;
import app.ui.WebChromeHandler;

import androidx.core.content.ContextCompat;

import app.printer.AsyncPrintTask;
import app.printer.PrintJob;

import prefs.AppPrefs;

import l1.PrinterConnection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import bluetooth.BluetoothDeviceInfo;

import o1.WifiPrinterConnection;

import org.json.JSONObject;

import app.usb.UsbDeviceHandle;

import camera.CameraController;
import t2.FrameCallback;

import u2.FrameProcessor;

import androidx.core.app.ActivityCompat;


public class MainActivity extends BaseActivity implements ActivityHost, BluetoothPermissionCallback, ScannerHost {
    /**
     * Static, so it is shared by every instance of this activity; onActivityResult delivers the
     * chooser result to it once for request code 1 and then sets it back to null.
     */
    public static ValueCallback filePathCallback;
    public CameraController cameraSource;
    public SurfaceView cameraPreview;
    public ToneGenerator toneGenerator;
    /**
     * Reset to false each time openCameraScanner builds a new scanner dialog.
     */
    public boolean scanPaused;
    public TextView scanText;
    public Button saveButton;
    public Dialog cameraDialog;
    public ProgressBar progressBar;
    /**
     * Kept so that the camera-permission result (request code 5) can reopen the scanner with the
     * same scan type.
     */
    public String scanType;
    /**
     * Set by the first back press; while it is true, the next onBackPressed finishes the activity
     * instead of showing the hint again.
     */
    public boolean backPressedOnce;
    /**
     * Text waiting to be printed; printToWifiPrinter reads it, and the regular-printer path sets
     * it to null once it has handed the text on.
     */
    public String pendingPrintText;
    /**
     * Passed unchanged, together with charsPerLine, to every PrinterConnection and PrintJob built
     * here.
     */
    public float printScale;
    public NsdManager nsdManager;
    public NsdDiscoveryListener nsdDiscoveryListener;
    /**
     * Raw list cleared at the start of each discovery run, so results from an earlier search never
     * carry over.
     */
    public ArrayList discoveredPrinters;
    /**
     * Stored before any Bluetooth permission is requested, so that request codes 1 to 4 can resume
     * the same permission chain after each answer.
     */
    public BluetoothPermissionCallback pendingPermissionCallback;
    /**
     * Cast to MainActivity when the camera permission is granted, so only a MainActivity may be
     * stored here.
     */
    public ScannerHost permissionListener;
    public HardwareEventReceiver bluetoothStateReceiver;
    public ViewModelStoreHolder webViewModel;
    public LocationBridge locationHelper;
    /**
     * Null means no Bluetooth printer is chosen; createPrinterConnection then starts the picker
     * instead of returning a connection.
     */
    public BluetoothDeviceInfo connectedPrinter;
    public WebView webView;
    public FrameProcessor frameProcessor;
    /**
     * Requested together under code 11111, and only below Android 11 (see onCreate).
     */
    public final String[] requiredPermissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Default line width handed to the printer classes when nothing else sets it.
     */
    public int charsPerLine = 32;
    /**
     * Tracking configuration held while the location permission is requested; consumed and cleared
     * in the request-code-6 branch.
     */
    public String pendingTrackingJson = null;
    /**
     * Final, so connectUsbPrinter registers this same receiver instance each time it requests USB
     * permission.
     */
    public final HardwareEventReceiver usbPermissionReceiver = new HardwareEventReceiver(0, this);
    public String lastResult = "";

    /**
     * Both buttons use PrinterTypeDialogListener with the same enable flag, so the listener tells
     * the two buttons apart only by the action numbers 0 and 2.
     */
    public final void confirmPrinterToggle(boolean enable) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(enable ? "Enable Printer" : "Disable Printer")
                .setMessage(enable ? "Are you sure want to enable printer?" : "Are you sure want to disable printer?")
                .setNegativeButton("Yes", new PrinterTypeDialogListener(this, enable,0))
                .setPositiveButton("No", new PrinterTypeDialogListener(this, enable,2))
                .show();
    }

    /**
     * Expects the camera permission to be held; the request-code-5 branch calls this only after
     * checking it.
     */
    public final void openCameraScanner(String scanType) {
        scanPaused = false;
        cameraDialog = new Dialog(this);
        cameraDialog.setContentView(R.layout.activity_camera);
        scanText = cameraDialog.findViewById(R.id.scanText);
        saveButton = cameraDialog.findViewById(R.id.SaveButton);
        cameraPreview = cameraDialog.findViewById(R.id.cameraPreview);
        cameraDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // A scanType of "qr" in any letter case selects one format mask; every other value,
        // including an empty string, selects the other mask.
        int barcodeFormat = scanType.equalsIgnoreCase("qr") ? 256 : 1775;
        BarcodeDetectorOptions detectorOptions = new BarcodeDetectorOptions();
        detectorOptions.formats = barcodeFormat;
        NativeBarcodeDetector barcodeDetector = new NativeBarcodeDetector(this, detectorOptions);
        // Kept in a field as well as a local so that the detection listener can be attached below
        // and other code can reach the same processor.
        FrameProcessor processor = this.frameProcessor = new FrameProcessor(barcodeDetector);
        // Preview size 1920x1080 and autofocus are requested here; each camera frame goes through
        // FrameCallback to the processor built above.
        CameraController camera = new CameraController();
        camera.context = this;
        camera.previewWidth = 1920;
        camera.previewHeight = 1080;
        camera.autoFocus = true;
        camera.frameRunnable = new FrameCallback(camera, processor);
        this.cameraSource = camera;
        SurfaceHolder surfaceHolder = this.cameraPreview.getHolder();
        // The surface callback is added before the dialog is shown, so it receives the surface's
        // creation event.
        surfaceHolder.addCallback(new CameraSurfaceCallback(this));
        FrameProcessor scanner = this.frameProcessor;
        BarcodeDetectionCallback listener = new BarcodeDetectionCallback(26, this);
        // The listener is assigned while holding scanner.lock, so the write is ordered with any
        // code that locks the same object to read processor.
        synchronized (scanner.lock) {
            scanner.processor = listener;
        }
        this.saveButton.setOnClickListener(new ActivityClickListener(3,this));
        // Dismissal of the dialog, whether by the back key or by a button, runs through
        // DialogDismissListener.
        this.cameraDialog.setOnDismissListener(new DialogDismissListener(this));
        this.cameraDialog.show();
    }

    /**
     * The first entry is preselected; the chosen index reaches PrinterTypeDialogListener with
     * action 1, and touches outside the dialog do not close it.
     */
    public final void showPrinterTypeDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Select Printer Type");
        String[] printerTypes = {"Bluetooth Printer", "USB Printer", "WiFi Printer"};
        dialog.setSingleChoiceItems(printerTypes, 0, new PrinterTypeDialogListener(this, true,1));
        AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Labels are added in the same order as printers, so list position i maps to printers.get(i);
     * the extra final position means manual entry. For example, two printers give positions 0 and
     * 1, and position 2 is "Enter IP manually". An empty list shows only the manual entry.
     */
    public final void showWifiPrinterPicker(ArrayList printers, boolean isConnect) {
        ArrayList labels = new ArrayList();
        for (NsdServiceInfo printer : (ArrayList<NsdServiceInfo>) printers) {
            String address = printer.getHost().getHostAddress();
            labels.add(printer.getServiceName() + " (" + address + ")");
        }
        labels.add("Enter IP manually");
        new AlertDialog.Builder(this)
                .setTitle("Select WiFi Printer")
                .setItems((CharSequence[]) labels.toArray(new String[0]), new PrinterSelectListener(this, printers, isConnect))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * The stored WIFI_PRINTER_SUBTYPE (default 0) is the preselected index, so 0 marks ESC/POS and
     * 1 marks the regular printer, matching how discovery and printing read the same key.
     */
    public final void showWifiPrinterTypeDialog(boolean isConnect) {
        String[] options = new String[]{"ESC/POS Thermal (silent)", "Regular Printer (system dialog)"};
        AppPrefs.getInstance(this);
        int subtype = AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).getInt("WIFI_PRINTER_SUBTYPE", 0);

        new AlertDialog.Builder(this)
                .setTitle("WiFi Printer Type")
                .setSingleChoiceItems(options, subtype, new PrinterSubtypeDialogListener(this, isConnect, 0))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Does nothing when the activity itself is the pending Bluetooth callback; real work comes
     * from the callbacks passed to requestBluetoothPermissions.
     */
    @Override
    public final void onPermissionGranted() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        // Locks the screen to portrait unless the user turned on rotation in the app's
        // preferences.
        if (!AppPrefs.getInstance(this).isRotationEnabled())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Code 11111 is handled by the final branch of onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            requestPermissions(requiredPermissions, 11111);
        }
        ViewModelFactory factory = new ViewModelFactory(this);
        // The view model's SavedStateHandle is read further down to restore the last page.
        webViewModel = (ViewModelStoreHolder) factory.get(ViewModelStoreHolder.class);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_circular);

        findViewById(R.id.button_bluetooth_browse).setOnClickListener(new MainClickListener(this, 0));
        findViewById(R.id.button_bluetooth).setOnClickListener(new MainClickListener(this, 1));

        LinearLayout llBtns = findViewById(R.id.ll_btns);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().enableSmoothTransition();
        webView.getSettings().setGeolocationEnabled(true);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The helper keeps the WebView to answer the page; its queued requests are retried on
        // activity result 7 and on permission result 6.
        locationHelper = new LocationBridge(this, webView);
        // The page reaches JavascriptBridge as window.AndroidFunction, and that bridge receives
        // this activity twice, as context and as host.
        webView.addJavascriptInterface(new JavascriptBridge(this,this), "AndroidFunction");
        // The progress bar made visible below is handed to the client together with the view
        // model.
        webView.setWebViewClient(new AppWebViewClient(this,progressBar,webViewModel));
        webView.setWebChromeClient(new WebChromeHandler(this));


        CookieManager adCookieManager = CookieManager.getInstance();
        adCookieManager.setAcceptCookie(true);
        adCookieManager.acceptCookie();
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie("myWebsite");

        // Listen for Bluetooth being switched on or off
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            // Registered only when the device has a Bluetooth adapter; onDestroy unregisters only
            // when this field is non-null, which keeps the two steps matched.
            bluetoothStateReceiver = new HardwareEventReceiver(1, this);
            IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
            registerReceiver(bluetoothStateReceiver, filter);
        }
        if (cookies != null) {
            cookieManager.getCookie(cookies);
        }
        progressBar.setVisibility(View.VISIBLE);

        // When the intent carries check_printer, that flag alone decides; the stored printer type
        // 3 is consulted only when the extra is absent.
        if (getIntent() != null && getIntent().hasExtra("check_printer")) {
            if (getIntent().getBooleanExtra("check_printer", false)) {
                confirmPrinterToggle(true);
            }
        } else if (AppPrefs.getInstance(this).getPrinterType() == 3) {
            confirmPrinterToggle(true);
        }

        //default page load
        String storedUrl = AppPrefs.getInstance(this).getStoredUrl();
        // With no stored URL there is no site to load, so the session is wiped and the login
        // screen opened; the return skips everything below.
        if (storedUrl.isEmpty()) {
            logout();
            return;
        }
        
        // Example: with base B and a stored KEY_SALESMAN_ID of 5, the home page is
        // B/#/salesman/dashboard; an ID of 0 gives B/#/dashboard.
        String baseUrl = AppPrefs.getBaseUrl(storedUrl);
        AppPrefs.getInstance(this);
        String targetSubUrl = (AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).getInt("KEY_SALESMAN_ID", 0) > 0) ? "/#/salesman/dashboard" : "/#/dashboard";
        String finalHomeUrl = baseUrl.concat(targetSubUrl);
        // Read the saved URL; a value of the wrong type is dropped from the saved state
        androidx.lifecycle.SavedStateHandle savedState = webViewModel.owner;
        LinkedHashMap values = savedState.regular;
        Object savedUrl = null;
        try {
            savedUrl = values.get("webview_url");
        } catch (ClassCastException e) {
            values.remove("webview_url");
            a0_2.l(savedState.savedStateProviders.remove("webview_url"));
            savedState.flows.remove("webview_url");
        }
        String url = (String) savedUrl;
        // Both null and an empty string fall back to the computed home page.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(finalHomeUrl);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.logout) {
            logout();
            return true;
        } else if (id == R.id.select_device) {
            // Menu actions run through runOnUiThread with MainActivityActions; the number picks
            // the action.
            runOnUiThread(new MainActivityActions(this, 3));
            return true;
        } else if (id == R.id.select_printer_type) {
            runOnUiThread(new MainActivityActions(this, 2));
            return true;
        } else if (id == R.id.enable_printer) {
            runOnUiThread(new MainActivityActions(this, 4));
            return true;
        } else if (id == R.id.reload) {
            runOnUiThread(new ActivityRunnable(7, this));
            return true;
        } else if (id == R.id.enable_screen_rotation) {
            // Toggles the current preference value, so each tap flips rotation on or off.
            boolean enable = !AppPrefs.getInstance(this).isRotationEnabled();
            runOnUiThread(new ScreenRotationSetter(this, enable));
            return true;
        } else if (id == R.id.change_logo) {
            runOnUiThread(new MainActivityActions(this, 6));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 1 to 6 come from requests made inside this activity; 11111 comes from the start-up
        // request in onCreate.
        if (requestCode != 11111) {
            switch (requestCode) {
                case 1:
                case 2:
                case 3:
                case 4:
                    // Re-runs the chain whatever the answer was; it asks for the next missing
                    // permission or calls the stored callback. For example, on Android 12 with
                    // CONNECT just granted (code 3), the rerun asks SCAN with code 4, then the
                    // callback runs.
                    requestBluetoothPermissions(this.pendingPermissionCallback);
                    break;
                case 5: {
                    // While the camera is still denied it asks again under the same code 5; once
                    // granted it opens the scanner with the stored scanType.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 5);
                        break;
                    }
                    MainActivity activity = (MainActivity) this.permissionListener;
                    try {
                        activity.openCameraScanner(activity.scanType);
                    } catch (Exception e) {
                        // Any failure while opening the scanner is rethrown unchecked rather than
                        // ignored.
                        throw new RuntimeException(e);
                    }
                    break;
                }
                case 6: {
                    LocationBridge location = this.locationHelper;
                    // Copied and then cleared, so each queued request ID is answered exactly once.
                    // Anything requestLocation adds back lands in the emptied list, not in the
                    // copy being iterated.
                    ArrayList originalRequests = new ArrayList((List) location.trackedRequests);
                    ((List) location.trackedRequests).clear();
                    // Permission is read once and applies to every queued ID in this pass.
                    boolean isPermitted = LocationBridge.hasLocationPermission((Activity) location.activity);
                    for (Object requestId : originalRequests) {
                        if (isPermitted) {
                            location.requestLocation((String) requestId, true);
                        } else {
                            // With the permission missing, every queued ID gets a
                            // permission_denied error sent back to the page.
                            location.sendError((String) requestId, "permission_denied", "Location permission is needed to read this device's location.");
                        }
                    }
                    // Start live tracking that was waiting for the location permission
                    String trackJson = this.pendingTrackingJson;
                    if (trackJson != null) {
                        // Cleared before use, so a later permission result cannot start tracking a
                        // second time with the same payload.
                        this.pendingTrackingJson = null;
                        if (LocationBridge.hasLocationPermission(this)) {
                            Log.i("MainActivity", "Location permission granted. Launching live tracking service.");
                            startLiveTracking(trackJson);

                        } else {
                            Log.w("MainActivity", "Location permission was denied. Cannot start live tracking.");
                            Toast.makeText(this, "Location permission is required for live tracking.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            // A dialog is shown for each denied permission whose rationale Android says to show; a
            // denial where no rationale is due shows nothing.
            for (int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED && shouldShowRequestPermissionRationale(permission)) {
                    new AlertDialog.Builder(this)
                            .setTitle("Permission Denied")
                            .setInverseBackgroundForced(true)
                            .setMessage("Without the permissions the app will not function correctly.")
                            .setNegativeButton("I'M SURE", new SimpleDialogListener(this, 2))
                            .setPositiveButton("RE-TRY", new SimpleDialogListener(this, 1))
                            .show();
                }
            }
        }
    }

    //Bluetooth Printer
    public final void connectPrinter(boolean isConnect) {
        // Any failure here is only printed to the log; no printer picker appears.
        try {
            requestBluetoothPermissions(new BluetoothPrinterPicker(this, isConnect));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void discoverWifiPrinters(final boolean isConnect) {
        // Created on first use and emptied on every run.
        if (discoveredPrinters == null) discoveredPrinters = new ArrayList();
        discoveredPrinters.clear();
        nsdManager = (NsdManager) getSystemService(Context.NSD_SERVICE);

        AppPrefs.getInstance(this);
        int printerSubType = AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).getInt("WIFI_PRINTER_SUBTYPE", 0);
        // _pdl-datastream._tcp = ESC/POS thermal printers, _ipp._tcp = regular printers
        final String serviceType = (printerSubType == 1) ? "_ipp._tcp" : "_pdl-datastream._tcp";

        // Cannot be cancelled by back or by touch; the only way out is the Manual IP button, the
        // listener or the delayed runnable below.
        final AlertDialog progressDialog = new AlertDialog.Builder(this)
                .setTitle("Searching for WiFi Printers...")
                .setMessage("Please wait (5 seconds)...")
                .setNegativeButton("Manual IP", new PrinterSubtypeDialogListener(this, isConnect, 1))
                .setCancelable(false)
                .show();

        // The listener gets the progress dialog and isConnect so it can report what it finds.
        nsdDiscoveryListener = new NsdDiscoveryListener(this, progressDialog, isConnect);

        try {
            nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, nsdDiscoveryListener);
        } catch (Exception e) {
            e.printStackTrace();
            // If discovery cannot start, the picker opens at once with an empty list, leaving only
            // the manual IP entry.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            showWifiPrinterPicker(new ArrayList(), isConnect);
            return;
        }

        // Five seconds later, matching the wait promised in the dialog message,
        // DialogDismissRunnable ends the search stage.
        new Handler(Looper.getMainLooper()).postDelayed(new DialogDismissRunnable(this, progressDialog, isConnect, 0), 5000L);
    }

    public final void requestBluetoothPermissions(BluetoothPermissionCallback callback) {
        // Stored first, because each permission answer resumes the chain through this field.
        this.pendingPermissionCallback = callback;
        // Below Android 12, BLUETOOTH and then BLUETOOTH_ADMIN are asked one at a time, under
        // codes 1 and 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH"}, 1);
                return;
            } else if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_ADMIN") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH_ADMIN"}, 2);
                return;
            }
        }
        // From Android 12, CONNECT and then SCAN are asked under codes 3 and 4; below Android 12
        // both checks are false, so control reaches the callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH_CONNECT"}, 3);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH_SCAN"}, 4);
        } else {
            // With every needed permission held, the callback runs right away on the caller's
            // thread.
            pendingPermissionCallback.onPermissionGranted();
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the file chooser; parseResult turns the result code and data into the URI
        // array the page expects.
        if (requestCode == 1) {
            ValueCallback<Uri[]> uriValueCallback = MainActivity.filePathCallback;
            if (uriValueCallback == null) {
                return;
            } else {
                uriValueCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                // Cleared after delivery so the same callback is never called twice.
                MainActivity.filePathCallback = null;
            }
        }
        if (requestCode == 7) {
            // Code 7 asks the location helper to retry the requests it is holding.
            this.locationHelper.retryPendingRequests();
        }
    }

    @Override
    public final void onBackPressed() {
        // An open scanner dialog takes priority over the exit check.
        if (this.cameraDialog != null && this.cameraDialog.isShowing()) {
            this.cameraDialog.dismiss();
        } else if (this.backPressedOnce) {
            finish();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // MainActivityActions action 5 is posted 2000 ms later on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new MainActivityActions(this, 5), 2000L);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_store_details, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        toneGenerator.release();
        if (this.bluetoothStateReceiver != null) {
            unregisterReceiver(this.bluetoothStateReceiver);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back-key press is handled here; every other key, or any action other than a
        // press, goes to the superclass.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Returning true without calling super consumes the key, so web history goes back first,
        // then the scanner closes, then the activity finishes.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else if (this.cameraDialog != null && this.cameraDialog.isShowing()) {
            this.cameraDialog.dismiss();
        } else {
            finish();
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The camera is released on every pause, even while the scanner dialog is still open.
        CameraController cameraController = this.cameraSource;
        if (cameraController != null) {
            cameraController.release();
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem printerDevice = menu.findItem(R.id.select_device);
        MenuItem enablePrinter = menu.findItem(R.id.enable_printer);
        MenuItem enableScreenRotationItem = menu.findItem(R.id.enable_screen_rotation);
        MenuItem reload = menu.findItem(R.id.reload);
        MenuItem selectPrinterType = menu.findItem(R.id.select_printer_type);

        // Reload is shown only when the current page URL contains /app_salepos.php.
        if (this.webView != null && this.webView.getUrl() != null && this.webView.getUrl().contains("/app_salepos.php")) {
            reload.setVisible(true);
        } else {
            reload.setVisible(false);
        }

        // With the printer off, both printer items are hidden and the toggle item offers to turn
        // it on.
        if (!AppPrefs.getInstance(this).isPrinterEnabled()) {
            printerDevice.setVisible(false);
            selectPrinterType.setVisible(false);
            enablePrinter.setTitle("Printer Off- On now");
        } else {
            selectPrinterType.setVisible(true);
            int prPrinterState = AppPrefs.getInstance(this).getPrinterType();
            // Printer type 0 shows device selection and types 1 and 2 hide it; any other value,
            // such as 3, leaves that item's visibility unchanged.
            if (prPrinterState == 0) {
                printerDevice.setVisible(true);
            } else if (prPrinterState == 1 || prPrinterState == 2) {
                printerDevice.setVisible(false);
            }
            enablePrinter.setTitle("Printer On- Off now");
        }

        enableScreenRotationItem.setTitle(AppPrefs.getInstance(this).isRotationEnabled() ? "Disable Screen Rotation" : "Enable Screen Rotation");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String currentUrl = this.webView.getUrl();
        // Stored under the key onCreate reads back; the value is null when no page has loaded.
        outState.putString("webview_url", currentUrl);
    }

    /**
     * Returns null when no Bluetooth printer is set or when construction throws, so callers must
     * check the result.
     */
    public final PrinterConnection createPrinterConnection() {
        try {
            BluetoothDeviceInfo connectedPrinter = this.connectedPrinter;
            if (connectedPrinter != null) {
                return new PrinterConnection(connectedPrinter, this.printScale, this.charsPerLine);
            }
            // Starts the picker with connect mode so that a later print can succeed, then posts
            // action 11 on the UI thread.
            connectPrinter(true);
            Log.e("Printer", "Selected device not connect, Please re-connect");
            runOnUiThread(new MainActivityActions(this, 11));
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new ErrorToastRunnable(this, e, 1));
            return null;
        }
    }


    public final void startLiveTracking(String trackingJson) {

        try {
            // A null payload is parsed as "{}", so every field below takes its default.
            JSONObject config = new JSONObject(trackingJson == null ? "{}" : trackingJson);

            // Parse configuration, falling back to defaults
            String apiUrl = config.optString("apiUrl", "");
            // An empty or missing apiUrl is replaced by the stored site's base plus the live-track
            // path.
            if (apiUrl.isEmpty()) {
                // Default API URL derived from the stored WebView URL
                AppPrefs.getInstance(this);
                apiUrl = AppPrefs.getBaseUrl(AppPrefs.getStoredUrl()).concat("/newapp/api/salesman/live-track");
            }

            int userId = config.optInt("userId", 0);
            int salesmanId = config.optInt("salesmanId", 0);

            // Sync salesman ID back to preferences if provided in tracking payload
            if (salesmanId > 0) {
                AppPrefs.getInstance(this);
                SharedPreferences.Editor editor = AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).edit();
                editor.putInt("KEY_SALESMAN_ID", salesmanId);
                editor.apply();
            }
            // Defaults: a 10000 ms interval, 0 m minimum distance, empty auth keys, and location
            // ID 0. Example: {"salesmanId":5} saves 5 and sends these defaults.
            long intervalMs = config.optLong("intervalMs", 10000L);
            float minDistanceM = (float) config.optDouble("minDistanceM", 0.0);
            String softwareAuthkey = config.optString("softwareAuthkey", "");
            String storeAuthkey = config.optString("storeAuthkey", "");
            int locationId = config.optInt("locationId", 0);

            // Construct Intent and start the foreground service
            Intent intent = new Intent(this, LocationForegroundService.class);
            intent.setAction("com.bit.erp4billingpos.action.START_LOCATION_TRACKING");
            intent.putExtra("extra_api_url", apiUrl);
            intent.putExtra("extra_user_id", userId);
            intent.putExtra("extra_salesman_id", salesmanId);
            intent.putExtra("extra_interval_ms", intervalMs);
            intent.putExtra("extra_min_distance_m", minDistanceM);
            intent.putExtra("extra_software_authkey", softwareAuthkey);
            intent.putExtra("extra_store_authkey", storeAuthkey);
            intent.putExtra("extra_location_id", locationId);

            // From Android 8 the service must be started as a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, intent);
            } else {
                startService(intent);
            }

            Log.i("MainActivity", "Launched LocationForegroundService: user=" + userId + ", salesman=" + salesmanId + ", interval=" + intervalMs + "ms");

            // Action 1 always runs after start; action 7 runs only on Android 11 and above.
            runOnUiThread(new MainActivityActions(this, 1));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                runOnUiThread(new MainActivityActions(this, 7));
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Failed to launch foreground tracking service", e);
        }
    }

    public final void connectUsbPrinter() {
        UsbManager usbManager = (UsbManager) getSystemService("usb");
        UsbDeviceHandle[] devices;
        if (usbManager == null) {
            devices = null;
        } else {
            // Every attached USB device is wrapped first; a missing UsbManager leaves the list
            // null.
            Collection<UsbDevice> attached = usbManager.getDeviceList().values();
            devices = new UsbDeviceHandle[attached.size()];
            if (attached.size() > 0) {
                int index = 0;
                for (UsbDevice usbDevice : attached) {
                    devices[index] = new UsbDeviceHandle(usbManager, usbDevice);
                    index++;
                }
            }
        }
        UsbDeviceHandle[] printers;
        if (devices == null) {
            printers = null;
        } else {
            // Sized for the worst case and trimmed after the loop. Example: three devices where
            // only the second has a printer interface gives count 1 and a one-element array.
            UsbDeviceHandle[] found = new UsbDeviceHandle[devices.length];
            int count = 0;
            for (int i = 0; i < devices.length; i++) {
                UsbDevice usbDevice = devices[i].device;
                int deviceClass = usbDevice.getDeviceClass();
                // Class defined per interface or miscellaneous: look for a printer interface
                if (deviceClass == UsbConstants.USB_CLASS_PER_INTERFACE || deviceClass == UsbConstants.USB_CLASS_MISC) {
                    int interfaceCount = usbDevice.getInterfaceCount();
                    for (int j = 0; j < interfaceCount; j++) {
                        UsbInterface usbInterface = usbDevice.getInterface(j);
                        if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                            deviceClass = UsbConstants.USB_CLASS_PRINTER;
                            break;
                        }
                    }
                }
                if (deviceClass == UsbConstants.USB_CLASS_PRINTER) {
                    found[count] = new UsbDeviceHandle(usbManager, usbDevice);
                    count++;
                }
            }
            printers = new UsbDeviceHandle[count];
            System.arraycopy(found, 0, printers, 0, count);
        }
        // Only the first printer found is used.
        UsbDeviceHandle device = (printers == null || printers.length == 0) ? null : printers[0];
        UsbManager permissionManager = (UsbManager) getSystemService("usb");
        if (device == null || permissionManager == null) {
            new AlertDialog.Builder(this).setTitle("USB Connection").setMessage("No USB printer found.").show();
            return;
        }
        // Request code 0 is fixed; on Android 12 and above the intent is made mutable so the
        // system can add the device and the grant result to it.
        PendingIntent permissionIntent = PendingIntent.getBroadcast(
                this,
                0,
                // Explicit: from Android 14 a mutable PendingIntent may not hold an implicit intent.
                new Intent("com.android.example.USB_PERMISSION").setPackage(getPackageName()),
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_MUTABLE : 0
        );
        IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
        // The receiver is registered before the request so the permission answer can reach it.
        // Not exported: the answer is sent in this app's name; Android 14 requires the flag.
        ContextCompat.registerReceiver(this, this.usbPermissionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // The answer arrives at usbPermissionReceiver through the broadcast registered above.
        permissionManager.requestPermission(device.device, permissionIntent);
    }

    public final void printToWifiPrinter() {
        AppPrefs.getInstance(this);
        int printerSubType = AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).getInt("WIFI_PRINTER_SUBTYPE", 0);
        // Subtype 1 prints through the regular printer path on the UI thread; with no text it runs
        // action 8 instead.
        if (printerSubType == 1) {
            String text = this.pendingPrintText;
            if (text != null && !text.isEmpty()) {
                this.pendingPrintText = null;
                runOnUiThread(new TrackingStartRunnable(this, text, 0));
                return;
            }
            runOnUiThread(new MainActivityActions(this, 8));
            return;
        }
        AppPrefs.getInstance(this);
        String wifiPrinterIp = AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).getString("WIFI_PRINTER_IP", "");
        AppPrefs.getInstance(this);
        int wifiPrinterPort = AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).getInt("WIFI_PRINTER_PORT", 9100);
        // With no stored IP, discovery starts in connect mode and the pending text stays in place.
        if (wifiPrinterIp == null || wifiPrinterIp.isEmpty()) {
            discoverWifiPrinters(true);
            return;
        }
        String text = this.pendingPrintText;
        // Only null is rejected here; an empty string is still sent as a print job.
        if (text == null) {
            Toast.makeText(this, "Nothing to print.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored port defaults to 9100 when none has been saved.
        WifiPrinterConnection connection = new WifiPrinterConnection(wifiPrinterIp, wifiPrinterPort);
        AsyncPrintTask asyncPrintTask = new AsyncPrintTask(this, new PrintJobCallbacks(this, 1), 0);
        PrintJob[] jobs = new PrintJob[1];
        new SimpleDateFormat("'on' yyyy-MM-dd 'at' HH:mm:ss");
        // Printer constant 203 is passed along with the shared scale and width.
        PrintJob job = new PrintJob(connection, 203, this.printScale, this.charsPerLine);
        job.setText(this.pendingPrintText);
        jobs[0] = job;
        // Sent as a single-job array; PrintJobCallbacks with action 1 receives the task's outcome.
        asyncPrintTask.execute(jobs);
    }

    public final void logout() {
        // Posted first; the storage, cookie and WebView clearing that follows runs right away on
        // the calling thread.
        runOnUiThread(new MainActivityActions(this, 0));
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().removeSessionCookies(null);
        CookieManager.getInstance().flush();
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.clearSslPreferences();
        // Runs the page's app_logout function in whatever page is loaded now.
        webView.loadUrl(String.format("javascript: app_logout()"));

        AppPrefs.getInstance(this);
        SharedPreferences.Editor editor = AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).edit();
        editor.putString("LAST_URL", "");
        editor.apply();
        AppPrefs.getInstance(this);
        SharedPreferences.Editor clearEditor = AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).edit();
        // Clearing the whole preference file also removes the printer settings, the WiFi IP and
        // port, and the salesman ID, not only the session.
        clearEditor.clear();
        clearEditor.apply();

        // Back to the login screen
        Intent intent = new Intent(this, LoginActivity.class);
        // finish() after starting login removes this activity from the back stack.
        startActivity(intent);
        finish();
    }

    // Shows the Bluetooth state snackbar, with an enable action when Bluetooth is off
    public final void showBluetoothSnackbar(boolean isConnectBTState) {
        // True means Bluetooth is off: the snackbar gets duration -2 and an enable action. False
        // means on: duration -1 and no action.
        int durationParams = isConnectBTState ? -2 : -1;

        View view = findViewById(android.R.id.content);
        String state = isConnectBTState ? "Bluetooth is off" : "Bluetooth is On";

        int[] styleAttrs = Snackbar.STYLE_ATTRS;
        ViewGroup parentGroup = null;
        // Walks up from the content view: a CoordinatorLayout is taken at once, the content
        // FrameLayout ends the search, and any other FrameLayout is remembered while the walk goes
        // on.
        while (true) {
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                parentGroup = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
            if (view == null) {
                break;
            }
        }
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = parentGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray array = context.obtainStyledAttributes(styleAttrs);
        int snackbarStyleId = array.getResourceId(0, -1);
        int buttonStyleId = array.getResourceId(1, -1);
        array.recycle();
        // The material layout is used when both style attributes resolve to a resource; otherwise
        // the design layout is used.
        SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(
                (snackbarStyleId != -1 && buttonStyleId != -1) ? R.layout.mtrl_layout_snackbar_include
                        : R.layout.design_layout_snackbar_include, parentGroup, false);
        Snackbar snackbar = new Snackbar(context, parentGroup, content, content);
        ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setText(state);
        snackbar.duration = durationParams;
        if (isConnectBTState) {
            // The listener receives the off-state flag and runs through
            // SnackbarActionClickListener when the action is tapped.
            BluetoothSettingsClickListener clickListener = new BluetoothSettingsClickListener(this, isConnectBTState);
            Button actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();
            if (!TextUtils.isEmpty("Enable Bluetooth")) {
                snackbar.hasAction = true;
                actionView.setVisibility(View.VISIBLE);
                actionView.setText("Enable Bluetooth");
                actionView.setOnClickListener(new SnackbarActionClickListener(snackbar, clickListener));
            } else {
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
                snackbar.hasAction = false;
            }
        }
        SnackbarManager manager = SnackbarManager.getInstance();
        // A duration of -2 keeps the timeout at -2. Otherwise Android 10 and above ask
        // accessibility for a recommended timeout; older versions keep the duration unless the
        // snackbar has an action and touch exploration is on.
        int timeout = -2;
        int duration = snackbar.duration;
        if (duration != -2) {
            AccessibilityManager accessibilityManager = snackbar.accessibilityManager;
            boolean hasAction = snackbar.hasAction;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                timeout = accessibilityManager.getRecommendedTimeoutMillis(duration, (hasAction ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0) | AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
            } else if (!hasAction || !accessibilityManager.isTouchExplorationEnabled()) {
                timeout = duration;
            }
        }
        SnackbarManagerCallback callback = snackbar.managerCallback;
        synchronized (manager.lock) {
            // If this snackbar is already showing, only its timeout is replaced and rescheduled.
            if (manager.isCurrentSnackbar(callback)) {
                SnackbarRecord current = manager.currentSnackbar;
                current.duration = timeout;
                manager.handler.removeCallbacksAndMessages(current);
                manager.scheduleTimeout(manager.currentSnackbar);
            } else {
                SnackbarRecord next = manager.nextSnackbar;
                // A record already queued for the same callback gets the new timeout; otherwise a
                // new record becomes the next snackbar.
                if (next != null && callback != null && next.callback.get() == callback) {
                    manager.nextSnackbar.duration = timeout;
                } else {
                    manager.nextSnackbar = new SnackbarRecord(timeout, callback);
                }
                SnackbarRecord current = manager.currentSnackbar;
                // With nothing showing, or when the current one cannot be cancelled, the queued
                // one is shown at once; after a successful cancel it waits in nextSnackbar.
                if (current == null || !manager.cancelSnackbar(current, 4)) {
                    manager.currentSnackbar = null;
                    manager.showNextSnackbar();
                }
            }
        }
    }

    public final void showWifiPrinterIpDialog(boolean isConnect) {
        EditText etIp = new EditText(this);
        etIp.setHint("192.168.1.100");
        AppPrefs.getInstance(this);
        // Both fields are prefilled from the stored WiFi printer settings, with empty IP and port
        // 9100 as defaults.
        etIp.setText(AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).getString("WIFI_PRINTER_IP", ""));
        etIp.setInputType(InputType.TYPE_CLASS_TEXT);

        EditText etPort = new EditText(this);
        etPort.setHint("9100");
        etPort.setInputType(InputType.TYPE_CLASS_NUMBER);
        AppPrefs.getInstance(this);
        etPort.setText(String.valueOf(AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).getInt("WIFI_PRINTER_PORT", 9100)));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, for example 32 px at density 2.0; the bottom padding is 0.
        int pad = (int) (getResources().getDisplayMetrics().density * 16.0F);
        layout.setPadding(pad, pad, pad, 0);
        TextView tvIp = new TextView(this);
        tvIp.setText("IP Address:");
        layout.addView(tvIp);
        layout.addView(etIp);
        TextView tvPort = new TextView(this);
        tvPort.setText("Port:");
        layout.addView(tvPort);
        layout.addView(etPort);

        new AlertDialog.Builder(this)
                .setTitle("WiFi Printer IP")
                .setView(layout)
                .setPositiveButton("Save", new PrinterSelectionListener(this, etIp, etPort, isConnect))
                .setNegativeButton("Cancel", null)
                .show();
    }

}
