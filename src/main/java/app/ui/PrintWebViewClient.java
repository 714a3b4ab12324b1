/*
 * Sends a WebView's page to the Android print framework as soon as it finishes loading. The
 * document is named receipt and the print job is titled Restaurant Bill.
 */
package app.ui;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bit.erp4billingpos.MainActivity;

public final class PrintWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public PrintWebViewClient(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        PrintManager printManager = (PrintManager) activity.getSystemService("print");
        PrintDocumentAdapter adapter = view.createPrintDocumentAdapter("receipt");
        // Every job asks for ISO A4 paper with no minimum margins. Each call to onPageFinished
        // starts a separate print job.
        PrintAttributes attrs = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        printManager.print("Restaurant Bill", adapter, attrs);
    }
}
