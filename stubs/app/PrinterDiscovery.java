// Stand-in for AndroidX FontsContractCompat.FontRequestCallback (unrelated to printers).
package app;

import android.graphics.Typeface;

/**
 * Font-request callback; subclasses override what they need.
 */
public class PrinterDiscovery {
    public void onTypefaceRetrieved(Typeface typeface) {
    }

    public void onTypefaceRequestFailed(int reason) {
    }
}
