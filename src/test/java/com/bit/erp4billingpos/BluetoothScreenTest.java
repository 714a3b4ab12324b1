package com.bit.erp4billingpos;

import static com.bit.erp4billingpos.PrinterSettingsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;
import android.content.Intent;
import android.widget.Button;
import com.bit.erp4billingpos.angular.R;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/** The Bluetooth printer screen under Robolectric's Bluetooth adapter. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothScreenTest {
  static BluetoothActivity open(BluetoothDevice... paired) {
    paired(paired);
    return Robolectric.buildActivity(BluetoothActivity.class, new Intent(app(), BluetoothActivity.class)).setup().get();
  }

  /** Clicks print; what reaches the printer's socket by the time the print has finished. */
  static String print(BluetoothActivity screen, BluetoothDevice device) throws Exception {
    InputStream sink = shadowOf(device.createRfcommSocketToServiceRecord(SPP)).getOutputStreamSink();
    screen.findViewById(R.id.button_bluetooth).performClick();
    ByteArrayOutputStream got = new ByteArrayOutputStream();
    for (int i = 0; i < 1000 && (i == 0 || sink.available() > 0 || ShadowToast.getTextOfLatestToast() == null); i++) {
      got.write(sink.readNBytes(sink.available()));
      Thread.sleep(10);
      idle();
    }
    assertEquals("Test receipt printed", ShadowToast.getTextOfLatestToast());
    return got.toString("windows-1252");
  }

  @Test
  public void browseChoosesAndPrintWritesToThatPrinter() throws Exception {
    BluetoothDevice chosen = bonded("00:11:22:33:44:66", "Kitchen");
    BluetoothActivity screen = open(bonded("00:11:22:33:44:55", "PT-210"), chosen);
    Button browse = screen.findViewById(R.id.button_bluetooth_browse);
    browse.performClick();
    grant(screen, 3);
    grant(screen, 4);
    pick("Bluetooth printer selection", "[No device, PT-210, Kitchen]", 2);
    assertSame(chosen, screen.selectedDevice.device);
    assertEquals("Kitchen", browse.getText().toString());

    String receipt = print(screen, chosen);
    assertTrue(receipt, receipt.startsWith("\u001b@") && receipt.endsWith("\u001dV\u0001") && receipt.contains("Printer: Kitchen"));
    assertTrue(receipt, receipt.contains("\u001d!\u0011\u001bE\u0001\u001b-\u0000\u001br\u0000\u001dB\u0000TEST PRINT")); // big, bold

    browse.performClick();
    pick("Bluetooth printer selection", null, 0);
    assertNull(screen.selectedDevice);
    assertEquals("No device", browse.getText().toString());
    ShadowToast.reset();
    assertTrue(print(screen, chosen).contains("Printer: PT-210")); // none chosen: the first paired one
  }
}
