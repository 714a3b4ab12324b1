/*
 * Drives the app's WebView: it sends tel, mailto, whatsapp and intent links to other apps, shows a
 * progress bar during loads, checks connectivity when a page starts and offers a retry dialog when
 * offline, and reports load, HTTP and SSL failures with toasts. Each page start schedules
 * hideTimeoutTask on a main-looper handler for 12 seconds, and the finish and error callbacks
 * remove it, so it runs only when none of them arrives in time. When a page finishes, its URL is
 * kept in lastPrintUrl if it is a sale print page, and a script is injected that routes
 * navigator.share to the page's AndroidFunction object.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import dialog.AlertDialogBuilder;
import dialog.DialogParams;
import runnables.IndexedRunnable;

public final class AppWebViewClient extends WebViewClient {
    /**
     * Static, so it outlives this client and is shared by every instance; it holds the last
     * finished URL containing "saleprint.php?saleid" and is not cleared when a later page does not
     * match.
     */
    public static String lastPrintUrl;
    public final Context context;
    public final ProgressBar progressBar;
    public final ViewModelStoreHolder host;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Scheduled on handler by onPageStarted and removed by the finish and error callbacks;
     * removeCallbacks matches by this same instance, so the field must keep pointing at one
     * object.
     */
    public final IndexedRunnable hideTimeoutTask = new IndexedRunnable(8, this);

    public AppWebViewClient(Context context, ProgressBar progressBar, ViewModelStoreHolder host) {
        this.context = context;
        this.progressBar = progressBar;
        this.host = host;
    }

    /**
     * Returns true when the URL was handed to another app, or that attempt failed and was logged,
     * which tells WebView not to load it itself; returns false for null and for any other scheme,
     * such as https, so normal loading continues.
     */
    public static boolean handleExternalUrl(WebView view, String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (Exception error) {
                Log.e("WebCient", "Error opening dialer for " + url, error);
            }
            // Returned even after a failure, so WebView does not try to open the tel: scheme as a
            // page.
            return true;
        }
        if (url.startsWith("mailto:") || url.startsWith("whatsapp:") || url.startsWith("intent:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (url.startsWith("intent:")) {
                    // An intent link carries the intent itself; it may only open a browsable activity.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector leaves only action, data and categories
                    // for resolution, so the link cannot name a specific target activity directly.
                    intent.setComponent(null);
                    intent.setSelector(null);
                }
                view.getContext().startActivity(intent);
            } catch (Exception error) {
                Log.e("WebCient", "Error opening external app for " + url, error);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A finished load cancels the pending timeout started in onPageStarted.
        handler.removeCallbacks(hideTimeoutTask);
        Log.w("printUrl==>", url);
        if (url != null && url.contains("saleprint.php?saleid")) {
            lastPrintUrl = url;
        }

        // The script returns at once when the page has no AndroidFunction object or the bridge
        // flag is already set, so repeated injection into the same page does nothing. Files are
        // read as data URLs and only the text after the comma is kept, so
        // "data:image/png;base64,AAAA" becomes "AAAA"; the JSON payload goes to
        // AndroidFunction.webShare and a false result rejects the share promise. canShare answers
        // true for any input.
        String shareInjection = "(function(){" +
                "if(!window.AndroidFunction||navigator.__androidShareBridge){return;}" +
                "function define(obj,name,value){try{Object.defineProperty(obj,name,{configurable:true,writable:true,value:value});return true;}catch(e){try{obj[name]=value;return true;}catch(ignore){return false;}}}" +
                "function readFile(file){return new Promise(function(resolve,reject){var reader=new FileReader();reader.onload=function(){var result=String(reader.result||'');resolve({name:file.name||'shared-file',type:file.type||'application/octet-stream',data:result.indexOf(',')>=0?result.split(',')[1]:result});};reader.onerror=function(){reject(reader.error||new Error('Unable to read share file'));};reader.readAsDataURL(file);});}" +
                "function serialize(data){data=data||{};var files=Array.prototype.slice.call(data.files||[]);return Promise.all(files.map(readFile)).then(function(serializedFiles){return JSON.stringify({title:data.title||'',text:data.text||'',url:data.url||'',files:serializedFiles});});}" +
                "function share(data){return serialize(data).then(function(payload){var ok=AndroidFunction.webShare(payload);if(!ok){throw new Error('Native share failed');}});}" +
                "function canShare(data){return true;}" +
                "navigator.__androidShareBridge=true;" +
                "define(navigator,'share',share);" +
                "define(navigator,'canShare',canShare);" +
                "if(window.Navigator&&Navigator.prototype){define(Navigator.prototype,'share',share);define(Navigator.prototype,'canShare',canShare);}" +
                "})();";
        // Runs on every finished page because each navigation starts a fresh JavaScript context
        // without the earlier navigator overrides.
        view.evaluateJavascript(shareInjection, null);

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        handler.removeCallbacks(hideTimeoutTask);
        // Cancelling first means a redirect or a quick second start leaves only one pending
        // timeout, then the load gets 12,000 ms.
        handler.postDelayed(hideTimeoutTask, 12000);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        host.owner.put(url, "webview_url");
        Context appContext = context;
        // Stays false unless a ConnectivityManager exists and its active network reports
        // isConnected(); a missing manager or no active network both count as offline.
        boolean connected = false;
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                connected = info.isConnected();
            }
        }
        if (!connected) {
            // Offline: the timeout is dropped, loading stops, and a non-cancelable dialog offers
            // only Retry, whose listener reloads this same URL once a network is present.
            handler.removeCallbacks(hideTimeoutTask);
            view.stopLoading();
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            Toast.makeText(appContext, "No internet connection", Toast.LENGTH_SHORT).show();
            AlertDialogBuilder builder = new AlertDialogBuilder(appContext);
            DialogParams params = builder.params;
            params.title = "Network Error";
            params.message = "There seems to be an issue with your network connection. Would you like to try again?";
            params.cancelable = false;
            RetryClickListener listener = new RetryClickListener(this, view, url);
            params.positiveText = "Retry";
            params.positiveListener = listener;
            builder.create().show();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Older overload; it cancels the timeout, hides the bar and shows the error description in
        // a toast.
        super.onReceivedError(view, errorCode, description, failingUrl);
        handler.removeCallbacks(hideTimeoutTask);
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        Log.e("WebCient", "Error " + errorCode + ": " + description + " for " + failingUrl);
        if (context != null) {
            Toast.makeText(context, "Error: " + description, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request != null && request.getUrl() != null) {
            if (handleExternalUrl(view, request.getUrl().toString())) {
                return true;
            }
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (handleExternalUrl(view, url)) {
            return true;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Cancelled for any failing request, including images or scripts; only a main-frame
        // failure hides the bar and shows a toast.
        handler.removeCallbacks(hideTimeoutTask);
        if (request != null && request.isForMainFrame()) {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            Log.e("WebCient", "Main frame error: " + (error != null ? error.getDescription() : "unknown"));
            if (context != null) {
                Toast.makeText(context, "Failed to load page. Check URL and server connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler sslHandler, SslError error) {
        handler.removeCallbacks(hideTimeoutTask);
        String errorString = error != null ? error.toString() : "unknown";
        Log.w("WebCient", "SSL Error: " + errorString);

        if (progressBar != null) progressBar.setVisibility(View.GONE);

        // cancel() rejects the certificate and stops that load; no path here proceeds past an SSL
        // error.
        sslHandler.cancel();
        if (context != null) {
            Toast.makeText(context, "SSL certificate error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (request != null && request.isForMainFrame()) {
            handler.removeCallbacks(hideTimeoutTask);
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            // 0 is used when no response object is given; a 503 main-frame reply shows "Server
            // error (503)". Sub-frame HTTP errors leave the timeout and the bar alone.
            int code = errorResponse != null ? errorResponse.getStatusCode() : 0;
            Log.e("WebCient", "HTTP error " + code + " for main frame: " + request.getUrl());
            if (context != null) {
                Toast.makeText(context, "Server error (" + code + ")", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
