package app.ui;

/**
 * Host of the camera barcode scanner (MainActivity); it reopens the scanner after the camera
 * permission result.
 */
public interface ScannerHost {
}
