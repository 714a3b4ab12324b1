/*
 * Retry button of the offline dialog from AppWebViewClient.onPageStarted: it repeats the same
 * active-network test, and only when online shows the progress bar and reloads the URL whose load
 * was stopped. While still offline it shows a toast and nothing is reloaded.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final WebView webView;
    public final String url;
    public final AppWebViewClient owner;

    public RetryClickListener(AppWebViewClient owner, WebView webView, String url) {
        this.owner = owner;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppWebViewClient self = owner;
        Context context = self.context;
        boolean connected = false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null)
                connected = networkInfo.isConnected();
        }
        if (connected) {
            if (self.progressBar != null)
                self.progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(self.context, "Retrying...", Toast.LENGTH_SHORT).show();
            // loadUrl starts a new page load, so onPageStarted runs its connectivity check and
            // schedules the timeout again.
            webView.loadUrl(url);
        } else {
            Toast.makeText(self.context, "No network available.", Toast.LENGTH_SHORT).show();
        }
    }
}
