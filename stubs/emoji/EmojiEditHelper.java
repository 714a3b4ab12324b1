// Stand-in for AndroidX emoji2's EmojiEditTextHelper.
package emoji;

import android.widget.EditText;

import emojiwidget.EmojiHelperImpl;

public final class EmojiEditHelper {
    public final EmojiHelperImpl impl;

    public EmojiEditHelper(EditText editText) {
        // The editText is ignored here, while emoji2 rejects a null one.
        this.impl = new EmojiHelperImpl();
    }
}
