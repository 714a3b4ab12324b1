/*
 * Drives the logo screen from its menu item to a printed receipt. Generating with no image is
 * refused, and a picked 40x20 PNG is stored and flagged. The Bluetooth page then returns the logo
 * as a hex raster command, which prints byte for byte and is offered on the clipboard.
 */
package com.bit.erp4billingpos;

import static com.bit.erp4billingpos.ReceiptPrintTest.*;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.graphics.*;
import android.net.Uri;
import android.widget.TextView;
import com.bit.erp4billingpos.angular.R;
import java.io.*;
import java.math.BigInteger;
import location.LocationQueueDb;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiptLogoTest {
    /**
     * Clicks change_logo, then builds the intent MainActivity started into a
     * GenerateBitmapActivity taken through setup, so the returned screen is resumed and its
     * buttons respond.
     */
    static GenerateBitmapActivity openLogoScreen(MainActivity a) {
        shadowOf(a).clickMenuItem(R.id.change_logo);
        return Robolectric.buildActivity(GenerateBitmapActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    @Test
    public void logoChosenOnLogoScreenPrintsFromItsHex() throws Exception {
        InputStream sink = pairPrinter();
        MainActivity a = start(0, true);
        GenerateBitmapActivity logo = openLogoScreen(a);
        // Generate before any image
        logo.findViewById(R.id.generateButton).performClick();
        assertEquals("bitmapNull", ((TextView) logo.findViewById(R.id.statusText)).getText() + "");
        assertEquals("Please select Image again", ShadowToast.getTextOfLatestToast());
        assertFalse(logo.isFinishing() || prefs().getBoolean("IMAGE_BITMAP", false));
        // The media permission, then the pick: a PNG, left half black
        logo.findViewById(R.id.selectImageButton).performClick();
        String[] media = {"android.permission.READ_MEDIA_IMAGES"};
        assertArrayEquals(media, shadowOf(logo).getLastRequestedPermission().requestedPermissions);
        shadowOf(logo.getApplication()).grantPermissions(media);
        // The request is answered by calling onRequestPermissionsResult directly with a granted
        // result (0).
        logo.onRequestPermissionsResult(GenerateBitmapActivity.REQUEST_CODE, media, new int[] {0});
        Intent pick = shadowOf(logo).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        int[] pixels = new int[800];
        // i % 40 is the column of a 40-wide row: columns 0 to 19 are black and 20 to 39 white,
        // over 20 rows of 800 pixels.
        for (int i = 0; i < 800; i++) pixels[i] = i % 40 < 20 ? Color.BLACK : Color.WHITE;
        File file = new File(logo.getCacheDir(), "logo.png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(logo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        logo.findViewById(R.id.generateButton).performClick();
        assertTrue(logo.isFinishing());
        assertTrue(prefs().getBoolean("IMAGE_BITMAP", false));
        // The stored logo is row 1 of the images table; a blob length above 0 shows bytes were
        // saved.
        try (Cursor row = new LocationQueueDb(a, 1).getReadableDatabase().rawQuery("SELECT length(image_blob) FROM images WHERE id = 1", null)) {
            assertTrue(row.moveToFirst() && row.getInt(0) > 0);
        }

        // A Bluetooth printer selected from the menu; the page asks for the hex
        shadowOf(a).clickMenuItem(R.id.select_device);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        // 48 mm paper gives 48 × 8 = 384 dots, 48 bytes per raster row; the 40x20 image drawn 384
        // dots wide has 20 × 384 / 40 = 192 rows.
        page(a).setPrinterDimension(48, 32);
        page(a).sendHexaDecimalString("", 0, 0);
        idle();
        // Only this second call's return is checked, after idle has run the main looper; it equals
        // the HEXA_STRING preference.
        String hex = page(a).sendHexaDecimalString("", 0, 0);
        assertEquals(hex, prefs().getString("HEXA_STRING", null));
        // GS v 0, 48 bytes (384 dots: 48 mm paper) by 192 rows, starting black
        assertTrue(hex, hex.startsWith("1d7630003000c000ff") && hex.length() == 2 * (8 + 48 * 192));

        page(a).salePrint(sale("[C]<img>" + hex + "</img>", "48-32"));
        // The hex starts with 1d, below 80, so toByteArray adds no sign byte and drops no leading
        // zero; ISO_8859_1 keeps one char per byte.
        String raster = new String(new BigInteger(hex, 16).toByteArray(), ISO_8859_1);
        // Init as in every receipt, centring for [C] around the raster, a line feed, then the feed
        // and cut tail.
        String expected = b(27, 64, 27, 116, 16, 27, 97, 1) + raster + b(27, 97, 0, 10, 27, 100, 4, 29, 86, 1);
        assertEquals(expected, new String(drain(sink, expected.length()), ISO_8859_1));

        // A fresh logo screen's copy button puts the same hex on the clipboard.
        openLogoScreen(a).findViewById(R.id.copyButton).performClick();
        assertEquals(hex, ((ClipboardManager) a.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText() + "");
    }
}
