/*
 * Sends one sale through the page bridge to each printer transport: Wi-Fi by manually entered IP,
 * Bluetooth from the picker, USB after a permission broadcast, and a regular printer through
 * PrintManager. It also checks column layout and failure handling. Expected receipts are assembled
 * from b and t, so the bytes each transport receives are compared exactly. Each test writes its
 * preferences before start builds MainActivity, and the nested shadows record the USB connection,
 * the print job and the loaded HTML.
 */
package com.bit.erp4billingpos;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.*;
import android.content.*;
import android.hardware.usb.*;
import android.os.*;
import android.print.*;
import android.webkit.WebView;
import android.widget.*;
import app.ui.JavascriptBridge;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** Receipts on each printer; the static steps also serve ReceiptLogoTest. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPrintTest {
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ER4USALEPOS", 0);
    }

    /**
     * commit writes synchronously, so onCreate during setup sees the settings; these tests use
     * printer type 0 for Bluetooth, 1 for USB and 2 for Wi-Fi.
     */
    static MainActivity start(int printerType, boolean printing) {
        prefs().edit().putString("LAST_URL", "http://127.0.0.1:1/").putBoolean("PRINTER_ENABLED", printing).putInt("PRINTER_TYPE", printerType).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The object the WebView exposes to the page's JavaScript as AndroidFunction; calling it here
     * does what the page's scripts would.
     */
    static JavascriptBridge page(MainActivity a) {
        return (JavascriptBridge) shadowOf(a.webView).getJavascriptInterface("AndroidFunction");
    }

    /**
     * JSONObject.quote escapes quotes and newlines so the markup stays a valid JSON string inside
     * the sale object.
     */
    static String sale(String text, String width) {
        return "{\"pos_print_preview_enabled\":false,\"pos_width\":\"" + width + "\",\"pos_bt_print_string\":" + JSONObject.quote(text) + "}";
    }

    /** A paired printer, permissions held; returns the sink of the (one) RFCOMM socket. */
    static InputStream pairPrinter() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        // With exactly one bonded device, item 0 of the app's device list is this printer.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Set.of(device));
        return shadowOf(device.createRfcommSocketToServiceRecord(null)).getOutputStreamSink();
    }

    /**
     * Each int becomes one char, so b(27, 64) is ESC @; under ISO_8859_1 each char below 256 is
     * one byte.
     */
    static String b(int... chars) {
        return new String(chars, 0, chars.length);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 checks 10 ms apart, about 10 s, idling the main looper between them so
        // results posted there are delivered; the last check fails the test on timeout.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++, idle()) Thread.sleep(10);
        assertTrue(done.getAsBoolean());
    }

    /** Reads n bytes as they come (the pipes hold 1 KB). */
    static byte[] drain(InputStream in, int n) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Asks only for what is both available and still missing, so readNBytes never blocks past
        // n; after about 10 s it returns what came and the caller's assertion reports a short
        // read.
        for (int i = 0; i < 1000 && out.size() < n; i++, Thread.sleep(10)) out.write(in.readNBytes(Math.min(in.available(), n - out.size())));
        return out.toByteArray();
    }

    /**
     * One line per feature: bold, single and double underline, big reversed text, QR code, EAN-8
     * and a raw image; é exercises the windows-1252 code page.
     */
    static final String RECEIPT = "[C]<b>Café</b>\n[R]<u>x</u><u type='double'>y</u>\n[L]<font size='big' color='bg-black'>z</font>\n"
            + "[C]<qrcode size='4'>hi</qrcode>\n[R]<barcode type='ean8' height='50'>1234567</barcode>\n[C]<img>1d76300001000100ff</img>";
    static final String SALE = sale(RECEIPT, "58-10");

    /** GS ! size, ESC E bold, ESC - underline, ESC r 0, GS B reverse, text. */
    static String t(int size, int bold, int line, int reverse, String text) {
        return b(29, 33, size, 27, 69, bold, 27, 45, line, 27, 114, 0, 29, 66, reverse) + text;
    }

    /**
     * N resets every style with no text and closes each styled run. With 10 characters, centred
     * Café gets 3 spaces on each side: 3 + 4 + 3 = 10.
     */
    static final String N = t(0, 0, 0, 0, "");
    /** ESC @, ESC t 16 (windows-1252), six lines of 10 characters, ESC d 4, GS V 1. */
    static final byte[] BYTES = (b(27, 64, 27, 116, 16) + t(0, 0, 0, 0, "   ") + N + t(0, 1, 0, 0, "Café") + N + t(0, 0, 0, 0, "   ") + "\n"
            + t(0, 0, 0, 0, "        ") + N + t(0, 0, 1, 0, "x") + N + t(0, 0, 2, 0, "y") + N + "\n"
            + N + t(17, 0, 0, 1, "z") + N + t(0, 0, 0, 0, "         ") + "\n"
            + b(27, 97, 1, 29, 40, 107, 4, 0, 49, 65, 50, 0, 29, 40, 107, 3, 0, 49, 67, 4, 29, 40, 107, 3, 0, 49, 69, 49, 29, 40, 107, 5, 0, 49, 80, 48)
            + "hi" + b(29, 40, 107, 3, 0, 49, 81, 48, 27, 97, 0) + "\n"
            + b(27, 97, 2, 29, 104, 50, 29, 72, 2, 29, 107, 68, 7) + "1234567" + b(27, 97, 0) + "\n"
            + b(27, 97, 1, 0x1d, 0x76, 0x30, 0, 1, 0, 1, 0, 0xff, 27, 97, 0) + "\n" + b(27, 100, 4, 29, 86, 1)).getBytes(ISO_8859_1);

    @Test
    public void wifiPrinterSetByManualIpGetsTheReceipt() throws Exception {
        MainActivity a = start(2, true);
        // An ephemeral loopback port with backlog 1 plays the printer; the 10 s timeout makes
        // accept fail instead of hanging.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(10000);
            // With no printer IP saved, salePrint starts discovery and shows a dialog whose
            // negative button leads to manual entry.
            page(a).salePrint(SALE);
            // No IP: discovery, offering manual entry
            assertEquals("_pdl-datastream._tcp", shadowOf(a.nsdManager).getDiscoveryListenerServiceType(a.nsdDiscoveryListener));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            AlertDialog ip = ShadowAlertDialog.getLatestAlertDialog();
            // Children 1 and 3 of the entry form take the IP and the port.
            LinearLayout form = (LinearLayout) shadowOf(ip).getView();
            ((EditText) form.getChildAt(1)).setText("127.0.0.1");
            ((EditText) form.getChildAt(3)).setText("" + server.getLocalPort());
            ip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            page(a).salePrint(SALE);
            try (Socket printer = server.accept()) {
                printer.setSoTimeout(10000);
                // readAllBytes ends when the app closes its side, so the stream must equal BYTES
                // with nothing extra.
                assertArrayEquals(BYTES, printer.getInputStream().readAllBytes());
            }
            waitFor(() -> a.pendingPrintText == null);
        }
    }

    @Test
    public void bluetoothPrinterChosenInPickerGetsTheReceipt() throws Exception {
        var sink = pairPrinter();
        MainActivity a = start(0, true);
        page(a).salePrint(SALE);
        // Not connected: the picker
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        // The Bluetooth socket gets the same bytes as the Wi-Fi printer.
        assertArrayEquals(BYTES, drain(sink, BYTES.length));
        waitFor(() -> a.pendingPrintText == null);
    }

    static String plain(String text) {
        return t(0, 0, 0, 0, text);
    }

    @Test
    public void columnsShareTheLineCarryTheirOverflowAndOpenTags() throws Exception {
        var sink = pairPrinter();
        MainActivity a = start(0, true);
        // At 32 characters, two columns get 16 each: Tea x2 plus 10 spaces, then 12 spaces plus
        // 3.00. Three columns get 10 each, and the 2 left over make them 11, 11 and 10. Lowercase
        // [r] splits a line too.
        page(a).salePrint(sale("Tea x2[r]3.00\n[L]Tea[c]x2[R]3.00\n[L]Chocolate cake slices x12[R]10.00\n[L]<b>TOTAL[R]4.25</b>\n<> < b>", "48-32"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        // 32 characters: two columns of 16; three of 10 with one spare each for the first two
        String expected = b(27, 64, 27, 116, 16) + plain("Tea x2") + plain(" ".repeat(10)) + plain(" ".repeat(12)) + plain("3.00") + "\n"
                + plain("Tea") + plain(" ".repeat(8)) + plain("    ") + plain("x2") + plain("     ") + plain("      ") + plain("3.00") + "\n"
                + plain("Chocolate cake slices x12") + plain("  ") + plain("10.00") + "\n"
                + N + t(0, 1, 0, 0, "TOTAL") + plain(" ".repeat(11)) + plain(" ".repeat(12)) + t(0, 1, 0, 0, "4.25") + N + "\n"
                + N + plain("<") + plain("> ") + plain("<") + plain(" b>") + plain(" ".repeat(25)) + "\n" + b(27, 100, 4, 29, 86, 1); // "<" without a tag name is text
        // The 25-character left text overflows into the right column, leaving 2 spaces before
        // 10.00 to fill 32. An open b carries into the right column after [R]. The last line is 7
        // characters of text plus 25 spaces.
        assertEquals(expected, new String(drain(sink, expected.length()), ISO_8859_1));
    }

    @Implements(UsbManager.class)
    public static class UsbKeepingConnection extends ShadowUsbManager {
        static UsbDeviceConnection opened;

        @Implementation
        protected UsbDeviceConnection openDevice(UsbDevice device) {
            return opened = super.openDevice(device);
        }
    }

    @Test
    @Config(shadows = UsbKeepingConnection.class)
    public void usbPrinterGetsTheReceiptAfterPermission() throws Exception {
        UsbInterface printer = new UsbInterface(0, 0, "p", 7, 1, 2);
        // Address 1 has bit 7 clear, so this bulk endpoint's direction is OUT, the kind
        // UsbDeviceHandle writes to.
        printer.setEndpoints(new Parcelable[] {new UsbEndpoint(1, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "c", 0, 0);
        config.setInterfaces(new Parcelable[] {printer});
        UsbDevice device = new UsbDevice.Builder("d", 1, 2, 0, 0, 0, "m", "p", "1", new UsbConfiguration[] {config},
                "s", false, false, false, false, false).build(new IUsbSerialReader.Default());
        // true records the permission as held for this device.
        shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService("usb")).addOrUpdateUsbDevice(device, true);
        MainActivity a = start(1, true);
        page(a).salePrint(SALE);
        // The broadcast carries the device and a granted permission extra; after it the pending
        // receipt is sent.
        a.sendBroadcast(new Intent("com.android.example.USB_PERMISSION").putExtra("device", device).putExtra("permission", true));
        waitFor(() -> a.pendingPrintText == null);
        assertArrayEquals(BYTES, drain(shadowOf(UsbKeepingConnection.opened).getOutgoingDataStream(), BYTES.length));
    }

    @Test
    public void salePrintErrorPaths() throws Exception {
        MainActivity a = start(2, false);
        JavascriptBridge page = page(a);
        // Bad JSON: toast, widths 48 and 32
        page.setPrinterDimension(80, 48);
        page.salePrint("oops");
        assertEquals(32, a.charsPerLine);
        assertEquals(48f, a.printScale, 0f);
        assertEquals(1, ShadowToast.shownToastCount());
        // Printing off: nothing
        page.salePrint(SALE);
        idle();
        // With printing off, no dialog opens and no toast is added.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, ShadowToast.shownToastCount());
        // Connection refused: onPrintError, the receipt stays pending
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Closing right after binding leaves a loopback port with no listener, so the connection
        // is refused.
        closed.close();
        prefs().edit().putBoolean("PRINTER_ENABLED", true).putString("WIFI_PRINTER_IP", "127.0.0.1").putInt("WIFI_PRINTER_PORT", closed.getLocalPort()).commit();
        page.salePrint(SALE);
        waitFor(() -> !ShadowLog.getLogsForTag("TCP_PRINT").isEmpty());
        assertEquals("WiFi print error: 1", ShadowLog.getLogsForTag("TCP_PRINT").get(0).msg);
        // The receipt markup, not the JSON, stays pending after the failure.
        assertEquals(RECEIPT, a.pendingPrintText);
    }

    @Implements(PrintManager.class)
    public static class PrintRecorder {
        static String job;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            // Records the job name and media size id instead of printing; print returns null here.
            job = name + " " + attributes.getMediaSize().getId();
            return null;
        }
    }

    /** Finishes each document, which Robolectric's WebView never does. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        static String html;

        @Implementation
        protected void loadDataWithBaseURL(String base, String data, String mime, String encoding, String history) {
            html = data;
            // Success callbacks run before the load, so the app's page-loaded handling fires and
            // the print job follows.
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(base, data, mime, encoding, history);
        }
    }

    @Test
    @Config(shadows = {PrintRecorder.class, LoadingWebView.class})
    public void regularWifiPrinterGoesThroughPrintManager() {
        // Subtype 1 is written before start, so the activity takes the PrintManager path.
        prefs().edit().putInt("WIFI_PRINTER_SUBTYPE", 1).commit();
        MainActivity a = start(2, true);
        page(a).salePrint(sale("", "58-32"));
        idle();
        assertEquals("Nothing to print.", ShadowToast.getTextOfLatestToast());
        page(a).salePrint(sale("<h1>Bill</h1>", "58-32"));
        idle();
        assertEquals("<h1>Bill</h1>", LoadingWebView.html);
        // Job name and A4 media size, as recorded by PrintRecorder.
        assertEquals("Restaurant Bill ISO_A4", PrintRecorder.job);
    }
}
