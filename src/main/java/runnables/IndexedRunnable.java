package runnables;

import android.view.View;

import app.ui.AppWebViewClient;

/**
 * Kind 8 is the page-load timeout: posted 12 s after a page starts, it hides the progress bar if
 * the load has not ended by then. It is the only kind used.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final AppWebViewClient client;

    public IndexedRunnable(int kind, AppWebViewClient client) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.progressBar.setVisibility(View.GONE);
    }
}
