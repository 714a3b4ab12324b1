package app.ui;

import android.content.Intent;

/**
 * Kind 1 (webShare) opens the system share chooser for the built SEND or SEND_MULTIPLE intent
 * under the share title; it is posted to the UI thread and is the only kind used.
 */
public final class ShareChooserRunnable implements Runnable {
    public final JavascriptBridge bridge;
    public final Intent intent;
    public final String title;
    public final int kind;

    public ShareChooserRunnable(JavascriptBridge bridge, Intent intent, String title, int kind) {
        this.bridge = bridge;
        this.intent = intent;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.bridge.context.startActivity(Intent.createChooser(this.intent, this.title));
    }
}
