/*
 * Releases a tone player once it finishes. Under the bridge's lock it clears the bridge's player
 * only if that is still this player. A player that ringTone already released and replaced is
 * therefore neither cleared nor released a second time. The release itself runs after the lock is
 * dropped.
 */
package app.ui;

import android.media.MediaPlayer;

public final class ToneCompletionListener implements MediaPlayer.OnCompletionListener {

    public final JavascriptBridge bridge;

    public ToneCompletionListener(JavascriptBridge javascriptBridge) {
        this.bridge = javascriptBridge;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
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
        if (shouldRelease) {
            mediaPlayer.release();
        }
    }
}
