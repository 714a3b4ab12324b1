/*
 * Applies the same ownership check as the completion listener for playback errors: the player is
 * cleared and released only when it is still the bridge's current one. Both paths return true,
 * which tells MediaPlayer the error was handled, so the completion listener is not called
 * afterwards.
 */
package app.ui;

import android.media.MediaPlayer;

public final class ToneErrorListener implements MediaPlayer.OnErrorListener {

    public final JavascriptBridge bridge;

    public ToneErrorListener(JavascriptBridge javascriptBridge) {
        this.bridge = javascriptBridge;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        JavascriptBridge javascriptBridge = this.bridge;
        boolean shouldRelease;
        synchronized (javascriptBridge) {
            if (javascriptBridge.player == mediaPlayer) {
                javascriptBridge.player = null;
                shouldRelease = true;
            } else {
                shouldRelease = false;
            }
        }
        if (!shouldRelease) {
            return true;
        }
        mediaPlayer.release();
        return true;
    }
}
