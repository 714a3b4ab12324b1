// Stand-in for Play Services Vision's barcode detector options.
package com.google.android.gms.internal.vision;

/**
 * Detector options: formats is the bit set of barcode formats to look for (256 = QR code,
 * 1775 = the 1-D formats).
 */
public class BarcodeDetectorOptions {
    public int formats;
}
