// Stand-in for AndroidX emoji2's EmojiEditTextHelper implementation; no emoji font is on this host, so input passes through unchanged.
package emojiwidget;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public final class EmojiHelperImpl {
    public boolean enabled = true;

    public KeyListener getKeyListener(KeyListener keyListener) {
        return keyListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        return inputConnection;
    }
}
